/*
 * Draws the chat screen's bottom controls: the input bar, the emoji grid, the quick-reply list,
 * the plus panel and the sideways strip of quick actions. These composables hold no state except
 * the strip's scroll position. The caller supplies the text, the recording mode and which panels
 * are open, and each tap is reported through a lambda. The emoji and quick-reply panels both pass
 * their list to PanelItemsBuilder with a number (0 for emoji, 1 for replies) and one callback
 * typed on Any. Each panel's callback casts the tapped item back to String or QuickReply before
 * handing it on.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.QuestionAnswer
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.QuickReply

/** 表情面板里的表情。 */
internal val chatEmojis = listOf(
    "😀", "😁", "😂", "😊", "😍", "😘", "😎", "🤔", "😅", "😭",
    "😡", "👍", "👏", "🙏", "💪", "👌", "🤝", "🎉", "❤️", "🌹",
    "☕", "🍵", "📄", "📞", "✅", "❌", "⏰", "💼", "🙂", "😉",
)

/**
 * 聊天输入栏：语音 / 键盘切换、输入框、表情、快捷回复、更多（+）与发送。
 * [mode] 1 为录音中（麦克风再点一次发送）；[expanded] 为「更多」面板开着，[panelVisible] 为表情面板开着。
 */
@Composable
fun ChatInputBar(
    text: String,
    enabled: Boolean,
    mode: Int,
    expanded: Boolean,
    panelVisible: Boolean,
    placeholder: String,
    onTextChange: (String) -> Unit,
    onSendClick: () -> Unit,
    onEmojiClick: () -> Unit,
    onAttachClick: () -> Unit,
    onVoiceClick: () -> Unit,
    onImageClick: () -> Unit,
    onPhraseClick: () -> Unit,
    onFocusClick: () -> Unit,
) {
    // Only mode 1 counts as recording; any other value draws the idle microphone. This changes the
    // icon, its tint and the placeholder, but what a tap does is left to onVoiceClick.
    val recording = mode == 1
    Row(
        Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite)
            .padding(horizontal = 4.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onVoiceClick, enabled = enabled) {
            Icon(
                Icons.Filled.Mic,
                contentDescription = if (recording) "结束录音并发送" else "录音",
                tint = if (recording) AppColors.danger else AppColors.textSecondary,
            )
        }
        // Gaining focus calls onFocusClick, which gives the caller a hook when the keyboard comes
        // up; losing focus calls nothing. maxLines stops the field growing past four lines, and
        // longer text scrolls inside it.
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            enabled = enabled,
            modifier = Modifier.weight(1f).onFocusChanged { if (it.isFocused) onFocusClick() },
            placeholder = { Text(if (recording) "录音中，再点一次麦克风发送" else placeholder) },
            maxLines = 4,
        )
        // While the emoji panel is open, the icon becomes a keyboard so the button reads as a way
        // back to typing. The tap always goes to onEmojiClick either way.
        IconButton(onClick = onEmojiClick, enabled = enabled) {
            Icon(if (panelVisible) Icons.Filled.Keyboard else Icons.Filled.EmojiEmotions, contentDescription = "表情", tint = AppColors.textSecondary)
        }
        IconButton(onClick = onPhraseClick, enabled = enabled) {
            Icon(Icons.Filled.QuestionAnswer, contentDescription = "常用语", tint = AppColors.textSecondary)
        }
        // The trailing slot depends on the text. Blank text, including whitespace only such as "
        // ", shows the plus button; anything else shows Send. Send therefore never appears for
        // whitespace-only input.
        if (text.isBlank()) {
            IconButton(onClick = onAttachClick, enabled = enabled) {
                Icon(Icons.Filled.AddCircle, contentDescription = if (expanded) "收起" else "更多", tint = AppColors.textSecondary)
            }
        } else {
            Button(onClick = onSendClick, enabled = enabled, modifier = Modifier.padding(start = 4.dp)) { Text("发送") }
        }
    }
}

/** 表情面板：点一个表情加到输入框。 */
@Composable
fun EmojiPanel(onSelect: (String) -> Unit) {
    // The callback is typed on Any because the shared builder takes one callback shape for both
    // panels. The cast back to String holds because the builder is given chatEmojis.
    @Suppress("UNCHECKED_CAST")
    val select = { item: Any -> onSelect(item as String) }
    // Eight fixed columns over the 30 emoji give four rows (8 + 8 + 8 + 6). Height is capped at
    // 220dp, and beyond that the grid scrolls.
    LazyVerticalGrid(
        columns = GridCells.Fixed(8),
        modifier = Modifier.fillMaxWidth().heightIn(max = 220.dp).background(AppColors.bgPrimary),
        content = PanelItemsBuilder(chatEmojis, 0, select) as LazyGridScope.() -> Unit,
    )
}

/**
 * One emoji cell; a tap passes the emoji string as Any, matching the callback EmojiPanel builds.
 * Padding comes after clickable, so the padded area is tappable too.
 */
