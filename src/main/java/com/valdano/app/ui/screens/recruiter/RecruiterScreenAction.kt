/*
 * A single zero-argument click callback picks one of three behaviours from an integer fixed by
 * whichever constructor built it. Each constructor puts its arguments into the same six untyped
 * slots plus one MutableState, so what a slot holds depends on kind, and invoke casts each slot
 * back to the type that constructor stored. Kinds 0 and 1 launch suspend blocks on the stored
 * CoroutineScope and pass them the stored states. Kind 2 runs at once on the calling thread,
 * either dismissing or checking bounds and confirming. States are read when invoke runs, while
 * plain values stay as they were at construction.
 */
package com.valdano.app.ui.screens.recruiter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.core.content.ContextCompat
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared click handler: [kind] 0 saves the job poster, 1 runs a sub-account action,
 * 2 confirms the salary range.
 */
internal class RecruiterScreenAction : () -> Unit {
    /**
     * Set only by the constructors, to 0, 1 or 2; any other value would fall through to the kind-2
     * branch.
     */
    private val kind: Int
    /**
     * For kinds 0 and 1 this holds the CoroutineScope; for kind 2 it holds the dismiss callback.
     */
    private val scopeOrDismiss: Any?
    private val contextOrAccount: Any?
    private val state: MutableState<*>
    /**
     * The slots are typed Any? so that one field can hold a MutableState for kinds 0 and 1 but a
     * nullable Int, String, FocusManager or function for kind 2.
     */
    private val messageOrMin: Any?
    private val permissionOrMax: Any?
    private val savingOrError: Any?
    private val resultOrFocus: Any?
    private val progressOrConfirm: Any?

    constructor(
        scope: CoroutineScope,
        context: Context,
        progress: MutableIntState,
        poster: MutableState<Bitmap?>,
        message: MutableState<String?>,
        permissionRequest: MutableState<Boolean>,
        saving: MutableState<Boolean>,
        result: MutableState<*>,
    ) {
        // The poster state goes into state, so invoke reads the current bitmap at click time
        // rather than at construction.
        kind = 0
        contextOrAccount = context
        scopeOrDismiss = scope
        state = poster
        messageOrMin = message
        permissionOrMax = permissionRequest
        savingOrError = saving
        resultOrFocus = result
        progressOrConfirm = progress
    }

    /**
     * The six states are stored in order, and kind 1 passes them back in the same order, so
     * reordering here changes which state the launched block receives.
     */
    constructor(
        scope: CoroutineScope,
        account: SubAccount,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>,
    ) {
        kind = 1
        scopeOrDismiss = scope
        contextOrAccount = account
        state = firstState
        messageOrMin = secondState
        permissionOrMax = thirdState
        savingOrError = fourthState
        resultOrFocus = fifthState
        progressOrConfirm = sixthState
    }

    /**
     * min, max and error are captured as plain values and keep their construction-time values;
     * only changed is a state read on click.
     */
    constructor(
        onDismiss: () -> Unit,
        min: Int?,
        max: Int?,
        error: String?,
        context: Context,
        focusManager: FocusManager,
        onConfirm: (Int, Int) -> Unit,
        changed: MutableState<Boolean>,
    ) {
        kind = 2
        scopeOrDismiss = onDismiss
        messageOrMin = min
        permissionOrMax = max
        savingOrError = error
        contextOrAccount = context
        resultOrFocus = focusManager
        progressOrConfirm = onConfirm
        state = changed
    }

    /**
     * The casts to generic MutableState and function types cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val poster = state.value as Bitmap?
                val message = messageOrMin as MutableState<String?>
                // With no poster yet, only a message is set and no coroutine starts.
                if (poster == null) {
                    message.value = "\u6d77\u62a5\u8fd8\u5728\u751f\u6210\u4e2d"
                } else {
                    val context = contextOrAccount as Context
                    val scope = scopeOrDismiss as CoroutineScope
                    // This path launches without touching the saving, permission, result or
                    // progress states.
                    if (AppLogger.canSaveDirectly(context)) {
                        scope.launch(
                            block = `JobManageScreenKt$JobManageScreen$7$1$1`(context, poster, message, null)
                                as suspend CoroutineScope.() -> Unit
                        )
                    } else if (Build.VERSION.SDK_INT <= 28 && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        (permissionOrMax as MutableState<Boolean>).value = true
                    } else {
                        // Reached when direct saving is unavailable and either SDK is above 28 or
                        // write permission is granted; on SDK 28 or lower without that permission,
                        // the permission flag is set instead and nothing launches.
                        val saving = savingOrError as MutableState<Boolean>
                        // saving is set to true before the launch, and the block also receives the
                        // result and progress states.
                        saving.value = true
                        scope.launch(
                            block = `JobManageScreenKt$JobManageScreen$7$1$2`(
                                context,
                                poster,
                                message,
                                resultOrFocus as MutableState<*>,
                                progressOrConfirm as MutableIntState,
                                saving,
                                null,
                            ) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }
            // This branch reads no state itself; it only launches with the account and all six
            // states in constructor order.
            1 -> {
                (scopeOrDismiss as CoroutineScope).launch(
                    block = `SubAccountsScreenKt$SubAccountsScreen$5$1$3$1$4$1$2$2$1$1`(
                        contextOrAccount as SubAccount,
                        state,
                        messageOrMin as MutableState<*>,
                        permissionOrMax as MutableState<*>,
                        savingOrError as MutableState<*>,
                        resultOrFocus as MutableState<*>,
                        progressOrConfirm as MutableState<*>,
                        null,
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
            else -> {
                // If changed is false, onDismiss is called with no validation.
                if (!(state.value as Boolean)) {
                    (scopeOrDismiss as () -> Unit)()
                } else {
                    // Both bounds must be non-null; if either is null the click does nothing.
                    val min = messageOrMin as Int?
                    if (min != null) {
                        val max = permissionOrMax as Int?
                        if (max != null) {
                            // A non-null error is shown as a short toast and stops the confirm;
                            // otherwise focus is cleared, then onConfirm runs, e.g. min 8 and max
                            // 12 gives onConfirm(8, 12).
                            val error = savingOrError as String?
                            if (error != null) {
                                Toast.makeText(contextOrAccount as Context, error, Toast.LENGTH_SHORT).show()
                            } else {
                                (resultOrFocus as FocusManager).clearFocus()
                                (progressOrConfirm as (Int, Int) -> Unit)(min, max)
                            }
                        }
                    }
                }
            }
        }
    }
}
