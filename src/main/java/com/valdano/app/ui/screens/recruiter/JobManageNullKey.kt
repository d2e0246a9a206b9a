/*
 * Key function that ignores its item and always returns null.
 */
package com.valdano.app.ui.screens.recruiter

object JobManageNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
