/*
 * Exercises the writing page through its title, content and generate views: the button label
 * depends on whether a title is given, an empty title leads to the sample essay, a request is
 * corrected and shown on the result page, and the third unpaid request goes to the pay page
 * instead.
 */
package com.gallabex.yingyuzuowen

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class XiezuoFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun openWritingPage() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.btnXiezuo).performClick()
        idle()
    }

    private fun destination() = Navigation.findNavController(activity, R.id.navHost).currentDestination!!.id

    /**
     * Fills both fields and taps generate, then idles so that PigaiFragment's posted navigation to
     * the result page has run before the caller checks the destination.
     */
    private fun request(title: String, content: String) {
        activity.findViewById<EditText>(R.id.etTitle).setText(title)
        activity.findViewById<EditText>(R.id.etContent).setText(content)
        activity.findViewById<Button>(R.id.btnGenerate).performClick()
        idle()
    }

    @Test
    fun buttonFollowsTheTitleAndAnEmptyTitleOpensTheSampleEssay() {
        val button = activity.findViewById<Button>(R.id.btnGenerate)
        activity.findViewById<EditText>(R.id.etTitle).setText("My Day")
        assertEquals("匹配符合要求的作文", button.text)
        activity.findViewById<EditText>(R.id.etTitle).setText("")
        assertEquals("查看案例", button.text)

        button.performClick()
        idle()
        assertEquals(R.id.yinsiFragment, destination())
        assertTrue(texts(activity.window.decorView).contains(activity.getString(R.string.zuowenanli)))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun requestShowsTheResultComputedFromTheText() {
        request("My Day", "I like school.\nwe play games.")
        assertEquals(R.id.resultDisplayFragment, destination())
        val shown = texts(activity.window.decorView)
        assertTrue(shown.first { it.startsWith("总分: ") }.removePrefix("总分: ").toDouble() > 0)
        // The count of 8 takes in the two title words as well as the six content words; only "we
        // play games." starts with a small letter and no word repeats, so the capitals rule gives
        // the single problem.
        assertTrue(shown.any { it.startsWith("共 8 个单词、2 个句子、2 个段落，发现 1 处问题") })
        assertTrue(shown.containsAll(listOf("we play games.", "【大小写】", "句首单词应大写：we → We")))
        val sentence = ArrayList<View>()
        activity.window.decorView.findViewsWithText(sentence, "we play games.", View.FIND_VIEWS_WITH_TEXT)
        // Under xhdpi the density is 2, so pixels differ from dp; comparing with getDimension
        // checks that the sentence is sized from text_size_medium.
        assertEquals(activity.resources.getDimension(R.dimen.text_size_medium), (sentence[0] as TextView).textSize)
    }

    @Test
    fun thirdRequestUnpaidOpensThePayPage() {
        // Each back press leaves the result page for the writing page, because PigaiFragment
        // removed itself from the back stack when it navigated.
        repeat(2) {
            request("My Day", "I like school.")
            assertEquals(R.id.resultDisplayFragment, destination())
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
        }
        // "payed" is still unset, so this third request opens the pay page instead of a result.
        request("My Day", "I like school.")
        assertEquals(R.id.payFragment, destination())
    }
}
