/*
 * Composable lambda showing the order total as a label text followed by state.totalPrice,
 * formatted by formatDecimal with 2 as its first argument and given the coin suffix.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors as BaselineColors
import app.paywall.PropMallService.Companion.formatDecimal

private class BoostPaymentCardTotal(
    val state: BoostOrderState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = "本次",
            color = BaselineColors.textPrimary,
            fontSize = 14.sp
        )
        // It adds no Row or Column of its own, so the two texts fall into whatever layout invokes
        // this lambda.
        Text(
            text = "${formatDecimal(2, state.totalPrice)} 币",
            color = BaselineColors.textPrimary,
            fontSize = 14.sp
        )
    }
}
