package com.valdano.app.ui.screens.vip

import com.valdano.app.data.model.PropMallPrices
import common.fmtRate

object MallTabText {
    /**
     * A positive topList also prevents division by zero; e.g. 8.0 over 10.0 passes 0.8.
     */
    fun formatDiscount(prices: PropMallPrices): String =
        if (prices.hasTopDiscount && prices.topList > 0) fmtRate(prices.top / prices.topList) else ""
}
