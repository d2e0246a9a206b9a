package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valdano.app.data.api.AppEnv
import app.ui.theme.AppColors

// Card for uploading the business license: preview box, upload tips, upload button
// and the consent checkbox for text recognition of the license.
private
/**
 * Stateless card: the caller owns the image URL, the upload and review flags and the consent
 * state, and handles every tap through the callbacks. A blank licenseUrl counts as no image
 * uploaded.
 */
@Composable fun LicenseUploadCard(
    licenseUrl: String,
    uploading: Boolean,
    pending: Boolean,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
    onPrivacyClick: () -> Unit,
    onReupload: () -> Unit,
    onUpload: () -> Unit,
    onRemove: () -> Unit,
    hint: String = "营业执照已提交审核，审核完成后可再次修改",
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("上传企业营业执照", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)

        Row(
            modifier = Modifier.fillMaxWidth().background(AppColors.brandContainer, RoundedCornerShape(6.dp)).padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Outlined.AutoAwesome, null, modifier = Modifier.size(15.dp), tint = AppColors.brandOnContainer)
            Spacer(Modifier.width(6.dp))
            Text("上传后自动识别企业名称，无需手动填写", color = AppColors.brandOnContainer, fontSize = 12.sp)
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The preview ignores taps while an upload runs, so a second upload cannot start on
            // top of the first.
            Box(
                modifier = Modifier
                    .size(96.dp, 72.dp)
                    .background(AppColors.borderLight, RoundedCornerShape(8.dp))
                    .border(1.dp, AppColors.border, RoundedCornerShape(8.dp))
                    .clickable(enabled = !uploading) {
                        if (licenseUrl.isBlank()) onReupload() else onUpload()
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Only one thing shows in the preview, in this order: the spinner while uploading,
                // then the uploaded image, then the sample label when the URL is blank.
                if (uploading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = AppColors.primary,
                        strokeWidth = 2.dp,
                    )
                } else if (licenseUrl.isNotBlank()) {
                    val resolved = AppEnv.resolveUrl(licenseUrl)
                    AsyncImage(
                        model = resolved,
                        contentDescription = "营业执照",
                        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Text("营业执照示例", color = AppColors.textPlaceholder, fontSize = 11.sp)
                }

                // Remove button in the corner of an uploaded image
                if (licenseUrl.isNotBlank() && !uploading && !pending) {
                    // The remove badge appears only over an uploaded image that is neither
                    // uploading nor awaiting review. Its own click handler takes the tap, so
                    // removing does not also trigger the preview's upload action.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                            .size(20.dp)
                            .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
                            .clickable { onRemove() },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text("×", color = Color.White, fontSize = 12.sp)
                    }
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                GuideLine("1.", "确保公司名称清晰")
                GuideLine("2.", "注意区分总/分公司")
                GuideLine("3.", "照片清晰可辨识")
            }
        }

        // While review is pending, the hint replaces both the upload button and the consent row,
        // so the license cannot be replaced or re-consented until review ends.
        if (pending) {
            Text(hint, color = AppColors.error, fontSize = 12.sp)
        } else {
            // Like the preview, this button is disabled during an upload.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(AppColors.brandContainer, RoundedCornerShape(8.dp))
                    .border(1.dp, AppColors.brandOnContainer, RoundedCornerShape(8.dp))
                    .clickable(enabled = !uploading) { onReupload() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("☉", color = AppColors.brandOnContainer, fontSize = 18.sp)
                Spacer(Modifier.width(5.dp))
                Text(
                    "上传营业执照",
                    color = AppColors.brandOnContainer,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            // Consent checkbox; tapping the row toggles it
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.adaptiveColor(0xFFF7FAFA), RoundedCornerShape(8.dp))
                    .clickable { onToggle(!checked) }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The box draws only from `checked`. A tap on the row sends the inverse through
                // onToggle, and the box changes only once the caller passes the new value back.
                Box(
                    modifier = Modifier
                        .size(18.dp)
                        .border(1.dp, if (checked) AppColors.primary else AppColors.textPlaceholder, RoundedCornerShape(4.dp))
                        .background(if (checked) AppColors.primary else Color.Transparent, RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    if (checked) {
                        Text("✓", color = Color.White, fontSize = 11.sp)
                    }
                }
                // Weight gives the consent text the width left beside the 18dp box, so the long
                // paragraph wraps instead of pushing the row wider.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "我确认有权提交该营业执照，已阅读《隐私政策》，并单独同意平台将营业执照图片提供给阿里云文字识别服务，用于提取企业名称、统一社会信用代码、法定代表人、地址、经营范围等信息并核验招聘主体真实性。平台会保存营业执照图片、企业资料及认证结果；拒绝将无法上传或认证营业执照。",
                        color = AppColors.textTertiary,
                        fontSize = 11.sp,
                        lineHeight = 18.sp,
                    )
                    // The link has its own click handler, so the tap opens the privacy policy
                    // without also toggling consent through the row.
                    Text(
                        "查看《隐私政策》",
                        color = AppColors.brandText,
                        fontSize = 11.sp,
                        modifier = Modifier.padding(top = 4.dp).clickable { onPrivacyClick() },
                    )
                }
            }
        }
    }
}
