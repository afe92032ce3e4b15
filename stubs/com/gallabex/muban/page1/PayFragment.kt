package com.gallabex.muban.page1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Stand-in for the pay page: billing is not rebuilt here. It says the user has not paid, always
 * answers unpaid and never writes "payed".
 */
class PayFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TextView(requireContext()).apply { text = "尚未付费：此处无法付款。" }
}
