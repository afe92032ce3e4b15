/*
 * Groups an overall score, its category scores, a comment and per-sentence comments, all nullable.
 */
package com.gallabex.muban.page1

data class Data(
    val Score: Double?,
    val ScoreCat: ScoreCat?,
    val Comment: String?,
    val SentenceComments: List<SentenceComment>?
)
