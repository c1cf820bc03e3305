/*
 * Formats digit strings for display after removing every space. Phone numbers are grouped as three
 * digits, four digits, then the rest, while codes get two spaces after each of their first four
 * characters. The String and CharSequence versions behave the same.
 */
package com.bririlia.renewableresourcesclient.utils

/**
 * 字符串工具类
 */

fun String.toPhoneNumber(): String {
    val res = StringBuilder()

    // Spaces are removed first, so already formatted text formats the same way again. Both "138
    // 1234 5678" and "13812345678" become "138 1234 5678".
    this.replace(" ", "").forEachIndexed { index, char ->
        when (index) {
            2 -> if (char != ' ') res.append("$char ")
            6 -> if (char != ' ') res.append("$char ")
            else -> res.append(char)
        }
    }

    return res.toString()
}

fun CharSequence.toPhoneNumber(): String {
    val res = StringBuilder()

    this.toString().replace(" ", "").forEachIndexed { index, char ->
        when (index) {
            2 -> if (char != ' ') res.append("$char ")
            6 -> if (char != ' ') res.append("$char ")
            else -> res.append(char)
        }
    }

    return res.toString()
}

fun String.toCodeNumber(): String {
    val res = StringBuilder()

    // Example: "123456" becomes "1  2  3  4  56". A four-character input ends with two trailing
    // spaces.
    this.replace(" ", "").forEachIndexed { index, char ->
        when (index) {
            0 -> if (char != ' ') res.append("$char  ")
            1 -> if (char != ' ') res.append("$char  ")
            2 -> if (char != ' ') res.append("$char  ")
            3 -> if (char != ' ') res.append("$char  ")
            else -> res.append(char)
        }
    }

    return res.toString()
}

fun CharSequence.toCodeNumber(): String {
    val res = StringBuilder()

    this.toString().replace(" ", "").forEachIndexed { index, char ->
        when (index) {
            0 -> if (char != ' ') res.append("$char  ")
            1 -> if (char != ' ') res.append("$char  ")
            2 -> if (char != ' ') res.append("$char  ")
            3 -> if (char != ' ') res.append("$char  ")
            else -> res.append(char)
        }
    }

    return res.toString()
}
