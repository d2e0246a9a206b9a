/*
 * Holds order, job, days and boost type; amount is private and not exposed.
 */
package com.valdano.app.ui.screens.vip

class UnpaidShortfall(val orderId: Int, val jobId: Int, val days: Int, val boostType: String, private val amount: Double)
