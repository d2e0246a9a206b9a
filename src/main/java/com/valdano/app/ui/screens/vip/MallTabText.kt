/*
 * Builds the top discount label from top divided by topList. It returns empty text when there is
 * no discount or when topList is not positive, so it never divides by zero.
 */
package com.valdano.app.ui.screens.vip

import com.valdano.app.data.model.PropMallPrices
import app.paywall.PropMallService.Companion.formatRate

object MallTabText {
    fun formatDiscount(prices: PropMallPrices): String =
        if (prices.hasTopDiscount && prices.topList > 0) formatRate(prices.top / prices.topList) else ""
}
