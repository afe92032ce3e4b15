package com.gallabex.muban.page1

import com.google.gson.Gson
import java.util.UUID
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Stand-in for the essay-correction server, which can't be had here. It works its answer out of
 * the text it gets and returns it in the server's JSON shape (YourResponseClass): sentences split
 * at . ! ? 。！？ and numbered by paragraph (line), four category scores counted from the text, their
 * weighted total, a comment on what was counted, and per sentence the suggestions of two rules:
 * a sentence that starts with a small letter, and a word written twice in a row.
 */
object EssayCorrectionService {
    private val sentencePattern = Regex("[^.!?。！？]+[.!?。！？]*")
    private val wordPattern = Regex("[A-Za-z']+")
    private val repeatedWordPattern = Regex("\\b([A-Za-z']+)\\s+\\1\\b", RegexOption.IGNORE_CASE)

    /** Every kind of task ([leixing]) is corrected the same way here. */
    fun correct(text: String, leixing: String): String {
        val paragraphs = text.lines().filter { it.isNotBlank() }
        var sentenceId = 0
        val comments = paragraphs.flatMapIndexed { paraId, paragraph ->
            sentencePattern.findAll(paragraph).map { it.value.trim() }.filter { it.isNotEmpty() }
                .map { SentenceComment(Sentence(it, paraId, sentenceId++), suggestionsFor(it)) }
                .toList()
        }
        val words = wordPattern.findAll(text).map { it.value.lowercase() }.toList()
        val wordCount = words.size.toDouble()
        // Variety of words, words per sentence (15 scores full), paragraphs (4) and length (120 words).
        val categories = listOf(
            category("Words", if (words.isEmpty()) 0.0 else 100 * words.distinct().size / wordCount, 30),
            category("Sentences", 100 * wordCount / comments.size.coerceAtLeast(1) / 15, 25),
            category("Structure", 25.0 * paragraphs.size, 20),
            category("Content", 100 * wordCount / 120, 25)
        )
        val total = oneDecimal(categories.sumOf { it.Score!! * it.Percentage!! / 100 })
        val problems = comments.sumOf { it.Suggestions!!.size }
        val comment = "共 ${words.size} 个单词、${comments.size} 个句子、${paragraphs.size} 个段落，发现 $problems 处问题。"
        val data = Data(total, ScoreCat(categories[0], categories[1], categories[2], categories[3], total, 100), comment, comments)
        return Gson().toJson(YourResponseClass(data, UUID.randomUUID().toString(), UUID.randomUUID().toString()))
    }

    private fun category(name: String, score: Double, percentage: Int) =
        CategoryDetail(name, oneDecimal(min(100.0, score)), percentage)

    private fun oneDecimal(value: Double) = (value * 10).roundToInt() / 10.0

    private fun suggestionsFor(sentence: String): List<Suggestion> {
        val suggestions = mutableListOf<Suggestion>()
        val first = wordPattern.find(sentence)
        if (first != null && first.range.first == 0 && first.value[0].isLowerCase()) {
            val capital = first.value.replaceFirstChar { it.uppercase() }
            suggestions += Suggestion(
                "Error", "大小写", first.value, capital,
                "句首单词应大写：${first.value} → $capital", listOf(0, first.range.last + 1)
            )
        }
        repeatedWordPattern.findAll(sentence).forEach {
            suggestions += Suggestion(
                "Error", "重复", it.value, it.groupValues[1],
                "单词重复：${it.value} → ${it.groupValues[1]}", listOf(it.range.first, it.range.last + 1)
            )
        }
        return suggestions
    }
}
