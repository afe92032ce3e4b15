/*
 * Looks up a string resource by the name given at run time and shows its text, padded, inside a
 * scroll view so that long texts can scroll.
 */
package com.gallabex.muban.page1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallabex.yingyuzuowen.R

/** Shows the string resource named by the "canshu" argument, e.g. zuowenanli, the sample essay. */
class YinsiFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val name = requireArguments().getString("canshu")
        // getIdentifier gives 0 when no string of that name exists, and setText(0) then throws
        // Resources.NotFoundException, so "canshu" must name a string resource.
        val textId = resources.getIdentifier(name, "string", requireContext().packageName)
        val padding = resources.getDimensionPixelSize(R.dimen.padding_standard)
        return ScrollView(requireContext()).apply {
            addView(TextView(context).apply {
                setText(textId)
                setPadding(padding, padding, padding, padding)
            })
        }
    }
}
