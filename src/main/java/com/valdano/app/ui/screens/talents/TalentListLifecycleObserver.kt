/*
 * Refreshes the talent list when the screen returns to the foreground. On ON_RESUME it checks a
 * shared boolean ref. Only if that ref is already set does it launch talentListResumeRefresh in
 * the given scope with the captured inputs. It then sets the ref. Other lifecycle events are
 * ignored.
 */
package com.valdano.app.ui.screens.talents

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * All values are fixed when the observer is built and passed unchanged to every refresh, so a
 * later query or page index needs a new observer.
 */
class TalentListLifecycleObserver(
    val resumedRef: Ref.BooleanRef,
    val scope: CoroutineScope,
    val cachedItems: List<*>,
    val dataSource: TalentDataSource,
    val query: String,
    val searchTextState: MutableState<*>,
    val context: Context,
    val scopeState: TalentListScopeState,
    val paginator: Paginator<TalentCardModel>,
    val loadingState: MutableState<*>,
    val selectedKeys: List<*>,
    val pageIndex: Int?,
    val uiState: TalentListUiState,
    val listState: State<*>,
    val loadState: State<*>
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // The first resume only arms the flag; later resumes trigger a refresh.
            if (resumedRef.element) {
                scope.launch(
                    block = talentListResumeRefresh(
                        cachedItems,
                        dataSource,
                        query,
                        searchTextState,
                        context,
                        scopeState,
                        paginator,
                        loadingState,
                        selectedKeys,
                        pageIndex,
                        uiState,
                        scope,
                        listState,
                        loadState
                    )
                )
            }
            // Set after the check, so only the first resume seen through this ref skips the
            // refresh.
            resumedRef.element = true
        }
    }
}
