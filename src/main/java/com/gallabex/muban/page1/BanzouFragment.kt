/*
 * Plays a local audio file whose path comes in the fragment arguments, and copies that file to the
 * public Downloads folder when asked. onViewCreated binds the views and stores the file in
 * processedAudioFile, which both click handlers read. The play button switches between start and
 * pause using isPlaying. It creates mediaPlayer on the first start and animates waveLineView while
 * audio plays. onDestroy releases the player.
 */
package com.gallabex.muban.page1

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.gallabex.yingyuzuowen.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jaygoo.widget.wlv.WaveLineView

class BanzouFragment : Fragment() {

    /**
     * Built on the first play tap and then kept, so a pause followed by a play resumes from the
     * same position; set back to null in onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * True only between a start and the next pause; the play button reads it to choose the branch
     * and its label.
     */
    private var isPlaying = false
    private lateinit var progressBar: ProgressBar
    private lateinit var progressLayout: FrameLayout
    private lateinit var progressText: TextView
    private var processedAudioFile: File? = null
    private lateinit var btnDownload: Button
    private lateinit var waveLineView: WaveLineView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_banzou, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment has no arguments; the "url" value is treated as
        // a local file path.
        val audioFilePath = requireArguments().getString("url") ?: ""
        val audioFile = File(audioFilePath)
        // Reads the whole file into memory, so a path that can't be read throws here before any
        // view is bound.
        val fileContent = audioFile.readBytes()

        progressLayout = view.findViewById(R.id.progressLayout)
        progressBar = view.findViewById(R.id.progressBar)
        progressText = view.findViewById(R.id.progressText)


        // 获取当前时间并格式化
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val currentTime = dateFormat.format(Date())

        processedAudioFile = audioFile
        val playButton: Button = view.findViewById(R.id.btnPlay)
        btnDownload = view.findViewById(R.id.btnDownload)

        waveLineView = view.findViewById(R.id.waveLineView)

        playButton.setOnClickListener {
            processedAudioFile?.let { file ->
                if (isPlaying) {
                    mediaPlayer?.pause()
                    playButton.text = "播放"
                    waveLineView.stopAnim()
                    isPlaying = false
                } else {
                    // prepare() runs synchronously before the first start(); later taps skip this
                    // and reuse the paused player.
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer().apply {
                            setDataSource(file.absolutePath)
                            prepare()
                        }
                    }
                    mediaPlayer?.start()
                    playButton.text = "暂停"
                    waveLineView.startAnim()
                    isPlaying = true
                }
            } ?: run {
                Toast.makeText(requireContext(), "音频文件未准备好", Toast.LENGTH_SHORT).show()
            }
        }

        btnDownload.setOnClickListener {
            if (processedAudioFile != null) {
                // The copy keeps the source file name; overwrite = true replaces an existing file
                // with that name, and copyTo throws if the target can't be written.
                val downloadFile = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    processedAudioFile!!.name
                )
                processedAudioFile!!.copyTo(downloadFile, overwrite = true)
                Toast.makeText(requireContext(), "音频已下载到下载文件夹", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(requireContext(), "音频文件未准备好", Toast.LENGTH_SHORT).show()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player's native resources; does nothing if play was never tapped.
        mediaPlayer?.let {
            it.release()
            mediaPlayer = null
        }
    }
}
