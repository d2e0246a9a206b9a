/*
 * Effect body for a DisposableEffect that ties a JobManageLifecycleObserver to a lifecycle owner.
 * When enabled, it creates a fresh observer wired to the paginator and the screen's many states,
 * registers it, and removes it again on dispose. When disabled, it registers nothing. Each run
 * gets its own resumedOnce flag, so the observer's first-resume state starts over whenever the
 * effect restarts.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope

/**
 * 启用时在 lifecycleOwner 上注册生命周期观察者，dispose 时移除；未启用时返回空的 dispose。
 */
class LifecycleObserverEffect(
    private val enabled: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val userStore: UserStore,
    private val paginator: Paginator<DirectCallRecord>,
    private val itemsState: MutableState<List<DirectCallRecord>>,
    private val totalState: MutableState<Int>,
    private val pageState: MutableState<Int>,
    private val loadingState: MutableState<Boolean>,
    private val refreshingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val hasMoreState: MutableState<Boolean>,
    private val listStateHolder: MutableState<LazyListState?>,
    private val selectedTabState: MutableState<CallRecordTab>,
    private val expandedState: MutableState<Set<InboundFilterKey>>,
    private val toastState: MutableState<String?>,
    private val inboundState: MutableState<InboundCallsState?>,
    private val accountIdState: MutableState<Int?>,
    private val openedResumeState: MutableState<DirectCallRecord?>,
    private val searchState: MutableState<String>,
    private val filterState: MutableState<InboundCallsFilterState>,
    private val dialogState: MutableState<Boolean>,
    private val dialogMessageState: MutableState<String>,
    private val context: V0.v,
    private val scrollIndexState: MutableIntState,
    private val scrollOffsetState: MutableIntState,
    private val toastVisibleState: MutableState<Boolean>,
    private val inboundCallsState: MutableState<InboundCallsState?>,
    private val tabState: MutableState<CallRecordTab>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effect: DisposableEffectScope): DisposableEffectResult {
        // Nothing is registered in this case, so the dispose callback has nothing to undo.
        if (!enabled) return effect.onDispose { }
        // A by-reference boolean that the observer can flip; it starts false.
        val resumedOnce = kotlin.jvm.internal.Ref.BooleanRef()
        // Every state holder is passed straight through, so the observer reads and writes the same
        // MutableState instances the screen composes from.
        val observer = JobManageLifecycleObserver(
            resumedOnce,
            scope,
            userStore,
            paginator,
            itemsState,
            totalState,
            pageState,
            loadingState,
            refreshingState,
            errorState,
            hasMoreState,
            listStateHolder,
            selectedTabState,
            expandedState,
            toastState,
            inboundState,
            accountIdState,
            openedResumeState,
            searchState,
            filterState,
            dialogState,
            dialogMessageState,
            context,
            scrollIndexState,
            scrollOffsetState,
            toastVisibleState,
            inboundCallsState,
            tabState,
        )
        // Registering may immediately deliver the owner's current state events to the observer, so
        // it can run before this function returns.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer in onDispose pairs each registration with exactly one removal, so
        // a restarted effect does not leave the old observer attached.
        return effect.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
