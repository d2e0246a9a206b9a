/*
 * Handles a failed identity switch by showing a short toast; both index branches show the same
 * text and never read the throwable.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import android.widget.Toast

class IdentitySwitchFailureHandler(
    val context: Context,
    val index: Int
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        when (index) {
            0 -> Toast.makeText(context, "身份切换失败，请重试", Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(context, "身份切换失败，请重试", Toast.LENGTH_SHORT).show()
        }
    }
}
