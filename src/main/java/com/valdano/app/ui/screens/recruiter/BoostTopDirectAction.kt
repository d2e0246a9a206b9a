/*
 * Sends a boost-to-top request straight to onBoostTopClick, skipping the pilot and sub-account
 * checks done in BoostTopClickAction. It forwards the same job, coroutine scope and shared Compose
 * states in the same order. Any pricing, tier or dialog state that onBoostTopClick writes is
 * therefore shared with the other screens holding these holders.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.fenberel.TopStartViewModel
import com.valdano.app.data.model.Job
import kotlinx.coroutines.CoroutineScope

class BoostTopDirectAction(private val job: Job, private val scope: CoroutineScope, private val topReservationEnabled: MutableState<Boolean>, private val toast: MutableState<String?>, private val pendingBoostJob: MutableState<Job?>, private val boostType: MutableState<String>, private val boostDays: MutableState<String>, private val topStart: TopStartViewModel, private val topUnitPrice: MutableIntState, private val superTopUnitPrice: MutableIntState, private val topPriceTiers: MutableState<Map<Int, Int>>, private val superTopPriceTiers: MutableState<Map<Int, Int>>, private val showBoostDialog: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        onBoostTopClick(
            job,
            scope,
            topReservationEnabled,
            toast,
            pendingBoostJob,
            boostType,
            boostDays,
            topStart,
            topUnitPrice,
            superTopUnitPrice,
            topPriceTiers,
            superTopPriceTiers,
            showBoostDialog
        )
    }
}
