/*
 * Shows an image and a download button whose action depends on a paid flag read from SharePayed
 * when the fragment is created. Paid users get a dialog listing download links, and its button
 * copies the same text to the clipboard and shows a toast. Unpaid users are navigated to
 * payFragment instead. Starting the fragment asks MainActivity to show its bottom navigation when
 * it is not already visible.
 */
package com.gallabex.muban.page1

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.kongzue.dialogx.dialogs.MessageDialog
import com.gallabex.yingyuzuowen.MainActivity
import com.gallabex.yingyuzuowen.R
import com.gallabex.yingyuzuowen.SharePayed

class XuexiFragment : Fragment() {
    /**
     * Only onCreate assigns this, so a change in paid status is not seen until the fragment is
     * recreated.
     */
    private var payed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paystr = SharePayed.getString("payed", requireContext())
        // A null or blank value means unpaid.
        payed = !paystr.isNullOrBlank()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_xuexi, container, false)
        val imageView: ImageView = view.findViewById(R.id.imageView)
        val downloadButton: Button = view.findViewById(R.id.button_download)
        // The flag is checked at click time but holds the value captured in onCreate.
        downloadButton.setOnClickListener {
            if (payed) {
                MessageDialog.show(
                    "下载地址",
                    "链接：https://pan.example/s/download1\n" +
                            "链接：https://pan.example/s/download2",
                    "一键复制"
                ).setOkButton { baseDialog, v ->
                    val clipboardManager =
                        requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clipboard text repeats the dialog message, so both must be edited
                    // together.
                    val clipData = ClipData.newPlainText(
                        "copied text",
                        "链接：https://pan.example/s/download1\n" +
                                "链接：https://pan.example/s/download2"

                    )
                    clipboardManager.setPrimaryClip(clipData)
                    Toast.makeText(requireContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show()

                    false
                }

            } else {
                findNavController().navigate(R.id.payFragment);
            }


        }

        return view
    }




    override fun onStart() {
        super.onStart()
        Log.d("mmm","onStart onStart");
        // Calls showBottomNavigationView only when isShowing returns false, and casting to
        // MainActivity throws if the host is another activity.
        if(!(activity as MainActivity).isShowing()){
            (activity as MainActivity).showBottomNavigationView()
        }
    }
}
