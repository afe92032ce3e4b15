/*
 * Collects an essay title and its requirements, and one button either opens a sample view or
 * starts essay generation, depending on whether the title is empty. The paid flag is read from
 * SharePayed when the view is built. generateEssay uses that flag to pick a starting quota, then
 * reads and decrements "usageCount" in SharedPreferences. It opens pigaiFragment while uses remain
 * and payFragment once they run out. Starting the fragment hides the activity's bottom navigation.
 */
package com.gallabex.muban.page1

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gallabex.yingyuzuowen.MainActivity
import com.gallabex.yingyuzuowen.R
import com.gallabex.yingyuzuowen.SharePayed

class XiezuoFragment : Fragment() {
    private lateinit var etTitle: EditText

    private lateinit var etContent: EditText
    private lateinit var btnGenerate: Button
    /**
     * Set in onCreateView before any click can occur, and read by generateEssay to choose the
     * default quota and branch.
     */
    public var payed = false;
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_xiezuo, container, false)

        etTitle = view.findViewById(R.id.etTitle)
        etContent = view.findViewById(R.id.etContent)
        btnGenerate = view.findViewById(R.id.btnGenerate)

        // 初始化按钮状态
        updateButtonState()

        // Tests the same empty-title condition as updateButtonState, so the label always names the
        // action taken.
        btnGenerate.setOnClickListener {
            // 处理点击事件
            if (etTitle.text.toString().isEmpty()) {
                // 查看案例功能
                viewSampleEssay()
            } else {
                // 生成作文功能
                generateEssay()
            }
        }

        // 监听 etTitle 的内容变化
        etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Runs on every edit, so the label flips as soon as the title becomes empty or
            // non-empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 更新按钮文本和行为
                updateButtonState()
            }
        })

        // A null or blank stored value means unpaid, and any other text means paid.
        val payedstr = SharePayed.getString("payed", requireContext())
        Log.d("aaa", payedstr.toString());
        if (payedstr.isNullOrBlank()) {
            Log.d("aaa", "没付费");
            payed = false;
        } else {
            Log.d("aaa", "付费了");
            payed = true;
        }


        return view
    }


    /**
     * Must run after btnGenerate and etTitle are assigned, since both are lateinit.
     */
    private fun updateButtonState() {
        // 根据 etTitle 是否为空来更新按钮状态
        btnGenerate.text =
            if (etTitle.text.toString().isEmpty()) "查看案例" else "匹配符合要求的作文"
    }

    /**
     * Reuses yinsiFragment with a fixed "canshu" value rather than user input.
     */
    private fun viewSampleEssay() {
        val bundle = Bundle().apply {
            putString("canshu", "zuowenanli")}
        findNavController().navigate(R.id.yinsiFragment,bundle)


    }


    private fun generateEssay() {
        val title = etTitle.text.toString()
        val content = etContent.text.toString()
        // The content may be empty, and the prompt is still built and sent.
        val param = "作文的标题是 ${title} ，作文的详细说明和具体要求是 $content"

        val sharedPreferences =
            requireActivity().getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE)
        // The default applies only when no count is stored yet, for example unpaid gives 2, then
        // 1, then 0, then payment. A stored count is used as is, whatever the paid flag.
        val defaultCount = if (payed) 999 else 2
        var currentCount = sharedPreferences.getInt("usageCount", defaultCount)

        if (payed) {
            // Once the quota is exhausted, this writes "0" under "payed" through SharePayed and
            // sends the user to payment.
            if (currentCount <= 0) {
                sharedPreferences.edit().apply()
                SharePayed.putString("payed", "0", requireContext());
                findNavController().navigate(R.id.payFragment)
            } else {
                val editor = sharedPreferences.edit()
                // The decrement is saved before navigating, so a use is counted even if the target
                // screen fails.
                currentCount -= 1
                editor.putInt("usageCount", currentCount)
                editor.apply()

                // 进行前往生成作文的操作
                val bundle = Bundle().apply {
                    putString("canshu", param)
                    putString("leixing", "2")
                }
                findNavController().navigate(R.id.pigaiFragment, bundle)
            }
        } else {
            // An unpaid user with no uses left goes straight to payment without changing stored
            // state.
            if (currentCount <= 0) {

                findNavController().navigate(R.id.payFragment)

            } else {
                val editor = sharedPreferences.edit()
                currentCount -= 1
                editor.putInt("usageCount", currentCount)
                editor.apply()

                // 进行前往生成作文的操作
                val bundle = Bundle().apply {
                    putString("canshu", param)
                    putString("leixing", "2")
                }
                findNavController().navigate(R.id.pigaiFragment, bundle)
            }
        }
    }

    /**
     * The cast throws ClassCastException if the host activity is not MainActivity.
     */
    override fun onStart() {
        super.onStart()
        Log.d("mmm", "onStart onStart")

        (activity as MainActivity).hideBottomNavigationView()


    }
}
