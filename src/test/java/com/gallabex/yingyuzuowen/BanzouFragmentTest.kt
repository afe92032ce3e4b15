package com.gallabex.yingyuzuowen

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.widget.Button
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BanzouFragmentTest {
    private val song = File.createTempFile("song", ".mp3").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
    private lateinit var activity: MainActivity

    @Before
    fun openPlayerByLink() {
        // Robolectric's MediaPlayer only accepts data sources that were registered beforehand;
        // this one lasts 1000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("yingyuzuowen://banzou?url=${song.absolutePath}"))
        activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        idle()
    }

    @Test
    fun playThenPause() {
        var player: MediaPlayer? = null
        // The test relies on the player being created after this point, at the first click; if it
        // is not, player stays null and the !! below throws.
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
        val button = activity.findViewById<Button>(R.id.btnPlay)
        button.performClick()
        assertTrue(player!!.isPlaying)
        assertEquals("暂停", button.text)
        button.performClick()
        assertFalse(player!!.isPlaying)
        assertEquals("播放", button.text)
    }

    @Test
    fun downloadCopiesTheFileIntoDownloads() {
        activity.findViewById<Button>(R.id.btnDownload).performClick()
        // The copy has to keep the temporary file's name, and comparing all of its bytes shows the
        // whole file arrived.
        val copy = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), song.name)
        assertArrayEquals(song.readBytes(), copy.readBytes())
    }
}
