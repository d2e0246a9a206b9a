/*
 * Bundles several click handlers into one no-argument function chosen by branch, and receiver,
 * callback and extra are cast to whatever that branch needs, so callers must pass matching types.
 * Branches 0 and 1 close the tools panel, then either share a location summary or open the
 * location picker, and they request fine and coarse location permission when it is missing. Branch
 * 2 routes an attachment type, branch 3 switches the user role, branch 4 clears a state before
 * passing a string on, and the remaining branches open a resume by id.
 */
package com.valdano.app.ui.screens.messages

import android.Manifest
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.location.LocationProvider
import com.valdano.app.data.model.FavoritedMeItem
import com.valdano.app.data.model.InterestedInMeItem
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.model.ViewedMeItem
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.activity.result.ActivityResultLauncher

class MessageItemActions(
    val receiver: Any,
    val callback: Any,
    val extra: Any,
    val branch: Int,
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> {
                (receiver as ChatDetailSessionState).setShowTools(false)
                (callback as CoroutineScope).launch {
                    (extra as ChatDetailUiState).sendLocationSummary()
                }
            }
            1 -> {
                val sessionState = receiver as ChatDetailSessionState
                sessionState.setShowTools(false)
                // Without permission, only the request is launched in this path and the picker
                // stays closed.
                if (LocationProvider.hasLocationPermission(callback as Context)) {
                    sessionState.setShowLocationPicker(true)
                } else {
                    (extra as ActivityResultLauncher<Array<String>>).launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            ),
                    )
                }
            }
            2 -> {
                val type = receiver as String
                // Only the exact string video sets callback's state to true. Any other type, even
                // an empty one, is stored in extra's state instead.
                if (type == "video") {
                    (callback as MutableState<Any?>).value = true
                } else {
                    (extra as MutableState<Any?>).value = type
                }
            }
            3 -> {
                val cur = (callback as State<*>).value as UserRole
                // The next role is taken from the role read at click time, so RECRUITER becomes
                // SEEKER and every other role becomes RECRUITER. The success handler receives that
                // computed role.
                val next = if (cur == UserRole.RECRUITER) UserRole.SEEKER else UserRole.RECRUITER
                val ctx = extra as Context
                (receiver as UserStore).toggleRole(
                    onSuccess =
                        IdentitySwitchSuccessHandler(
                            ctx = ctx,
                            nextRole = next,
                            source = 1,
                        ),
                    onFailure = IdentitySwitchFailureHandler(ctx, 1),
                )
            }
            // The state in extra is set to false before the callback runs, so the callback already
            // sees it cleared.
            4 -> {
                (extra as MutableState<Any?>).value = false
                (receiver as (Any?) -> Unit).invoke(callback as String)
            }
            // A null id, or an id of zero or below, counts as missing. For example, id 0 shows the
            // toast instead, while id 1 is passed to the callback.
            5 -> {
                val resumeId = (receiver as ViewedMeItem).resumeId
                if (resumeId != null && resumeId > 0) {
                    (callback as (Any?) -> Unit).invoke(resumeId)
                } else {
                    Toast.makeText(extra as Context, "该求职者暂无可查看的简历", Toast.LENGTH_SHORT).show()
                }
            }
            6 -> {
                // Uses the same id rule as the viewed-me branch, applied to a favorited item.
                val resumeId = (receiver as FavoritedMeItem).resumeId
                if (resumeId != null && resumeId > 0) {
                    (callback as (Any?) -> Unit).invoke(resumeId)
                } else {
                    Toast.makeText(extra as Context, "该求职者暂无可查看的简历", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // The else branch also catches any branch value above 6 and reads receiver as an
                // InterestedInMeItem.
                val resumeId = (receiver as InterestedInMeItem).resumeId
                if (resumeId != null && resumeId > 0) {
                    (callback as (Any?) -> Unit).invoke(resumeId)
                } else {
                    Toast.makeText(extra as Context, "该求职者暂无可查看的简历", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
