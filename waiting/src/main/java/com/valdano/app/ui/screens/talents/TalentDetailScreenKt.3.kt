package com.valdano.app.ui.screens.talents

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import components.DialogWindowHelpers
import app.ui.theme.AppColors

/* ════════════════════════════════════════════════════════════
 * 人才分享海报全屏弹窗: 全屏居中 + 宽0.9/高0.92 + 12圆角白背景
 * 含顶部标题栏(关闭x) + 中间灰色海报区 + 底部保存/取消按钮(固定高40 pad14)
 * ════════════════════════════════════════════════════════════ */

@Composable
private fun TalentPosterDialog(
    loading: Boolean,
    bitmap: Bitmap?,
    error: String?,
    saving: Boolean,
    onRetry: () -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit
) {
    // usePlatformDefaultWidth = false lets fillMaxWidth(0.90f) measure against the whole window
    // instead of the platform dialog width; decorFitsSystemWindows = false leaves inset handling
    // to the Box below.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        DialogWindowHelpers.EdgeToEdgeDialogWindow()
        // With the window drawing behind system bars, safeDrawing padding keeps the card clear of
        // status bar, navigation bar and cutouts, and the card is centred in what remains.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing), contentAlignment = Alignment.Center
        ) {
            // The fractions apply to the inset-padded area, so a 400dp-wide safe area gives a
            // 360dp-wide card.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.90f)
                    .fillMaxHeight(0.92f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.bgWhite)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("\u5206\u4eab\u6d77\u62a5", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Text("\u00D7", color = AppColors.textSecondary, fontSize = 25.sp, modifier = Modifier.clickable(onClick = onDismiss))
                }
                // weight(1f) gives this area only the height left after the title row and button
                // row, so the buttons stay on screen whatever the bitmap size.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(AppColors.adaptiveColor(0xFFF5F5F5))
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Branch order matters: loading wins even when a bitmap is present, and the
                    // retry branch also covers a null error by showing fallback text.
                    when {
                        loading -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            CircularProgressIndicator(color = AppColors.brand)
                            Spacer(modifier = Modifier.height(10.dp))
                            Text("\u6d77\u62a5\u751f\u6210\u4e2d...")
                        }
                        // At 300dp wide the image box is 512dp tall (300 / 0.5859375); Fit scales
                        // a bitmap of another ratio inside that box without cropping.
                        bitmap != null -> {
                            // 海报宽高比
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = "\u4eba\u624d\u5206\u4eab\u6d77\u62a5",
                                contentScale = ContentScale.Fit,
                                modifier = Modifier.aspectRatio(0.5859375f)
                            )
                        }
                        else -> Column(
                            modifier = Modifier.clickable(onClick = onRetry),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The whole column is clickable, so tapping either line calls onRetry.
                            Text(error ?: "\u6d77\u62a5\u751f\u6210\u5931\u8d25,\u8bf7\u91cd\u8bd5")
                            Text("\u70b9\u51fb\u91cd\u8bd5", color = AppColors.brandText)
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Disabled while saving so repeated taps cannot start another save; Cancel
                    // stays enabled.
                    Button(
                        onClick = onSave,
                        enabled = !saving,
                        modifier = Modifier.weight(1f).height(40.dp)
                    ) {
                        Text(if (saving) "保存中..." else "保存海报")
                    }
                    Button(
                        onClick = onDismiss,
                        colors = ButtonDefaults.buttonColors(AppColors.bgInput, AppColors.textSecondary),
                        modifier = Modifier.weight(1f).height(40.dp)
                    ) { Text("取消", color = AppColors.textSecondary) }
                }
            }
        }
    }
}
