/*
 * A sentence with its suggestions; the result screen shows each as one card.
 */
package com.gallabex.muban.page1

data class SentenceComment(
    val Sentence: Sentence?,
    val Suggestions: List<Suggestion>?
)
