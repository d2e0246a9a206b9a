/*
 * Runs one of four click actions chosen by kind. The eight untyped fields carry different meanings
 * for each kind and are cast back inside invoke. Kind 0 starts a detail action for a loaded
 * resume, and kind 1 puts a category picker behind a login check and a guide check. Kind 2 applies
 * a region selection, and any other kind exports a resume document. The secondary constructors fix
 * kind to 2 and 3; kinds 0 and 1 go through the primary constructor, whose argument layout must
 * match the casts below.
 */
package com.valdano.app.ui.screens.talents

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.content.ContextCompat
import app.ui.compose.AttachmentOpenRequest
import com.valdano.app.data.model.Resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click actions of the talent screens; [kind] selects which action runs. */
class TalentUiActions(
    @JvmField val callback: Any?,
    @JvmField val target: Any?,
    @JvmField val controller: Any?,
    @JvmField val dataSource: Any?,
    @JvmField val isExpanded: State<*>,
    @JvmField val context: Any?,
    @JvmField val resume: Any?,
    @JvmField val kind: Int,
) : () -> Unit {

    /**
     * For kind 2, the scope goes to callback, the tag list to target, the picker flag to
     * controller and the guide flag to dataSource. The display range goes to isExpanded and the
     * regions to resume.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        regions: List<*>,
        selectedTags: MutableState<List<*>>,
        showPicker: MutableState<Boolean>,
        guideDismissed: MutableState<Boolean>,
        displayRange: MutableState<String>,
    ) : this(
        callback = scope,
        target = selectedTags,
        controller = showPicker,
        dataSource = guideDismissed,
        isExpanded = displayRange,
        context = context,
        resume = regions,
        kind = 2,
    )

    /**
     * Kind 3 lands in the else branch. There, target is a flag that invoke clears, controller
     * receives the user message, dataSource the permission-request flag and isExpanded the
     * export-in-progress flag.
     */
    constructor(
        context: Context,
        resume: AttachmentOpenRequest,
        callback: CoroutineScope,
        target: MutableState<Boolean>,
        controller: MutableState<String?>,
        dataSource: MutableState<Boolean>,
        isExpanded: MutableState<Boolean>,
    ) : this(
        callback = callback,
        target = target,
        controller = controller,
        dataSource = dataSource,
        isExpanded = isExpanded,
        context = context,
        resume = resume,
        kind = 3,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // Without a loaded resume invoke returns at once; otherwise controller is set to
                // true before the coroutine starts.
                val resume = (target as MutableState<Resume?>).value ?: return
                (controller as MutableState<Boolean>).value = true
                (callback as CoroutineScope).launch {
                    // In kind 0, dataSource, isExpanded, context and resume must all hold
                    // MutableStates, or these casts throw when the coroutine runs.
                    talentDetailActionBlock(
                        resume = resume,
                        sourceState = dataSource as MutableState<String>,
                        actionOverlay = isExpanded as MutableState<String?>,
                        toastState = context as MutableState<String?>,
                        statusState = this@TalentUiActions.resume as MutableState<String>,
                    )
                }
            }
            1 -> {
                // A logged-out user only produces a "quick_login" call on callback, if callback is
                // not null.
                if (!isLoggedIn(isExpanded as State<Boolean>)) {
                    (callback as ((Any?) -> Any?)?)?.invoke("quick_login")
                } else {
                    (target as FocusManager).clearFocus()
                    (controller as SoftwareKeyboardController?)?.hide()
                    val uiState = dataSource as TalentListUiState
                    // Focus and keyboard are dropped first. The picker opens only when
                    // showCompanyGuideIfNeeded returns false, so on that click the guide takes the
                    // picker's place.
                    val hasToast = showCompanyGuideIfNeeded(
                        serviceKeyword = context as TalentDataSource,
                        uiState = uiState,
                        context = resume as Context,
                    )
                    if (!hasToast) {
                        uiState.setShowCategoryPicker(true)
                    }
                }
            }
            2 -> {
                (callback as CoroutineScope).launch {
                    // The coroutine performs the whole region apply; invoke itself changes no
                    // state for this kind.
                    talentRegionPickerApplyBlock(
                        context = context as Context,
                        selectedLevels = resume as List<*>,
                        displayRange = isExpanded as MutableState<String?>,
                        showPicker = controller as MutableState<Boolean>,
                        hasSelectedRegion = dataSource as MutableState<Boolean>,
                        isSubmitting = isExpanded as MutableState<String?>,
                    )
                }
            }
            else -> {
                (target as MutableState<Boolean>).value = false
                val captureNow = context as Context
                val request = resume as AttachmentOpenRequest
                // On API 28 and below, a permission missing from the manifest cannot be granted at
                // runtime. In that case the document is shared instead, and controller gets one of
                // two messages depending on openResumeShare's result.
                if (Build.VERSION.SDK_INT <= 28) {
                    // If the manifest lookup fails, assume the permission is declared.
                    val hasWritePermission = runCatching {
                        val requestedPermissions = captureNow.packageManager.getPackageInfo(
                            captureNow.packageName,
                            PackageManager.GET_PERMISSIONS,
                        ).requestedPermissions
                        requestedPermissions != null &&
                            requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }.getOrDefault(true)
                    if (!hasWritePermission) {
                        (controller as MutableState<String?>).value =
                            if (openResumeShare(
                                    context = captureNow,
                                    resume = request.document,
                                )
                            ) {
                                "已打开分享，可保存到手机或发给朋友"
                            } else {
                                "分享失败，请重试"
                            }
                        // Returning here skips the permission check and the export below.
                        return
                    }
                }

                // Example: on API 26 with the permission declared but not granted, only dataSource
                // becomes true and no export starts. On API 29 or later this check is skipped and
                // the export runs directly.
                if (
                    Build.VERSION.SDK_INT <= 28 &&
                    ContextCompat.checkSelfPermission(
                        captureNow,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    (dataSource as MutableState<Boolean>).value = true
                } else {
                    val exportState = isExpanded as MutableState<Boolean>
                    // The export flag doubles as a guard, so a repeated click while it is true
                    // starts no second export; saveResumePdfBlock receives the same state.
                    if (!exportState.value) {
                        exportState.value = true
                        (callback as CoroutineScope).launch {
                            saveResumePdfBlock(
                                context = captureNow,
                                resume = request,
                                exportMessage = controller as MutableState<String?>,
                                exportState = exportState,
                            )
                        }
                    }
                }
            }
        }
    }
}
