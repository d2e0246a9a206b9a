/*
 * Shows a push message as a banner that slides down from the top of the screen, hides itself after
 * five seconds and, when tapped, opens the chat for the message's conversation. InAppBanner
 * collects PushManager.pendingBanner into current, which drives visibility. It keeps lastShown so
 * the content can still render during the exit animation. BannerAvatar draws the avatar image or,
 * when there is no URL, an icon chosen by message type in the same circle.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Chat
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.Routes
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import com.valdano.app.data.push.PushManager
import com.valdano.app.data.push.PushMessage
import kotlinx.coroutines.delay

/**
 * 应用内通知横幅：从屏幕顶部滑入，点击跳转会话，自动/手动消除。
 */
@Composable
fun InAppBanner() {
    // The message on screen; null hides the banner, whether it comes from the flow or from the
    // timeout below.
    var current by remember { mutableStateOf<PushMessage?>(null) }
    var lastShown by remember { mutableStateOf<PushMessage?>(null) }
    // Runs once for the composable's lifetime; each emission replaces current, so a new message
    // takes the place of the one showing.
    LaunchedEffect(Unit) { PushManager.pendingBanner.collect { current = it; if (it != null) lastShown = it } }
    // Keyed on current, so the effect is cancelled and relaunched whenever the message changes,
    // and the 5000 ms delay counts from the latest message.
    LaunchedEffect(current) {
        val b = current
        if (b != null) {
            delay(5000)
            // The identity check clears only the message this coroutine waited on, leaving any
            // newer message in current untouched.
            if (current === b) current = null
        }
    }

    // The offset -it is the banner's own height, so it slides in from and out to just above its
    // resting position.
    AnimatedVisibility(
        visible = current != null,
        enter = slideInVertically(initialOffsetY = { -it }),
        exit = slideOutVertically(targetOffsetY = { -it }),
    ) {
        // current is already null while the exit animation runs, so the last shown message is
        // used for the content then.
        val msg = current ?: lastShown ?: return@AnimatedVisibility
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(AppColors.surfaceElevated)
                .border(0.5.dp, AppColors.border, RoundedCornerShape(14.dp))
                .clickable {
                    // Messages with an empty conversationId only dismiss the banner; a null jobId
                    // is passed as an empty string.
                    if (msg.conversationId.isNotEmpty()) {
                        Navigator.navigate(Routes.chat(msg.conversationId, msg.jobId.orEmpty()))
                    }
                    // Called on every tap, whether or not navigation happened.
                    PushManager.dismissBanner()
                }
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BannerAvatar(msg)
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the text the width left after the avatar and spacer, and maxLines
            // cuts off long titles and bodies.
            Column(modifier = Modifier.weight(1f)) {
                Text(msg.title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = AppColors.text, maxLines = 1)
                Text(msg.body, fontSize = 12.sp, color = AppColors.textSecondary, maxLines = 2)
            }
        }
    }
}

@Composable
private fun BannerAvatar(msg: PushMessage) {
    // Null and empty URLs both fall back to the icon.
    if (!msg.avatarUrl.isNullOrEmpty()) {
        AsyncImage(
            model = msg.avatarUrl,
            contentDescription = null,
            modifier = Modifier.size(36.dp).background(AppColors.brandContainer, CircleShape),
        )
    } else {
        Box(
            modifier = Modifier.size(36.dp).background(AppColors.brandContainer, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Any type string not listed gets the Notifications icon.
            Icon(
                when (msg.type) {
                    "chat" -> Icons.AutoMirrored.Outlined.Chat
                    "application", "application_received" -> Icons.Outlined.Description
                    else -> Icons.Outlined.Notifications
                },
                null,
                tint = AppColors.brandOnContainer,
                modifier = Modifier.size(18.dp),
            )
        }
    }
}
