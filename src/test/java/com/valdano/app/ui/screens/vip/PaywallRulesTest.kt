package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.mutableStateOf
import com.valdano.app.data.model.PropMallOverview
import com.valdano.app.data.model.PropMallPriceTier
import com.valdano.app.data.model.PropMallPrices
import com.valdano.app.ui.screens.order.remainingSecondsFrom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.OffsetDateTime

/** The rules the boost order and the pay page rest on: what a top costs, what is left to pay, how long an order waits. */
class PaywallRulesTest {
    private fun state(days: Int, type: String, balance: Double) = BoostOrderState(mutableStateOf(7), mutableStateOf(days), mutableStateOf(type), 7).apply {
        overview = PropMallOverview(
            balance = balance,
            prices = PropMallPrices(top = 30.0, superTop = 60.0, topTiers = listOf(PropMallPriceTier(7, 170.0)), superTopTiers = listOf(PropMallPriceTier(7, 340.0))),
        )
    }

    @Test
    fun aTopCostsItsTierElseTheDayPriceTimesTheDays() {
        assertEquals(170.0, state(7, "top", 0.0).totalPrice, 0.001)
        assertEquals(340.0, state(7, "super_top", 0.0).totalPrice, 0.001)
        assertEquals(90.0, state(3, "top", 0.0).totalPrice, 0.001)
    }

    @Test
    fun theBalancePaysFirstAndADebtCountsAsNone() {
        assertEquals(50.0, state(7, "top", 120.0).unpaidAmount, 0.001)
        assertEquals(0.0, state(3, "top", 500.0).unpaidAmount, 0.001)
        assertEquals(170.0, state(7, "top", -20.0).unpaidAmount, 0.001)
    }

    @Test
    fun anOrderWaitsHalfAnHourFromItsCreation() {
        val left = remainingSecondsFrom(OffsetDateTime.now().minusMinutes(25).toString())
        assertTrue("about 300 s left, got $left", left in 295..300)
        assertEquals(0, remainingSecondsFrom(OffsetDateTime.now().minusHours(1).toString()))
        // A time that doesn't parse grants the full half hour; a blank one none.
        assertEquals(1800, remainingSecondsFrom("yesterday"))
        assertEquals(0, remainingSecondsFrom(""))
    }
}
