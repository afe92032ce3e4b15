package com.gallabex.yingyuzuowen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts MainActivity under Robolectric, its host here, and prints the texts that the screen
 * shows; -Dlink=URI starts it with that link. Not a test: the normal test run skips it.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val intent = System.getProperty("link")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        texts(activity.window.decorView).forEach(::println)
    }
}

/** Runs what is due on the main looper, e.g. posted navigation. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The texts of the views that are shown, in screen order. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
