/*
 * One correction suggestion; the result screen shows only ErrorType and Message.
 */
package com.gallabex.muban.page1

data class Suggestion(
    val Type: String?,
    val ErrorType: String?,
    val Origin: String?,
    val Replace: String?,
    val Message: String?,
    val ErrorPosition: List<Int>?
)
