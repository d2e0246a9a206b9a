/*
 * Decorates the contact request text field. A full-size box aligns its content to the start and
 * centre. While the session's contact input is empty, it shows a placeholder ending with the
 * contact label. It then draws the real field.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
internal fun ContactLabelDecoration(
    session: ChatDetailSessionState,
    contactLabel: String,
    innerTextField: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.CenterStart,
        content = {
            if (session.contactRequestInput.length == 0) {
                // Drawn before innerTextField, so the field sits over it. The placeholder vanishes
                // once the input has one character.
                Text(
                    text = "\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba$contactLabel",
                    color = AppColors.textPlaceholder,
                    fontSize = 15.sp,
                )
            }

            innerTextField.invoke()
        },
    )
}
