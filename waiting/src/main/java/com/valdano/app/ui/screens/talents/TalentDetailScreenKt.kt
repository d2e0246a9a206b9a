package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.R
import app.ui.compose.ComposeHelpers
import modifiers.ModifierHelpers
import app.ui.theme.AppColors

@Composable
private fun BottomActionBar(
    onCall: () -> Unit,
    onChat: () -> Unit,
    phoneLabel: String,
    chatLabel: String,
    phoneUnmasked: Boolean,
    chatActive: Boolean,
    canLoadDetail: Boolean,
    modifier: Modifier = Modifier
) {
    val darkThemeEnabled = AppColors.isDarkThemeEnabled()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite)
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Border of the call button depends on unlock state and, when locked, on the theme.
        val phoneBorder = if (phoneUnmasked) {
            BorderStroke(1.dp, AppColors.brandOutline)
        } else if (darkThemeEnabled) {
            // When locked, dark theme uses a translucent 1dp border instead of the thicker 1.5dp
            // light-theme border.
            BorderStroke(1.dp, AppColors.brandOnContainer.copy(alpha = 0.55f))
        } else {
            BorderStroke(1.5.dp, AppColors.brandOutline)
        }
        // Both buttons take weight 1f, so they split the row's width equally after the 16dp side
        // padding and the 10dp gap. canLoadDetail disables both together.
        Button(
            onClick = onCall,
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            enabled = canLoadDetail,
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (phoneUnmasked) AppColors.brandSubtleContainer else ModifierHelpers.neutralContainerColor(),
                contentColor = AppColors.brandOnContainer,
                disabledContainerColor = if (phoneUnmasked) AppColors.brandSubtleContainer else ModifierHelpers.neutralContainerColor(),
                disabledContentColor = AppColors.brandOnContainer.copy(alpha = 0.6f)
            ),
            border = phoneBorder
        ) {
            // The tint follows LocalContentColor, so the icon dims with the label when disabled.
            // The label beside it carries the meaning, so contentDescription is null.
            Icon(
                painter = painterResource(R.drawable.addchat_ic_contact),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = LocalContentColor.current
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(phoneLabel, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(modifier = Modifier.width(10.dp))
        // When inactive, the chat button has no border and uses the filled brand style with white
        // text. When active, it switches to the outlined subtle style used by the unmasked call
        // button.
        val chatBorder = if (chatActive) BorderStroke(1.dp, AppColors.brandOutline) else null
        Button(
            onClick = onChat,
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            enabled = canLoadDetail,
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (chatActive) AppColors.brandSubtleContainer else ComposeHelpers.brandActionColor(),
                contentColor = if (chatActive) AppColors.brandOnContainer else Color.White,
                disabledContainerColor = if (chatActive) {
                    // Active chat dims its container to 0.6 alpha, unlike the call button, whose
                    // disabled container stays unchanged.
                    AppColors.brandSubtleContainer.copy(alpha = 0.6f)
                } else {
                    ComposeHelpers.brandDisabledContainerColor()
                },
                disabledContentColor = if (chatActive) {
                    AppColors.brandOnContainer.copy(alpha = 0.6f)
                } else {
                    AppColors.brandDisabledContent
                }
            ),
            border = chatBorder
        ) {
            Text(chatLabel, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

@Composable
private fun Chip(text: String) {
    Text(
        text = text,
        modifier = ModifierHelpers.roundedBackground(10, Modifier, AppColors.bgInput)
            .padding(horizontal = 7.dp, vertical = 2.dp),
        color = AppColors.textSecondary,
        fontSize = 11.sp
    )
}
