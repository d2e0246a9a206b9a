/*
 * Builds the centered site-information footer that is shown as one lazy-list item. From top to
 * bottom it holds the phone row, optional service hours, license entries, the agreement links, and
 * optional operator, ICP, public-security and app-filing lines. The site values arrive as
 * MutableState and are read during composition, so a change to any of them recomposes this block.
 * Navigation goes through the caller's onNavigate callback, and phone requests go through the
 * shared pendingSitePhone state.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors.textTertiary

/**
 * FlowRow needs the ExperimentalLayoutApi opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
internal class SiteInfoItem(
    private val context: Context,
    private val siteAppFilingCode: MutableState<String>,
    private val siteServicePhone: MutableState<String>,
    private val siteReportPhone: MutableState<String>,
    private val pendingSitePhone: MutableState<MineSitePhoneAction?>,
    private val siteServiceWorkTime: MutableState<String>,
    private val siteBusinessLicenseCode: MutableState<String>,
    private val siteBusinessLicenseImage: MutableState<String>,
    private val siteHumanResourceLicense: MutableState<String>,
    private val siteResourcesServiceImage: MutableState<String>,
    private val siteTelecomLicense: MutableState<String>,
    private val siteValueAddedTelecomImage: MutableState<String>,
    private val onNavigate: (String) -> Unit,
    private val siteCompany: MutableState<String>,
    private val siteIcpNumber: MutableState<String>,
    private val sitePublicSecurityRecord: MutableState<String>
) {
    @Composable
    fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = getMineGutter()).padding(top = 12.dp, bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // FlowRow lets the phone entries wrap onto a new centered line when the width is too
            // narrow for a single row.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.Center
            ) {
                // Passes the state holders themselves rather than their values, so the reads
                // happen inside SitePhoneRow.
                SitePhoneRow(
                    siteServicePhone = siteServicePhone,
                    siteReportPhone = siteReportPhone,
                    pendingSitePhone = pendingSitePhone
                )
            }
            // isNotBlank rejects both empty and whitespace-only values, so a value of "  " hides
            // the line instead of showing a bare label.
            if (siteServiceWorkTime.value.isNotBlank()) {
                Text(
                    text = "服务时间：" + siteServiceWorkTime.value,
                    color = textTertiary,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }

            // 编号或图片任一存在即显示对应的资质入口
            val licenseNumberPresent = siteBusinessLicenseCode.value.isNotBlank()
            val licenseImagePresent = siteBusinessLicenseImage.value.isNotBlank()
            // For example, an empty license code with a non-blank image value still gives true.
            val showBusinessLicense = licenseNumberPresent || licenseImagePresent

            val hrLicenseNumberPresent = siteHumanResourceLicense.value.isNotBlank()
            val hrLicenseImagePresent = siteResourcesServiceImage.value.isNotBlank()
            val showHrLicense = hrLicenseNumberPresent || hrLicenseImagePresent

            val telecomLicenseNumberPresent = siteTelecomLicense.value.isNotBlank()
            val telecomLicenseImagePresent = siteValueAddedTelecomImage.value.isNotBlank()
            val showTelecomLicense = telecomLicenseNumberPresent || telecomLicenseImagePresent

            // Skipping the whole row when all three flags are false matters because an empty
            // FlowRow would still count as a child, and spacedBy would add an extra 2.dp gap
            // around it.
            if (showBusinessLicense || showHrLicense || showTelecomLicense) {
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Only the three flags and the callback are passed here; the license numbers
                    // and image values are never handed to SiteLicenseRow.
                    SiteLicenseRow(
                        showBusinessLicense = showBusinessLicense,
                        showHrLicense = showHrLicense,
                        showTelecomLicense = showTelecomLicense,
                        onNavigate = onNavigate
                    )
                }
            }
            // The agreement links are always shown, whatever site values are present.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.Center
            ) {
                // with(...) brings the FlowRowScope extension into scope, and a new
                // FooterLinksContent is created on every recomposition.
                with(FooterLinksContent(onNavigate = onNavigate)) { invoke() }
            }
            // The operator, ICP and public-security lines below follow the same pattern: a fixed
            // label plus the value, shown only when the value is not blank.
            if (siteCompany.value.isNotBlank()) {
                Text(
                    text = "运营主体：" + siteCompany.value,
                    color = textTertiary,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
            if (siteIcpNumber.value.isNotBlank()) {
                Text(
                    text = "ICP备案：" + siteIcpNumber.value,
                    color = textTertiary,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
            if (sitePublicSecurityRecord.value.isNotBlank()) {
                Text(
                    text = "公安备案：" + sitePublicSecurityRecord.value,
                    color = textTertiary,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
            // This is the only tappable text line, and a tap always calls
            // openAppFilingSite(context), whatever the code's value is.
            if (siteAppFilingCode.value.isNotBlank()) {
                // heightIn gives the tap area at least the footer links' visual height, even
                // though the text inside is only 12.sp.
                Box(
                    modifier = Modifier.fillMaxWidth().heightIn(min = getMineFooterLinkVisualHeight())
                        .clickable { openAppFilingSite(context) }
                        .semantics {
                            // Setting the description and the Button role makes screen readers
                            // announce the same text that is shown and treat the box as a button.
                            contentDescription = "APP备案：" + siteAppFilingCode.value
                            role = Role.Button
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "APP备案：" + siteAppFilingCode.value,
                        color = textTertiary,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
