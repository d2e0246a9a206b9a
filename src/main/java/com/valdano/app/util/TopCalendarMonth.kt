/*
 * Groups a month title with its rows of week cells.
 */
package com.valdano.app.util

data class TopCalendarMonth(val title: String, val weeks: ArrayList<MutableList<TopCalendarCell>>)
