/*
 * Holds every editable field and dialog flag of the job posting form as Compose snapshot state, so
 * composables reading these properties recompose when they change. The constructor seeds fields
 * from an optional draft. Salary, auto-refresh, welfare, tags, keywords, education, experience,
 * job type and headcount take draft values only when fromDraft is true. Title, description,
 * location, work-area selection, recruit type and category are copied from any non-null draft. The
 * one plain field, workAreaLoaded, is switched on through markWorkAreaLoaded.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.data.model.JobCreateRequest
import com.valdano.app.data.region.WorkAreaPickerState
import com.valdano.app.data.store.RegionTreeNode

internal class JobEditUiState(draft: JobPostDraft?, fromDraft: Boolean) {
    val textCheck = TextCheckState()
    var canConfigureAutoRefresh by mutableStateOf(false)
    /**
     * Without a restored draft value the interval is 0, and autoRefreshTouched is true only when
     * fromDraft is true and the draft holds an interval; for example, a draft with 12 hours gives
     * 12 and true, while the same draft with fromDraft false gives 0 and false.
     */
    var autoRefreshHours by mutableStateOf((if (fromDraft) draft?.autoRefreshIntervalHours else null) ?: 0)
    var autoRefreshTouched by mutableStateOf(fromDraft && draft?.autoRefreshIntervalHours != null)
    var title by mutableStateOf(draft?.title ?: "")
    var description by mutableStateOf(draft?.description ?: "")
    var salaryMin by mutableStateOf((if (fromDraft) draft?.salaryMin else null) ?: "")
    var salaryMax by mutableStateOf((if (fromDraft) draft?.salaryMax else null) ?: "")
    /**
     * Falls back to "range" when not restoring a draft or the draft has no type, while
     * salaryPeriod stays null in those cases.
     */
    var salaryType by mutableStateOf((if (fromDraft) draft?.salaryType else null) ?: "range")
    var salaryPeriod by mutableStateOf(if (fromDraft) draft?.salaryPeriod else null)
    var welfare by mutableStateOf((if (fromDraft) draft?.welfare else null) ?: emptyList<String>())
    var benefitTagIds by mutableStateOf((if (fromDraft) draft?.benefitTagIds else null) ?: emptyList<Int>())
    var keywords by mutableStateOf((if (fromDraft) draft?.keywords else null) ?: emptyList<String>())
    var showSalaryDetail by mutableStateOf(false)

    // 草稿中城市为空或空白时使用默认城市
    var city by mutableStateOf<String?>(draft?.city?.takeIf { !it.isBlank() } ?: "衡水")
    /**
     * Defaults to an empty string rather than null, even though the type is nullable.
     */
    var district by mutableStateOf<String?>(draft?.district ?: "")
    var address by mutableStateOf(draft?.address ?: "")
    var addressDetail by mutableStateOf(draft?.addressDetail ?: "")
    var addressName by mutableStateOf(draft?.addressName ?: "")
    var houseNumber by mutableStateOf(draft?.houseNumber ?: "")
    var latitude by mutableStateOf(draft?.latitude)
    var longitude by mutableStateOf(draft?.longitude)
    var regionId by mutableStateOf(draft?.regionId)
    var cityRegionId by mutableStateOf<Int?>(null)
    var regionOptions by mutableStateOf<List<RegionTreeNode>>(emptyList())
    var showRegionPicker by mutableStateOf(false)
    /** 工作区域选择 */
    var workArea by mutableStateOf(WorkAreaPickerState())
    var showWorkAreaPicker by mutableStateOf(false)
    /**
     * Not backed by mutableStateOf, so setting it triggers no recomposition; it can only be set
     * from outside through markWorkAreaLoaded and never returns to false.
     */
    var workAreaLoaded = false
        private set
    /**
     * Pair of the draft's regionId and workAreaCode, or null when there is no draft; unlike the
     * salary fields it ignores fromDraft.
     */
    var workAreaPendingSelect = draft?.let { it.regionId to it.workAreaCode }

    var education by mutableStateOf((if (fromDraft) draft?.education else null) ?: "")
    var experience by mutableStateOf((if (fromDraft) draft?.experience else null) ?: "")
    var jobType by mutableStateOf((if (fromDraft) draft?.jobType else null) ?: "full_time")
    /**
     * Taken from any draft regardless of fromDraft, with the fallback "fulltime", spelled
     * differently from jobType's fallback "full_time".
     */
    var recruitType by mutableStateOf(draft?.recruitType ?: "fulltime")
    var headcount by mutableStateOf((if (fromDraft) draft?.headcount else null) ?: "")

    var phoneInput by mutableStateOf("")
    var contactNameInput by mutableStateOf("")
    var contactEditIndex by mutableStateOf(0)
    /** 发布流程当前所在步骤 */
    var pageStep by mutableStateOf(0)

    var showAddressDialog by mutableStateOf(false)
    var showPhoneDialog by mutableStateOf(false)

    var categoryId by mutableStateOf(draft?.categoryId)
    var categoryName by mutableStateOf(draft?.categoryName ?: "")
    var showCategoryPicker by mutableStateOf(false)
    var submitLoadingMessage by mutableStateOf<String?>(null)

    var isSubmitting by mutableStateOf(false)
    var isAdvancing by mutableStateOf(false)
    var toast by mutableStateOf<String?>(null)
    var descriptionMinLength by mutableStateOf(10)
    var allowCategoryEditAfterPublish by mutableStateOf(false)
    var blockedCompanyVerifyStatus by mutableStateOf<String?>(null)
    /** 提交后显示的说明弹窗 */
    var showSubmittedDialog by mutableStateOf(false)
    var showExitDialog by mutableStateOf(false)
    var publishError by mutableStateOf<String?>(null)
    var pendingPublishChargeRequest by mutableStateOf<JobCreateRequest?>(null)
    var publishChargeMessage by mutableStateOf<String?>(null)
    var secondStepSnapshot by mutableStateOf<JobSecondStepSnapshot?>(null)

    fun markWorkAreaLoaded() {
        workAreaLoaded = true
    }
}
