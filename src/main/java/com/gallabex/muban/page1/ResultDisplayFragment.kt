/*
 * Turns a JSON string passed in the fragment's "response_json" argument into a result screen.
 * onViewCreated parses it with Gson and hands its Data to displayResults, which fills a total
 * score, four category scores with progress bars and a general comment. It then builds one card
 * per sentence comment in code and appends it to suggestionsLayout. Every view is looked up
 * through the fragment's view, so filling must happen after the layout is inflated. onStart asks
 * the host MainActivity to hide its bottom navigation each time the fragment starts.
 */
package com.gallabex.muban.page1

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.gallabex.yingyuzuowen.MainActivity
import com.gallabex.yingyuzuowen.R

class ResultDisplayFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_result_display, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no argument, nothing is parsed and the layout keeps its inflated default texts.
        arguments?.getString("response_json")?.let { jsonString ->
            //将传递过来的 JSON 字符串重新解析并填充到 UI 元素中
            Log.d("aaa",jsonString)

            // Gson fills properties by matching JSON keys to property names, so keys must use the
            // same capitalised spelling such as Score or SentenceComments.
            val response = Gson().fromJson(jsonString, YourResponseClass::class.java)
            // A response with no Data leaves the whole screen unfilled.
            response?.Data?.let { data ->
                displayResults(data)
            }
        }
    }

    /**
     * Each lookup goes through the nullable view, so a step is skipped without error when the view
     * is gone or an id is not in the layout.
     */
    private fun displayResults(data: Data?) {
        // 1. 总分
        view?.findViewById<TextView>(R.id.tvTotalScore)?.apply {
            // A Double prints with its decimal part, so a score of 85 shows as "总分: 85.0"; only a
            // null score shows "N/A".
            text = "总分: ${data?.Score ?: "N/A"}"
            // 总分用红色显示
            setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark))
        }

        // 2. 单分项分数和进度条
        data?.ScoreCat?.let { scoreCat ->
            // 词汇分
            view?.findViewById<TextView>(R.id.tvWordsScore)?.apply {
                // Score and Percentage fall back separately, so a missing Words entry reads "词汇:
                // N/A (0%)".
                text = "词汇: ${scoreCat.Words?.Score ?: "N/A"} (${scoreCat.Words?.Percentage ?: 0}%)"
            }
            view?.findViewById<TextView>(R.id.tvSentencesScore)?.apply {
                text = "句子: ${scoreCat.Sentences?.Score ?: "N/A"} (${scoreCat.Sentences?.Percentage ?: 0}%)"
            }
            view?.findViewById<TextView>(R.id.tvStructureScore)?.apply {
                text = "结构: ${scoreCat.Structure?.Score ?: "N/A"} (${scoreCat.Structure?.Percentage ?: 0}%)"
            }
            view?.findViewById<TextView>(R.id.tvContentScore)?.apply {
                text = "内容: ${scoreCat.Content?.Score ?: "N/A"} (${scoreCat.Content?.Percentage ?: 0}%)"
            }

            // 更新进度条
            view?.findViewById<ProgressBar>(R.id.progressBarWords)?.progress = scoreCat.Words?.Score?.toInt() ?: 0
            // Each bar takes the category Score truncated toward zero, not its Percentage, so a
            // score of 7.8 sets progress 7 and a null score sets 0.
            view?.findViewById<ProgressBar>(R.id.progressBarSentences)?.progress = scoreCat.Sentences?.Score?.toInt() ?: 0
            view?.findViewById<ProgressBar>(R.id.progressBarStructure)?.progress = scoreCat.Structure?.Score?.toInt() ?: 0
            view?.findViewById<ProgressBar>(R.id.progressBarContent)?.progress = scoreCat.Content?.Score?.toInt() ?: 0
        }

        // 3. 整体评论
        view?.findViewById<TextView>(R.id.tvGeneralComment)?.apply {
            text = data?.Comment ?: "无评论"
        }

        // 4. 句子评论和修改建议 (动态添加到 suggestionsLayout 中)
        val suggestionsLayout = view?.findViewById<LinearLayout>(R.id.suggestionsLayout)
        // Cards are only appended; views already in suggestionsLayout stay, so filling the same
        // view twice shows each card twice.
        data?.SentenceComments?.forEach { comment ->
            // 每条句子评论用一个 CardView 展示
            val suggestionParentLayout = CardView(requireContext()).apply {
                // LinearLayout.LayoutParams matches the parent the card is added to, which lets
                // the top and bottom margins take effect.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = resources.getDimensionPixelSize(R.dimen.margin_small)
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.margin_small)
                }
                // Card look comes from the CardView library's resources, not this app's.
                cardElevation = resources.getDimension(androidx.cardview.R.dimen.cardview_default_elevation)
                radius = resources.getDimension(androidx.cardview.R.dimen.cardview_default_radius)
                setCardBackgroundColor(ContextCompat.getColor(context, androidx.cardview.R.color.cardview_light_background))
            }

            // CardView lays children out like a FrameLayout, so a vertical inner layout is needed
            // to stack the sentence and its suggestions.
            val suggestionContentLayout = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(
                    resources.getDimensionPixelSize(R.dimen.padding_standard),
                    resources.getDimensionPixelSize(R.dimen.padding_standard),
                    resources.getDimensionPixelSize(R.dimen.padding_standard),
                    resources.getDimensionPixelSize(R.dimen.padding_standard)
                )
            }

            // 句子内容
            val tvSentenceContent = TextView(requireContext()).apply {
                // A missing sentence still produces a card, with an empty first line.
                text = comment.Sentence?.Sentence ?: ""
                // Passing the current typeface keeps its font family and only adds bold.
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
                // getDimension already returns pixels, so the unit must be PX; the default SP unit
                // would scale the size a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_medium))
            }
            suggestionContentLayout.addView(tvSentenceContent)

            // 错误建议
            comment.Suggestions?.forEach { suggestion ->
                val tvErrorType = TextView(requireContext()).apply {
                    // Each suggestion adds two lines in order: the bracketed error type, then its
                    // message.
                    text = "【${suggestion.ErrorType}】"
                    setTextColor(ContextCompat.getColor(context, R.color.errorColor))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_small))
                }
                suggestionContentLayout.addView(tvErrorType)

                val tvSuggestionMessage = TextView(requireContext()).apply {
                    text = suggestion.Message ?: "无具体建议"
                    setTextColor(ContextCompat.getColor(context, R.color.secondaryTextColor))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_small))
                }
                suggestionContentLayout.addView(tvSuggestionMessage)
            }

            suggestionParentLayout.addView(suggestionContentLayout)
            // Without suggestionsLayout the cards are still built but never shown.
            suggestionsLayout?.addView(suggestionParentLayout)
        }
    }
    override fun onStart() {
        super.onStart()
        // The cast to MainActivity fails if any other activity hosts this fragment.
        Log.d("mmm","onStart onStart")
        // 确保 hideBottomNavigationView() 在 Fragment 可见时被调用
        (activity as MainActivity).hideBottomNavigationView()
    }
}
