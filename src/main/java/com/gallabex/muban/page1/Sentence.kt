/*
 * One sentence's text with its paragraph and sentence numbers.
 */
package com.gallabex.muban.page1

data class Sentence(
    val Sentence: String?,
    val ParaID: Int?,
    val SentenceID: Int?
)
