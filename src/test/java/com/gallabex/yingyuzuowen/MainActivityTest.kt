/*
 * Checks the navigation shell: the app opens on the study page with the bottom bar shown, the 写作
 * button moves to the writing page, which hides the bar, and going back returns to the study page,
 * which shows the bar again.
 */
package com.gallabex.yingyuzuowen

import android.widget.Button
import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheStudyPageAndWritingHidesTheBarUntilBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navController = Navigation.findNavController(activity, R.id.navHost)
        assertEquals(R.id.xuexiFragment, navController.currentDestination!!.id)
        assertTrue(activity.isShowing())

        activity.findViewById<Button>(R.id.btnXiezuo).performClick()
        // Navigation and the pages' onStart run only once the main looper is idled, so the bar
        // state is read after that.
        idle()
        assertEquals(R.id.xiezuoFragment, navController.currentDestination!!.id)
        assertFalse(activity.isShowing())

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.xuexiFragment, navController.currentDestination!!.id)
        assertTrue(activity.isShowing())
    }
}
