/*
 * Four category details plus an overall score and percentage, all nullable.
 */
package com.gallabex.muban.page1

data class ScoreCat(
    val Words: CategoryDetail?,
    val Sentences: CategoryDetail?,
    val Structure: CategoryDetail?,
    val Content: CategoryDetail?,
    val Score: Double?,
    val Percentage: Int?
)
