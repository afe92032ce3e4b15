package com.gallabex.muban.page1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.gallabex.yingyuzuowen.R

/**
 * Hands "canshu" and "leixing" to the essay-correction service and opens the result page with its
 * answer as "response_json"; going back from there skips this page.
 */
class PigaiFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TextView(requireContext()).apply { text = "正在批改…" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val json = EssayCorrectionService.correct(
            args.getString("canshu") ?: "", args.getString("leixing") ?: ""
        )
        val bundle = Bundle().apply { putString("response_json", json) }
        // Posted: a fragment may not navigate while its own transaction is still running.
        view.post {
            findNavController().navigate(
                R.id.resultDisplayFragment, bundle,
                NavOptions.Builder().setPopUpTo(R.id.pigaiFragment, true).build()
            )
        }
    }
}
