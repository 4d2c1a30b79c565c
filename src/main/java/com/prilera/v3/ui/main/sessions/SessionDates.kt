package com.prilera.v3.ui.main.sessions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The server's session start, "yyyy-MM-dd HH:mm:ss", read as UTC.
 */
fun String.toUTCDate(): Date {
    val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    parser.timeZone = TimeZone.getTimeZone("UTC")
    return parser.parse(this)!!
}

/**
 * The date by pattern in the device's own time zone.
 */
fun formatToLocale(date: Date, pattern: String): String {
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())
    formatter.timeZone = TimeZone.getDefault()
    return formatter.format(date)
}
