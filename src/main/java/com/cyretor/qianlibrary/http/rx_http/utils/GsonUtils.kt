package com.cyretor.qianlibrary.http.rx_http.utils

import com.google.gson.Gson

object GsonUtils {
    private val gson = Gson()

    /**
     * Null for empty text or text that is not JSON of the class.
     */
    @JvmStatic
    fun <T> changeGsonToBean(json: String?, cls: Class<T>): T? =
        if (json.isNullOrEmpty()) null else try {
            gson.fromJson(json, cls)
        } catch (e: Exception) {
            null
        }

    /**
     * The JSON array as a list; empty for empty text, as utils.GsonUtils gives.
     */
    @JvmStatic
    fun <T> changeGsonToList(json: String?, cls: Class<Array<T>>): MutableList<T> =
        gson.fromJson(json, cls)?.toMutableList() ?: mutableListOf()
}
