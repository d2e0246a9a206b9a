package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class TalentListUiState {
    var showCategoryPicker by mutableStateOf(false)
    var toast by mutableStateOf<String?>(null)
    var showFilterSheet by mutableStateOf(false)
    var showRegionPickerUi by mutableStateOf(false)
    var noCompanyGate by mutableStateOf(false)
    var dismissTarget by mutableStateOf<TalentCardModel?>(null)
    var dismissSubmitting by mutableStateOf(false)
    var showPendingJobDraftDialog by mutableStateOf(false)
    var isRecommendationLoading by mutableStateOf(false)
    var isUserRefreshing by mutableStateOf(false)
    var lastTalentRequestFailed by mutableStateOf(false)
    /**
     * A counter rather than a flag; it starts at 0.
     */
    var recommendationRequestGeneration by mutableStateOf(0)
    var showSortSheet by mutableStateOf(false)

    /** Opens or closes the filter sheet (TalentListCloseAction closes it before its follow-up runs). */
    fun setFilterSheetOpen(open: Boolean) { showFilterSheet = open }

    fun setSortSheetOpen(open: Boolean) { showSortSheet = open }

    /** Kotlin callers' form of the property's setter (TalentUiActions); Java keeps the setter itself. */
    @JvmName("openCategoryPicker")
    fun setShowCategoryPicker(open: Boolean) { showCategoryPicker = open }
}
