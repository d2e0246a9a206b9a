/*
 * Fetches the seeker prop packages, the user's own prop records and the competitiveness history as
 * three concurrent GET requests in the receiver scope, then writes each result into its Compose
 * state. Only the history request is shielded from failure; the other two surface errors at await.
 */
package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.CompetitivenessHistoryItem
import com.valdano.app.data.model.SeekerPropPackage
import com.valdano.app.data.model.SeekerPropRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadSeekerPropsInScope(
    packages: MutableState<List<SeekerPropPackage>>,
    records: MutableState<List<SeekerPropRecord>>,
    history: MutableState<List<CompetitivenessHistoryItem>>,
) {
    // All three requests are started before any await, so they run side by side rather than one
    // after another.
    val packageJob = async {
        APIClient.requestOn<List<SeekerPropPackage>>(
            "GET",
            "/seeker-vip/props/packages",
            type = object : TypeToken<List<SeekerPropPackage>>() {}.type,
        )
    }
    val recordJob = async {
        APIClient.requestOn<List<SeekerPropRecord>>(
            "GET",
            "/seeker-vip/props/mine",
            type = object : TypeToken<List<SeekerPropRecord>>() {}.type,
        )
    }
    // History is optional: a failed or empty response falls back to an empty list
    val historyJob = async {
        runCatching {
            APIClient.requestOn<List<CompetitivenessHistoryItem>>(
                "GET",
                "/seeker-vip/competitiveness/history",
                type = object : TypeToken<List<CompetitivenessHistoryItem>>() {}.type,
            )
        }.getOrNull() ?: emptyList()
    }
    // States are assigned in a fixed order; if the package or record await throws, every state
    // after it keeps its previous value.
    packages.value = packageJob.await()
    records.value = recordJob.await()
    history.value = historyJob.await()
}
