package com.gallabex.muban.page1

// YourResponseClass 数据类
data class YourResponseClass(
    val Data: Data?,
    val TaskId: String?,
    val RequestId: String?
)
