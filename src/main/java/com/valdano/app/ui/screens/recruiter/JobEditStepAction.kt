/*
 * Wraps one of two job-edit step callbacks as a no-argument function, choosing the behaviour by
 * which secondary constructor built it; whenever control is handed on, the "first_step" draft is
 * saved first.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context

/**
 * 岗位编辑第一步的回调包装类。
 * mode 0：关闭退出对话框，保存第一步草稿后执行回调。
 * mode 1：清除企业认证对话框状态，状态不是 "pending" 时保存第一步草稿并执行回调。
 */
internal class JobEditStepAction private constructor(
    val mode: Int,
    val uiState: JobEditUiState,
    val editMode: Boolean,
    val sessionState: JobEditSessionState,
    val context: Context,
    val routeToCheck: (() -> Unit)?,
    val payload: kotlin.Any?
) : () -> Any? {
    // mode 0: (uiState, editMode, sessionState, context, routeToCheck, exitJobDraft)
    // mode 1: (uiState, pendingRouteToCheck, editMode, sessionState, context, onProceed)
    constructor(
        uiState: JobEditUiState,
        editMode: Boolean,
        sessionState: JobEditSessionState,
        context: Context,
        routeToCheck: (() -> Unit)?,
        exitJobDraft: (() -> Unit)?
    ) : this(
        mode = 0,
        uiState = uiState,
        editMode = editMode,
        sessionState = sessionState,
        context = context,
        routeToCheck = routeToCheck,
        payload = exitJobDraft
    )
    /**
     * In this mode routeToCheck holds onProceed and payload holds the status string, so the field
     * names do not describe their contents.
     */
    constructor(
        uiState: JobEditUiState,
        pendingRouteToCheck: String,
        editMode: Boolean,
        sessionState: JobEditSessionState,
        context: Context,
        onProceed: (() -> Unit)?
    ) : this(
        mode = 1,
        uiState = uiState,
        editMode = editMode,
        sessionState = sessionState,
        context = context,
        routeToCheck = onProceed,
        payload = pendingRouteToCheck
    )
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                // The dialog is closed before the draft is written and before the callback runs.
                uiState.showExitDialog = false
                saveJobDraft(context, uiState, sessionState, "first_step", editMode)
                // routeToCheck wins when non-null; exitJobDraft is used only otherwise, and the
                // cast fails if both are null.
                val action = routeToCheck ?: payload as () -> Unit
                action.invoke()
            }
            else -> {
                uiState.blockedCompanyVerifyStatus = null
                // Any status other than "pending", null included, saves and proceeds; "pending"
                // only clears the blocked status.
                if (payload as String? != "pending") {
                    saveJobDraft(context, uiState, sessionState, "first_step", editMode)
                    routeToCheck?.invoke()
                }
            }
        }
    }
}
