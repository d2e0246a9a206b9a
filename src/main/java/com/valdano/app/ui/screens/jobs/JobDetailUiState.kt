/*
 * Holds job detail screen state as Compose snapshot state, so assigning any var recomposes the
 * composables that read it. Fields cluster into loading, favorite, apply and call, boost pricing,
 * poster, sharing and dialog visibility groups. No method here runs logic; callers set and clear
 * each flag themselves, and isPosterGenerating is the one derived value.
 */
package com.valdano.app.ui.screens.jobs

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.JobContactItem

/** 岗位详情页的 UI 状态。 */
class JobDetailUiState {
    var job by mutableStateOf<Job?>(null)
    /**
     * Nullable Boolean, so readers face three states, not two.
     */
    var isFavorited by mutableStateOf<Boolean?>(null)
    var isTogglingFavorite by mutableStateOf(false)
    /**
     * Starts true, while the other busy flags start false.
     */
    var isLoading by mutableStateOf(true)
    var isJobUnavailable by mutableStateOf(false)
    var loadFailed by mutableStateOf(false)
    /**
     * mutableStateOf compares by equality, so writing the current value again notifies nobody;
     * change the number to trigger readers.
     */
    var loadRetryKey by mutableStateOf(0)
    var toast by mutableStateOf<String?>(null)
    var applying by mutableStateOf(false)
    var isCheckingResume by mutableStateOf(false)
    var isStartingChat by mutableStateOf(false)
    var resumeGateRequest by mutableStateOf<String?>(null)
    var pendingCall by mutableStateOf(false)
    var isPreparingCall by mutableStateOf(false)
    var showCloseJobConfirm by mutableStateOf(false)
    var showBoostDialog by mutableStateOf(false)
    var showBoostDaysMenu by mutableStateOf(false)
    var boostType by mutableStateOf("top")
    var boostDays by mutableStateOf("3")
    /**
     * Unit prices default to 10 and 50 until a caller replaces them.
     */
    var boostTopUnitPrice by mutableStateOf(10)
    var boostSuperUnitPrice by mutableStateOf(50)
    /**
     * Both tier maps start empty, so every lookup yields null until they are filled.
     */
    var boostTopPriceTiers by mutableStateOf<Map<String, Int>>(emptyMap())
    var boostSuperPriceTiers by mutableStateOf<Map<String, Int>>(emptyMap())
    var isBoosting by mutableStateOf(false)
    var operationLoadingMessage by mutableStateOf<String?>(null)
    var showInsufficientBalance by mutableStateOf(false)
    /**
     * Star-projected Pair, so readers must cast each component before use.
     */
    var similarResult by mutableStateOf<Pair<*, *>?>(null)
    var publicResumePrompt by mutableStateOf<PendingPublicResumePrompt?>(null)
    var dupPhoneDialog by mutableStateOf<String?>(null)
    var showDupNoPhoneDialog by mutableStateOf(false)
    var contactPickerContacts by mutableStateOf<List<JobContactItem>>(emptyList())
    var contactPickerSubtitle by mutableStateOf("")
    var showPoster by mutableStateOf(false)
    /**
     * Visible only inside this module, unlike the other fields.
     */
    internal var posterTemplates by mutableStateOf<List<JobPosterTemplate>>(emptyList())
    /**
     * Not tied to posterTemplates; the default 0 is out of range while that list is empty, so
     * check its size before indexing.
     */
    var selectedPosterIndex by mutableStateOf(0)
    var posterQrUrl by mutableStateOf<String?>(null)
    var posterFooterText by mutableStateOf<String?>(null)
    var posterLoading by mutableStateOf(false)
    var posterBitmap by mutableStateOf<Bitmap?>(null)
    var posterError by mutableStateOf<String?>(null)
    /**
     * Same equality rule as loadRetryKey: only a changed number notifies readers.
     */
    var posterGenerationId by mutableStateOf(0)
    var posterSaving by mutableStateOf(false)
    var showPosterPermissionSettings by mutableStateOf(false)
    var showStorageNotice by mutableStateOf(false)
    var shareSheetText by mutableStateOf<String?>(null)
    var shareSheetJob by mutableStateOf<Job?>(null)
    var showApplySuccess by mutableStateOf(false)
    /**
     * Alias of posterLoading with no state of its own.
     */
    val isPosterGenerating: Boolean get() = posterLoading
    var toastMessage by mutableStateOf<String?>(null)
    var showShareSheet by mutableStateOf(false)
    var selectedTags by mutableStateOf<List<String>>(emptyList())
    var pendingCallPhone by mutableStateOf<String?>(null)
    var pendingCallName by mutableStateOf<String?>(null)
    var showReportDialog by mutableStateOf(false)
    var showMoreMenu by mutableStateOf(false)
    var showContactDialog by mutableStateOf(false)
    var reloadKey by mutableStateOf(0)
    var showTopSheet by mutableStateOf(false)
    var isTopSubmitting by mutableStateOf(false)
    var showTopConfirm by mutableStateOf(false)
    var showTopResult by mutableStateOf(false)
    var showDeleteConfirm by mutableStateOf(false)
    var previewImageUrl by mutableStateOf<String?>(null)
    var showMapSheet by mutableStateOf(false)
    var activeNotice by mutableStateOf<String?>(null)
    var pendingShareTarget by mutableStateOf<String?>(null)
    var topType by mutableStateOf("top")
}
