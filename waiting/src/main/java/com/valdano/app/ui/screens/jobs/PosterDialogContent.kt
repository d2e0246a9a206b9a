package com.valdano.app.ui.screens.jobs

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import com.valdano.app.data.api.AppEnv

@Composable
private fun BoxWithConstraintsScope.PosterDialogContent(
    templates: List<JobPosterTemplate>,
    selectedIndex: Int,
    onSelectTemplate: (Int) -> Unit,
    bitmap: Bitmap?,
    loading: Boolean,
    error: String?,
    saving: Boolean,
    onRetry: () -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit
) {
    // Shadows the scope's maxWidth: 90% of the available width, capped at 400dp. A 360dp screen
    // gives 324dp; a 600dp screen gives 400dp.
    val maxWidth = minOf(maxWidth * 0.9f, 400.dp)
    // This is only an upper bound through heightIn, so short content lets the dialog shrink below
    // 92% of the height.
    val maxHeight = maxHeight * 0.92f
    Column(
        modifier = Modifier.width(maxWidth).heightIn(max = maxHeight)
            .background(AppColors.bgWhite, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── 标题栏
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("分享海报", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // Because clickable comes before padding, the tap area includes the horizontal
            // padding.
            Text(
                "×", color = AppColors.textSecondary, fontSize = 25.sp,
                modifier = Modifier.clickable { onDismiss() }.padding(horizontal = 5.dp)
            )
        }
        HorizontalDivider(color = AppColors.adaptiveColor(0xFFF0F0F0))

        // ── 海报区
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f, false)
                .verticalScroll(rememberScrollState())
                .background(AppColors.adaptiveColor(0xFFF5F5F5))
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            // Order matters. While loading, the spinner wins even if an earlier bitmap is still
            // held, and a bitmap wins over any error. The poster area uses weight(1f, false) and
            // scrolls, so it takes only the height it needs but gives way to the thumbnail strip
            // and buttons when the height cap is reached.
            when {
                loading -> Column(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 60.dp),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = AppColors.brandColor, strokeWidth = 2.dp, modifier = Modifier.size(26.dp))
                    Spacer(Modifier.height(12.dp))
                    Text("海报生成中...", color = AppColors.textSecondary, fontSize = 13.sp)
                }
                // The fixed 375:640 ratio keeps the frame stable. ContentScale.Fit letterboxes a
                // bitmap of any other shape rather than cropping it.
                bitmap != null -> Image(
                    bitmap = bitmap.asImageBitmap(), contentDescription = "职位分享海报",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)
                        .aspectRatio(375f / 640f)
                        .clip(RoundedCornerShape(6.dp))
                )
                else -> Column(
                    modifier = Modifier.fillMaxWidth().clickable { onRetry() }.padding(vertical = 60.dp),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null error falls back to the generic failure text. The whole column is the
                    // retry target.
                    Text(error ?: "海报生成失败,请重试", color = AppColors.textSecondary, fontSize = 13.sp)
                    Spacer(Modifier.height(8.dp))
                    Text("点击重试", color = AppColors.brandText, fontSize = 13.sp)
                }
            }
        }

        // ── 模板选择缩略图条
        if (templates.size > 1) {
            // The strip is only shown with two or more templates. If selectedIndex matches no
            // index, no thumbnail gets a border.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.adaptiveColor(0xFFF5F5F5))
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                templates.forEachIndexed { index, template ->
                    val selected = index == selectedIndex
                    // The thumbnail is clipped and bordered with the same 5dp shape, so the
                    // selection border follows the rounded corners.
                    AsyncImage(
                        model = AppEnv.resolveUrl(template.backgroundImage),
                        contentDescription = "海报模板${index + 1}",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(48.dp, 82.dp)
                            .clip(RoundedCornerShape(5.dp))
                            .then(
                                if (selected) Modifier.border(2.dp, AppColors.brandColor, RoundedCornerShape(5.dp))
                                else Modifier
                            )
                            .clickable { onSelectTemplate(index) }
                    )
                }
            }
        }

        // ── 底部两按钮
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top
        ) {
            // Both gradient stops are the same colour, so the fill is solid. The transparent
            // container colours let this background show in both states, and disabling while
            // saving blocks a second save.
            Button(
                onClick = onSave, enabled = !saving,
                modifier = Modifier.weight(1f).height(36.dp)
                    .background(
                        Brush.horizontalGradient(listOf(AppColors.brandAction, AppColors.brandAction)),
                        RoundedCornerShape(18.dp)
                    ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent, disabledContainerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                SaveButtonLabel(saving)
            }
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier.weight(1f).height(36.dp),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text("取消", fontSize = 14.sp)
            }
        }
    }
}
