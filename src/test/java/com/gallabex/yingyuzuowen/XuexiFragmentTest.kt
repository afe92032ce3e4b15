/*
 * Checks the study page's download button against the "payed" preference. When it is unset, the
 * button leads to the pay page and the preference stays unset. When it is "1", the page shows the
 * download links, and its single 一键复制 button puts them on the clipboard with a confirming toast.
 */
package com.gallabex.yingyuzuowen

import android.content.ClipboardManager
import android.content.Context
import android.widget.Button
import android.view.View
import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class XuexiFragmentTest {
    /**
     * Building the activity inside this helper lets a test set "payed" first, as
     * paidDownloadShowsTheLinksAndCopiesThem does.
     */
    private fun tapDownload(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.button_download).performClick()
        idle()
        return activity
    }

    @Test
    fun unpaidDownloadOpensThePayPageAndStaysUnpaid() {
        val activity = tapDownload()
        assertEquals(R.id.payFragment, Navigation.findNavController(activity, R.id.navHost).currentDestination!!.id)
        assertTrue(texts(activity.window.decorView).any { it.startsWith("尚未付费") })
        assertNull(SharePayed.getString("payed", activity))
    }

    @Test
    fun paidDownloadShowsTheLinksAndCopiesThem() {
        // The application context is used because no activity exists yet; SharePayed always opens
        // the same preferences file, so the activity reads this value.
        SharePayed.putString("payed", "1", RuntimeEnvironment.getApplication())
        val activity = tapDownload()
        assertTrue(texts(activity.window.decorView).any { it.contains("https://pan.example/s/download2") })

        val copy = ArrayList<View>()
        activity.window.decorView.findViewsWithText(copy, "一键复制", View.FIND_VIEWS_WITH_TEXT)
        // single() also fails the test if there is more than one copy button, or none.
        copy.single().performClick()
        idle()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("https://pan.example/s/download1"))
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())
    }
}
