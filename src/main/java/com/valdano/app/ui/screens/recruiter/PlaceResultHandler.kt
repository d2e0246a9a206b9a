/*
 * Handles two kinds of selection in one class: choosing an address place (kind 0) and choosing a
 * publisher account filter (kind 1). Five slots are shared by both kinds: scopeOrProvinceIndex,
 * statsOrDistrict, accountIdOrStreet, menuOrResolving and paginatorOrCityIndex. They hold
 * different objects depending on the constructor, and invoke casts them back according to kind.
 * The last five states are handled the same way for both kinds.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.location.LatLng
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The constructor is private so that each kind can only be paired with the slot layout its public
 * constructor sets up.
 */
internal class PlaceResultHandler private constructor(
    val kind: Int,
    val scopeOrProvinceIndex: Any,
    val statsOrDistrict: MutableState<*>,
    val accountIdOrStreet: MutableState<*>,
    val menuOrResolving: MutableState<*>,
    val paginatorOrCityIndex: Any,
    val regionCandidate: MutableState<*>,
    val nearbyPlaces: MutableState<*>,
    val selectedPlaceIndex: MutableState<*>,
    val mapCenter: MutableState<*>,
    val pickerVisible: MutableState<*>
) : (Any?) -> Unit {

    /**
     * Selects kind 1: the scope, stats, account id, menu flag and paginator fill the shared slots.
     */
    constructor(
        scope: CoroutineScope,
        stats: MutableState<*>,
        selectedAccountId: MutableState<*>,
        paginator: Paginator<*>,
        menuExpanded: MutableState<*>,
        regionCandidate: MutableState<*>,
        nearbyPlaces: MutableState<*>,
        selectedPlaceIndex: MutableState<*>,
        mapCenter: MutableState<*>,
        pickerVisible: MutableState<*>
    ) : this(
        1, scope, stats, selectedAccountId, menuExpanded, paginator,
        regionCandidate, nearbyPlaces, selectedPlaceIndex, mapCenter, pickerVisible
    )

    /**
     * Selects kind 0: the province and city index states take the slots that kind 1 uses for the
     * scope and the paginator.
     */
    constructor(
        provinceIndex: MutableIntState,
        cityIndex: MutableIntState,
        district: MutableState<*>,
        street: MutableState<*>,
        resolving: MutableState<*>,
        regionCandidate: MutableState<*>,
        nearbyPlaces: MutableState<*>,
        selectedPlaceIndex: MutableState<*>,
        mapCenter: MutableState<*>,
        pickerVisible: MutableState<*>
    ) : this(
        0, provinceIndex, district, street, resolving, cityIndex,
        regionCandidate, nearbyPlaces, selectedPlaceIndex, mapCenter, pickerVisible
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val place = p1 as JobAddressPlace
                // The province, city, district and street states go to nextRequestId before
                // resolving is set to true; its return value is not used here.
                nextRequestId(
                    scopeOrProvinceIndex as MutableIntState,
                    paginatorOrCityIndex as MutableIntState,
                    statsOrDistrict as MutableState<AddressRegionOption?>,
                    accountIdOrStreet as MutableState<AddressRegionOption?>
                )
                setResolvingRegion(menuOrResolving as MutableState<Boolean>, true)
                (regionCandidate as MutableState<Any?>).value = null
                val places = nearbyPlaces as MutableState<List<JobAddressPlace>>
                // Puts the chosen place first and drops other entries with the same name and
                // address, so the place appears only once and index 0 points at it. For example,
                // picking B from [A, B] gives [B, A].
                places.value =
                    listOf(place) + places.value.filterNot { it.name == place.name && it.address == place.address }
                (selectedPlaceIndex as MutableState<Int>).value = 0
                (mapCenter as MutableState<LatLng?>).value = LatLng(place.latitude, place.longitude)
                (pickerVisible as MutableState<Boolean>).value = false
            }
            else -> {
                // With three publisher accounts, index 2 yields the second account's userId. Index
                // 0 yields null, and index 5 also yields null because getOrNull finds nothing. A
                // null publisherAccounts list behaves like an empty one.
                val index = p1 as Int
                val stats = statsOrDistrict as MutableState<JobManageStats>
                // Index 0 stands for "all accounts"; the others map onto the publisher account list
                val accountId = if (index > 0) {
                    (stats.value.publisherAccounts ?: emptyList()).getOrNull(index - 1)?.userId
                } else {
                    null
                }
                val selectedAccountId = accountIdOrStreet as MutableState<Int?>
                selectedAccountId.value = accountId
                (menuOrResolving as MutableState<Boolean>).value = false
                // The account id and the closed menu are written synchronously before the reload
                // is launched.
                val paginator = paginatorOrCityIndex as Paginator<*>
                (scopeOrProvinceIndex as CoroutineScope).launch {
                    reloadFilteredJobs(
                        paginator,
                        regionCandidate,
                        nearbyPlaces,
                        selectedPlaceIndex,
                        mapCenter,
                        selectedAccountId,
                        stats,
                        pickerVisible
                    )
                }
            }
        }
    }
}
