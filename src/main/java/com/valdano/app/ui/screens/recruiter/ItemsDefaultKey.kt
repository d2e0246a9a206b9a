/*
 * A key function that returns null for every item.
 */
package com.valdano.app.ui.screens.recruiter

object ItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
