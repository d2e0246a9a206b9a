/*
 * Handles the result of the nearby permission request by starting a coroutine in the held scope.
 * The handler keeps the screen's context, retained state, paginator, user store and many state
 * holders. It passes each of them, in constructor order, to the launched block, which does the
 * work. Invoke itself only checks the argument type and returns at once.
 */
package com.valdano.app.ui.screens.jobs

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.model.Job
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.launch

// Launches the nearby permission result handling in the given scope.
class JobListLaunchHandler(
  @JvmField val scope: kotlinx.coroutines.CoroutineScope,
  @JvmField val context: Context,
  @JvmField val stateC: MutableState<*>,
  @JvmField val stateD: MutableState<*>,
  @JvmField val stateE: MutableState<*>,
  @JvmField val retainedState: JobListRetainedState,
  @JvmField val paginator: Paginator<Job>,
  @JvmField val stateH: MutableState<*>,
  @JvmField val stateI: MutableState<*>,
  @JvmField val userStore: UserStore,
  @JvmField val stateK: MutableState<*>,
  @JvmField val stateL: MutableState<*>,
  @JvmField val stateM: MutableState<*>,
  @JvmField val stateN: MutableState<*>,
  @JvmField val stateO: MutableState<*>,
  @JvmField val stateP: MutableState<*>,
  @JvmField val stateQ: MutableState<*>,
  @JvmField val stateR: State<*>,
  @JvmField val stateS: MutableState<*>,
  @JvmField val stateT: MutableState<*>,
  @JvmField val stateU: MutableState<*>,
  @JvmField val stateV: MutableState<*>,
  @JvmField val stateW: MutableState<*>,
  @JvmField val stateX: MutableState<*>,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    // A result that is not a Map throws ClassCastException here, before anything is launched.
    val result = p1 as Map<*, *>
    scope.launch(
      block = `JobListScreenKt$JobListScreen$nearbyPermissionLauncher$1$1$1`(
        context, stateC, stateD, stateE, retainedState, paginator, stateH, stateI, userStore, stateK, stateL, stateM, stateN, stateO, stateP, stateQ, stateR, stateS, stateT, stateU, stateV, stateW, stateX, null,
      ),
    )
    // Returns Unit right after the launch, without waiting for the coroutine.
    return Unit
  }
}
