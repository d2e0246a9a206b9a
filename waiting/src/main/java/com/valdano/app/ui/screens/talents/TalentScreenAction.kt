/*
 * A no-argument action that runs one of two flows, chosen by the kind code each secondary
 * constructor sets. Kind 0 turns loading off, reads the shown resume's user id and launches
 * submitTalentDetailAction. Kind 1 clears focus, hides the keyboard, resets every search field on
 * the list scope state and launches reloadTalentsForSearchChange. Both constructors pack their
 * arguments into the same untyped primary slots, so invoke must cast each slot back to what its
 * constructor stored there.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.valdano.app.data.model.Resume
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.paywall.PilotPaywall

/**
 * The primary constructor is private: the slot names fit the list flow, and the detail flow stores
 * unrelated values in them, so only the two secondary constructors build a matching kind and slot
 * layout.
 */
class TalentScreenAction private constructor(
    val kind: Int,
    val scope: CoroutineScope,
    val loadingState: MutableState<Boolean>,
    val filterId: Int?,
    val focusManager: Any?,
    val keyboardController: Any?,
    val scopeState: Any?,
    val listState: Any?,
    val paginator: Any?,
    val dataSource: Any?,
    val talents: Any?,
    val uiState: Any?,
    val keyword: Any?,
    val flag: Any?
) : () -> Unit {

    // Detail screen action: closes the sheet and submits the action for the shown resume
    constructor(
        scope: CoroutineScope,
        filterId: Int?,
        keyword: String,
        flag: (String, String) -> Unit,
        paywall: PilotPaywall,
        loadingState: MutableState<Boolean>,
        resumeState: MutableState<Resume?>,
        screenState: MutableState<String?>,
        selected: MutableState<Set<String>>,
        talentsList: MutableState<List<TalentProfile>>,
        dismissed: MutableState<Set<String>>,
        refreshKey: MutableState<Int>,
        talentId: MutableState<String?>
    ) : this(0, scope, loadingState, filterId, resumeState, screenState, selected, talentsList, dismissed, refreshKey, talentId, paywall, keyword, flag)

    // List screen action: clears the search and reloads the talents
    constructor(
        focusManager: FocusManager,
        keyboardController: SoftwareKeyboardController?,
        scopeState: TalentListScopeState,
        scope: CoroutineScope,
        listState: LazyListState,
        paginator: Paginator<TalentPage>,
        dataSource: TalentDataSource,
        loadingState: MutableState<Boolean>,
        talents: MutableList<TalentProfile>,
        filterId: Int?,
        uiState: TalentListUiState,
        authState: State<AuthState?>,
        campusGate: State<CampusActionGate?>
    ) : this(1, scope, loadingState, filterId, focusManager, keyboardController, scopeState, listState, paginator, dataSource, talents, uiState, authState, campusGate)

    /**
     * Generic type arguments are erased, so each cast checks only the outer class; a slot holding
     * the wrong element type fails later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Any kind other than 0 takes the list branch; the secondary constructors set only 0 or 1.
        when (kind) {
            0 -> {
                // Loading is switched off before the user id check, so it is cleared even when no
                // resume is shown and the action returns early.
                loadingState.value = false
                val jobState = focusManager as MutableState<Resume?>
                // With no resume, or a resume whose userId is null, nothing is submitted.
                val userId = jobState.value?.userId ?: return
                // The screen value is read once here at invoke time, while the other states are
                // passed whole so the suspend call can read and write them later.
                val screen = (keyboardController as MutableState<String?>).value
                val refreshKey = dataSource as MutableState<Int>
                val talentId = talents as MutableState<String?>
                val paywall = uiState as PilotPaywall
                val selected = scopeState as MutableState<Set<String>>
                val title = keyword as String
                val withRecommended = flag as (String, String) -> Unit
                val talentsList = listState as MutableState<List<TalentProfile>>
                val dismissed = paginator as MutableState<Set<String>>
                scope.launch {
                    submitTalentDetailAction(userId, screen, paywall, selected, filterId, title, withRecommended, talentsList, dismissed, refreshKey, talentId)
                }
            }

            else -> {
                (focusManager as FocusManager).clearFocus()
                (keyboardController as SoftwareKeyboardController?)?.hide()
                val state = scopeState as TalentListScopeState
                val pager = paginator as Paginator<TalentPage>
                val source = dataSource as TalentDataSource
                val ui = uiState as TalentListUiState
                val authState = keyword as State<AuthState?>
                val campusGate = flag as State<CampusActionGate?>
                // All five search fields are reset synchronously, before the reload coroutine is
                // even launched.
                state.searchInput = ""
                state.searchKeyword = ""
                state.searchFilter = null
                state.searchSelection = null
                state.searchResults = emptyList()
                val lazyListState = listState as LazyListState
                // The same loading state serves as the page-fetch flag for the reload.
                val isFetchingPage = loadingState
                val talentList = talents as MutableList<TalentProfile>
                // The scope that launches the reload is also handed to it as an argument.
                scope.launch {
                    reloadTalentsForSearchChange(lazyListState, pager, state, source, isFetchingPage, talentList, filterId, ui, scope, authState, campusGate)
                }
            }
        }
    }
}
