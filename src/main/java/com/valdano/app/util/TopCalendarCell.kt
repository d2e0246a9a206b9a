/*
 * Describes one calendar day cell: key, day number, state, today flag, selection-edge flags and
 * note.
 */
package com.valdano.app.util

data class TopCalendarCell(val key: String, val day: Int, val state: CellState, val isToday: Boolean = false, val selStart: Boolean = false, val selEnd: Boolean = false, val note: String = "")
