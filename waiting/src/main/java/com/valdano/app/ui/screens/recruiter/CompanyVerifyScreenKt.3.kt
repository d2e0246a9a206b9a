@file:JvmName("CompanyVerifyScreenKt")

package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

private val defaultHrRequiredFields: Set<String> =
    setOf(CompanyVerifyField.NAME, CompanyVerifyField.CONTACT, CompanyVerifyField.PHONE)

// 以 "*" 开头的标签：星号单独着色，其余部分去掉星号后显示
@Composable
private fun MiniProgramFieldLabel(text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Pairs with applyRequiredMark: "* 名称" renders as a red "*" and then "名称", because trim
        // drops the space after the star. Only a leading star is split off; any other label is
        // shown unchanged.
        if (text.startsWith("*")) {
            Text("*", fontSize = 14.sp, color = AppColors.Red)
            Spacer(Modifier.width(2.dp))
            Text(
                text.removePrefix("*").trim(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = AppColors.getTextPrimary()
            )
        } else {
            Text(text, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = AppColors.getTextPrimary())
        }
    }
}

/** 字段标签：必填字段前缀 "* "。 */
fun applyRequiredMark(label: String, required: Boolean): String =
    if (required) "* $label" else label

@Composable
fun PickerField(label: String, value: String, placeholder: String, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp)) {
        MiniProgramFieldLabel(label)
        Spacer(Modifier.height(8.dp))
        // clickable comes before padding, so the horizontal padding is inside the tap area and the
        // whole 40dp row responds.
        Row(
            modifier = Modifier.fillMaxWidth().height(40.dp)
                .background(AppColors.getBgInput(), RoundedCornerShape(4.dp))
                .clickable(onClick = onClick).padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only an empty string shows the placeholder. A value of spaces counts as filled and
            // is drawn in the primary color.
            Text(
                if (value.isEmpty()) placeholder else value,
                fontSize = 14.sp,
                modifier = Modifier.weight(1f),
                color = if (value.isEmpty()) AppColors.getTextPlaceholder() else AppColors.getTextPrimary()
            )
            Text("›", fontSize = 18.sp, color = AppColors.getTextPlaceholder())
        }
    }
}

@Composable
private fun PreRegisteredBanner() {
    VerifyBannerBox(
        Icons.Outlined.Description,
        "还差一步：完善企业资料",
        "补全下面的资料并提交后进入审核；审核通过即可发布岗位、查看牛人",
        if (AppColors.isDarkThemeEnabled()) Color(0xFFFCD34D) else AppColors.WarningBg,
        AppColors.getWarningContainer()
    )
}
