package com.gallabex.yingyuzuowen

import android.content.Context

/** Keeps small strings, such as whether the user has paid ("payed"), in SharedPreferences. */
object SharePayed {
    private fun preferences(context: Context) =
        context.getSharedPreferences("SharePayed", Context.MODE_PRIVATE)

    fun getString(key: String, context: Context): String? = preferences(context).getString(key, null)

    fun putString(key: String, value: String, context: Context) {
        preferences(context).edit().putString(key, value).apply()
    }
}
