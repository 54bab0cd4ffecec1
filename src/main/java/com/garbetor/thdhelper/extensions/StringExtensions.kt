package com.garbetor.thdhelper.extensions

fun String.toIntOrZero(): Int {
    var value = 0
    // Non-numeric or out-of-range input yields 0.
    justTry { value = this.toInt() }
    return value
}

/**
 * Case-insensitive; only "true", "y" and "yes" count, and anything else is false.
 */
fun String.toBoolean() = this != "" && (this.equals("TRUE", true) || this.equals("Y", true) || this.equals("YES", true))

/**
 * Converts strings in camel case. ex. my name will be My Name
 * ex. my Name again will be My Name Again. Leading and Trailing spaces will be removed.
 */
fun String.convertToCamelCase(): String {
    var convertedString = ""
    if (this.isNotEmpty()) {
        this.split(Regex(" ")).dropLastWhile{it.isEmpty()}.toTypedArray()
            .filter { it.isNotEmpty() }
            .map { it.substring(0, 1).toUpperCase() + it.substring(1).toLowerCase() }
            .forEach { convertedString = convertedString + it + " " }
    }
    return convertedString.trim()
}
