/*
 * A function object that ignores its argument and always returns null.
 */
package com.valdano.app.ui.screens.recruiter

internal object ArrayNullItemKey : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = null
}
