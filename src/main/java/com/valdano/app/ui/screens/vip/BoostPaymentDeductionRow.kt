/*
 * Composable lambda for the coin deduction line of the payment breakdown. It shows a label text,
 * then a bottom-aligned Row holding the deducted coins, formatted by formatDecimal and prefixed
 * with a minus sign. A smaller note in the tertiary colour may follow the amount.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors as BaselineColors
import app.paywall.PropMallService.Companion.formatDecimal

private class BoostPaymentDeductionRow(
    val coins: Double,
    val pay: Double
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "招聘币抵扣",
            color = BaselineColors.textPrimary,
            fontSize = 14.sp
        )
        // Bottom alignment keeps the 12sp note level with the foot of the 14sp amount.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                text = "− ${formatDecimal(2, coins)} 币",
                color = BaselineColors.textPrimary,
                fontSize = 14.sp
            )
            // The note needs both values above zero: coins 5.0 with pay 12.0 shows it, while coins
            // 5.0 with pay 0.0, or coins 0.0 with any pay, shows only the amount.
            if (pay > 0.0 && coins > 0.0) {
                Text(
                    text = " 余额全部",
                    color = BaselineColors.textTertiary,
                    fontSize = 12.sp
                )
            }
        }
    }
}
