/*
 * In mode 0, caps text at 20 characters and forwards it to a callback. In every other mode,
 * switches the activity window's soft-input mode and returns an object built from the previous
 * mode and the activity.
 */
package com.valdano.app.ui.screens.settings

import android.app.Activity

class TextLimitOrSoftInputAction(
    val callbackOrActivity: Any?,
    private val mode: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> {
                // take(20) keeps the first 20 characters, so a 25-character paste becomes its
                // first 20 and shorter text passes unchanged.
                val limited = (input as String).take(20)
                (callbackOrActivity as (String) -> Unit).invoke(limited)
                Unit
            }
            else -> {
                // A null activity skips both the read and the change, and the previous mode is
                // then null.
                val activity = callbackOrActivity as Activity?
                val previousInputMode = activity?.window?.attributes?.softInputMode
                // 48 = SOFT_INPUT_ADJUST_NOTHING
                activity?.window?.setSoftInputMode(48)
                `FeedbackScreenKt$FeedbackScreen$lambda$19$lambda$18$$inlined$onDispose$1`(previousInputMode, activity)
            }
        }
    }

}
