/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.valdano.app.ui.screens.recruiter

private object NullContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
