package com.valdano.app.ui.screens.mine

import app.ui.compose.QuickTileComponents
import app.ui.compose.ComposeHelpers
import app.ui.theme.AppColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val MinePad = 16.dp

/** 小程序顾问电话图标。 */
@Composable
private fun MiniProgramConsultantPhoneIcon(
    modifier: Modifier = Modifier,
) = Image(painterResource(2131165347), null, modifier)

/** 工具入口图标：按图标自带的字形绘制，描边粗细 1.8。 */
@Composable
private fun RecruiterToolIconView(
    icon: RecruiterToolIcon,
    tint: Color,
    modifier: Modifier = Modifier,
) {
    QuickTileComponents.MineToolGlyph(icon.glyph, tint, 1.8f, modifier)
}

/** 顶栏闪变后恢复列表滚动位置：锚点跨重组保存，重新进入时滚回。 */
@Composable
private fun RestoreMineListPositionAfterBarFlicker(listState: LazyListState) {
    // Saved across recreation so a pending anchor survives. -1 means no position is waiting to be
    // restored.
    var anchorIndex by rememberSaveable { mutableStateOf(-1) }
    var anchorOffset by rememberSaveable { mutableStateOf(0) }
    // Keyed on listState, so a new list state restores the saved anchor and starts tracking again.
    LaunchedEffect(listState) {
        if (anchorIndex >= 0) {
            listState.scrollToItem(anchorIndex, anchorOffset)
            // Cleared right after scrolling so the same anchor is applied only once.
            anchorIndex = -1
        }
        // 记录上一次的滚动位置；列表项数变化（顶栏闪变）时把它记为待恢复的锚点
        var lastIndex = 0
        var lastOffset = 0
        // -1 marks that nothing has been seen yet, so the first emission never counts as an
        // item-count change.
        var lastCount = -1
        snapshotFlow {
            Triple(
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset,
                listState.layoutInfo.totalItemsCount,
            )
        }.collect { (index, offset, count) ->
            if (lastCount >= 0 && count != lastCount) {
                // Uses the position from before the change, because the current one may already
                // have jumped. Example: at index 5, offset 30 with 20 items, a drop to 18 items
                // saves anchor 5/30.
                anchorIndex = lastIndex
                anchorOffset = lastOffset
            }
            lastIndex = index
            lastOffset = offset
            lastCount = count
        }
    }
}


// ── 简历完善度横幅 ──

@Composable
private fun ResumeCompletenessBanner(completeness: Int, onOpenProfile: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .applyMineCardStyle(AppColors.bgWhite)
            .clickable { onOpenProfile() }
            .padding(MinePad, 14.dp, 14.dp, 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                "简历完善度 $completeness%",
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                if (completeness >= 100) "简历已完善，求职更顺利" else "完善简历获得更多机会",
                color = AppColors.textTertiary,
                fontSize = 12.sp,
            )
        }
        Box(
            ComposeHelpers.clipRounded(Modifier.weight(1f).height(4.dp), 2.dp)
                .background(AppColors.brandSubtleContainer),
        ) {
            Box(
                ComposeHelpers.roundedBackground(
                    2.dp,
                    Modifier.fillMaxWidth(completeness / 100f).fillMaxHeight(),
                    AppColors.brandAction,
                ),
            )
        }
        Text("›", color = AppColors.textPlaceholder, fontSize = 18.sp, lineHeight = 18.sp)
    }
}