@Composable
fun EmojiPanelItem(emoji: String, onSelect: (Any) -> Unit) {
    Text(emoji, fontSize = 24.sp, modifier = Modifier.clickable { onSelect(emoji) }.padding(8.dp))
}

/** 快捷回复（常用语）面板：点一条直接发送，「管理」去消息设置里增删。 */
@Composable
fun QuickRepliesPanel(replies: List<QuickReply>, onManage: () -> Unit, onSelect: (QuickReply) -> Unit) {
    // Casts each tapped item back to QuickReply, so the list handed to the builder must hold only
    // QuickReply values.
    val select = { item: Any -> onSelect(item as QuickReply) }
    Column(Modifier.fillMaxWidth().background(AppColors.bgWhite)) {
        // The title takes all the remaining width, which pushes the manage button to the right
        // edge.
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("常用语", modifier = Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 14.sp)
            TextButton(onClick = onManage) { Text("管理") }
        }
        // The reply list goes to the builder with 1 where the emoji grid passes 0. Height is
        // capped at 240dp, so a long list scrolls under the fixed header.
        @Suppress("UNCHECKED_CAST")
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = 240.dp),
            content = PanelItemsBuilder(replies, 1, select) as LazyListScope.() -> Unit,
        )
    }
}

/**
 * One reply row. A null content shows as an empty row that still hands over the reply when tapped.
 * A divider follows every row, the last one included.
 */
@Composable
fun QuickReplyPanelItem(reply: QuickReply, onSelect: (Any) -> Unit) {
    Column {
        Text(
            reply.content.orEmpty(),
            modifier = Modifier.fillMaxWidth().clickable { onSelect(reply) }.padding(horizontal = 16.dp, vertical = 12.dp),
            color = AppColors.textPrimary,
            fontSize = 14.sp,
        )
        HorizontalDivider(color = AppColors.borderLight)
    }
}

/** 「更多」面板：图片、位置、常用语。 */
@Composable
fun ChatPlusPanel(onImage: () -> Unit, onLocation: () -> Unit, onQuickReplies: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(AppColors.bgPrimary).padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each tile gets a bare Modifier, so it takes its natural width; the gaps come from the
        // row's 12dp spacing.
        PanelActionItem(Icons.Filled.Image, "图片", Modifier, onImage)
        PanelActionItem(Icons.Filled.LocationOn, "位置", Modifier, onLocation)
        PanelActionItem(Icons.Filled.QuestionAnswer, "常用语", Modifier, onQuickReplies)
    }
}

/**
 * Wraps ToolItem in a Column so a caller's modifier has somewhere to go, since ToolItem takes no
 * modifier.
 */
@Composable
fun PanelActionItem(icon: ImageVector, label: String, modifier: Modifier, onClick: () -> Unit) {
    Column(modifier) { ToolItem(icon, label, onClick) }
}

/**
 * 聊天快捷操作条。招聘者：换电话、换微信、求简历、约面试、不合适；求职者：换电话、换微信、发简历。
 * 前五个开关依次为：是招聘者、会话已加载、已申请过换电话、已申请过换微信、对方已注销（全部置灰）。
 */
@Composable
fun QuickActionBar(
    isRecruiter: Boolean,
    sessionLoaded: Boolean,
    phoneRequested: Boolean,
    wechatRequested: Boolean,
    counterpartDeleted: Boolean,
    onExchangePhone: () -> Unit,
    onExchangeWechat: () -> Unit,
    onRequestResume: () -> Unit,
    onSendResume: () -> Unit,
    onInterview: () -> Unit,
    onUnfit: () -> Unit,
    onMore: () -> Unit,
) {
    // Every button shares this one flag. It is off until the session loads, and off whenever the
    // counterpart is deleted. The requested flags only tint a button through selected; they do not
    // disable it.
    val enabled = sessionLoaded && !counterpartDeleted
    // horizontalScroll comes before padding, so the padding scrolls with the buttons. When the
    // buttons are wider than the screen, the row scrolls sideways.
    Row(
        Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Arguments run icon, label, enabled, selected, highlighted, modifier, click. Icon 0 makes
        // every button text-only.
        QuickActionButton(0, "换电话", enabled, phoneRequested, false, Modifier, onExchangePhone)
        QuickActionButton(0, "换微信", enabled, wechatRequested, false, Modifier, onExchangeWechat)
        // A recruiter gets six buttons, with "约面试" highlighted. A job seeker gets four, with "发简历"
        // highlighted. The phone and WeChat buttons come first in both cases.
        if (isRecruiter) {
            QuickActionButton(0, "求简历", enabled, false, false, Modifier, onRequestResume)
            QuickActionButton(0, "约面试", enabled, false, true, Modifier, onInterview)
            QuickActionButton(0, "不合适", enabled, false, false, Modifier, onUnfit)
        } else {
            QuickActionButton(0, "发简历", enabled, false, true, Modifier, onSendResume)
        }
        // "更多" is always last and follows the same enabled flag as the rest.
        QuickActionButton(0, "更多", enabled, false, false, Modifier, onMore)
    }
}
