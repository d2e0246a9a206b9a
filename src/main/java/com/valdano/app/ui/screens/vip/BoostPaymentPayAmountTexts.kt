/*
 * Composable lambda for the amount still due. A bold 14sp label is followed by pay, formatted by
 * formatDecimal, prefixed with ¥ and drawn at 18sp in accentBlue.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors as BaselineColors
import app.paywall.PropMallService.Companion.formatDecimal

private class BoostPaymentPayAmountTexts(
    val pay: Double
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "还需微信支付",
            color = BaselineColors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        // Like the other payment pieces, it emits two sibling texts and leaves their arrangement
        // to the caller.
        Text(
            text = "¥${formatDecimal(2, pay)}",
            color = BaselineColors.accentBlue,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
