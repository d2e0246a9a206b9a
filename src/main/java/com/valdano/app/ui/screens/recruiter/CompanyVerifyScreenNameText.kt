/*
 * Shows the company name read from a business license as ocrName and says it is now the full
 * company name. It also says that originalAsShort, the name the user entered earlier, is kept as
 * the short name. A closing warning says the name can be edited once before submitting, and that
 * an edited name goes to platform review.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CompanyVerifyScreenNameText(
    private val ocrName: String,
    private val originalAsShort: String,
) {
    @Composable
    fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1696822239,
                    changed,
                    -1,
                    "com.valdano.app.ui.screens.recruiter.CompanyVerifyScreen.<anonymous>.<anonymous> (CompanyVerifyScreen.kt:450)"
                )
            }
            // Both values are joined in as given, so an empty ocrName leaves an empty line under
            // the heading.
            Text(
                text = "营业执照上的公司名称为：\n" +
                    ocrName +
                    "\n\n已将该名称设为「企业全称」，您之前填写的\"" +
                    originalAsShort +
                    "\"自动保留为「企业简称」。识别不准或不想用执照全称，可在提交前修改一次名称，改过的名称需平台审核。"
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
