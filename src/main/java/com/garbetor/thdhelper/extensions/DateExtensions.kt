/*
 * Converts dates to milliseconds and days, parses strings to dates, and compares dates by their
 * formatted year-month-day text.
 */
package com.garbetor.thdhelper.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.toMillis() = Calendar.getInstance().apply {
    time = this@toMillis
}.timeInMillis

fun Date.isSame(to: Date) = SimpleDateFormat("yyyMMdd", Locale.getDefault()).let { it.format(this) == it.format(to) }

fun String.convertStringToDate(simpleDateFormatPattern: String): Date? {
    val formatter = SimpleDateFormat(simpleDateFormatPattern, Locale.getDefault())
    var date: Date? = null
    // A parse failure is swallowed, so date stays null and null is returned.
    justTry {
        date = formatter.parse(this)
    }
    return date
}

/**
 * Example: 43200000 ms gives 0.5 days.
 */
fun Long.millisecondsToDays() = toDouble() / 1000 / 86400
