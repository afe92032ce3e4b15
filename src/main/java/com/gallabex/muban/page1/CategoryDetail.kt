/*
 * Holds one named score category with its score and percentage; every field may be null.
 */
package com.gallabex.muban.page1

data class CategoryDetail(
    val Name: String?,
    val Score: Double?,
    val Percentage: Int?
)
