/*
 * Holds an expected position's type, numeric id and name as one immutable value with value-based
 * equality.
 */
package com.valdano.app.ui.screens.seeker

internal data class ManagedExpectedPosition(val type: String, val id: Int, val name: String)
