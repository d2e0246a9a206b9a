/*
 * Checks the pricing and payment rules behind the boost order and the recharge, with no UI. A
 * helper builds a BoostOrderState over a fixed price list, so totals and unpaid amounts can be
 * traced by hand. The order timer is checked against the current time. The recharge tap and flow
 * run with a dispatcher that only records work and a lifecycle owner that fails when touched.
 */
package com.valdano.app.ui.screens.vip

import android.content.ContextWrapper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.paywall.HandlePayAction
import app.paywall.RechargePaymentFlow
import app.paywall.ServiceInfo
import com.valdano.app.data.model.RechargeTier
import com.valdano.app.data.model.PropMallOverview
import com.valdano.app.data.model.PropMallPriceTier
import com.valdano.app.data.model.PropMallPrices
import com.valdano.app.ui.screens.order.remainingSecondsFrom
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.OffsetDateTime
import kotlin.coroutines.CoroutineContext

/**
 * The rules the boost order, the pay page and the recharge rest on: what a top costs, what is left to pay, how long an
 * order waits, one purchase a tap, and what a recharge shows while online payment is off.
 */
class PaywallRulesTest {
    /**
     * Tiers exist only for 7 days, so a 7-day boost takes its tier price and any other day count
     * falls back to the day price.
     */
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
        // There is no 3-day tier, so the price is 30 a day times 3, which gives 90.
        assertEquals(90.0, state(3, "top", 0.0).totalPrice, 0.001)
    }

    @Test
    fun theBalancePaysFirstAndADebtCountsAsNone() {
        // A balance of 120 against 170 leaves 50 to pay.
        assertEquals(50.0, state(7, "top", 120.0).unpaidAmount, 0.001)
        // A balance of 500 covers the 90 in full, so nothing is left to pay.
        assertEquals(0.0, state(3, "top", 500.0).unpaidAmount, 0.001)
        // A balance of -20 counts as 0, so the whole 170 stays unpaid.
        assertEquals(170.0, state(7, "top", -20.0).unpaidAmount, 0.001)
    }

    @Test
    fun anOrderWaitsHalfAnHourFromItsCreation() {
        val left = remainingSecondsFrom(OffsetDateTime.now().minusMinutes(25).toString())
        // Half an hour is 1800 s, and 25 minutes gone leaves 300; the range allows for the seconds
        // that pass while the test runs.
        assertTrue("about 300 s left, got $left", left in 295..300)
        assertEquals(0, remainingSecondsFrom(OffsetDateTime.now().minusHours(1).toString()))
        // A time that doesn't parse grants the full half hour; a blank one none.
        assertEquals(1800, remainingSecondsFrom("yesterday"))
        assertEquals(0, remainingSecondsFrom(""))
    }

    @Test
    fun aTapWhileARechargeIsBeingOrderedOrWithoutATierStartsNothing() {
        val started = mutableListOf<Runnable>()
        // This dispatcher stores each launched block without running it, so the first purchase
        // never finishes and creating stays true.
        val scope = CoroutineScope(Job() + object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) { started += block }
        })
        val creating = mutableStateOf(false)
        fun tap(tier: RechargeTier?) = HandlePayAction(
            tier, scope, creating, ContextWrapper(null), LifecycleRegistry.createUnsafe(owner), {}, {},
            mutableStateOf(null), mutableStateOf(null), mutableStateOf(null), mutableStateOf(false),
        ).invoke()
        tap(null)
        assertEquals(0, started.size)
        tap(RechargeTier(1, 50.0))
        // This repeat tap finds creating already true and launches nothing, so only one block is
        // recorded.
        tap(RechargeTier(1, 50.0))
        assertEquals(1, started.size)
        assertTrue(creating.value)
    }

    @Test
    fun aRechargeWithOnlinePayOffHandsOverTheServicePhoneAndTakesTheProgressDown() = runBlocking {
        val phone = mutableStateOf<String?>(null)
        val progress = mutableStateOf(true)
        val paid = mutableListOf<String>()
        // The false in ServiceInfo turns online payment off, so the flow puts the service number
        // into phone instead of paying.
        RechargePaymentFlow(
            RechargeTier(2, 100.0), ContextWrapper(null), owner, { paid += "paid" }, { paid += "refresh" },
            mutableStateOf(ServiceInfo(false, "400-000-0000")), phone, mutableStateOf(null), mutableStateOf(null), progress,
        ).run()
        assertEquals("400-000-0000", phone.value)
        assertFalse(progress.value)
        assertEquals(emptyList<String>(), paid)
    }

    private val owner = object : LifecycleOwner {
        // Reading the lifecycle fails the test, so any step that would start a payment app shows
        // up.
        override val lifecycle: Lifecycle get() = throw AssertionError("the flow doesn't hand off to a payment app here")
    }
}
