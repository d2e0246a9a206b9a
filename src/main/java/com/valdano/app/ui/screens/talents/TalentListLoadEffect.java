/*
 * Runs one of three reload actions for the talent list when called as a no-argument callback,
 * picked by the kind that its constructor fixes. Kind 0 reloads only when the list is scrolled to
 * its top. Kind 1 resets the filters and hides the filter sheet before reloading. Kind 2 clears
 * the selected job and its region choice before reloading. Kinds 1 and 2 change shared scope state
 * synchronously and only then launch a coroutine, and every launch passes the paginator, data
 * source, state holder, items and user id.
 */
package com.valdano.app.ui.screens.talents;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.valdano.app.data.paging.Paginator;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TalentListLoadEffect implements Function0 {
    public final Paginator paginator;
    public final TalentListScopeState scopeState;
    public final CoroutineScope scope;
    public final TalentListUiState uiState;
    /**
     * Holds a LazyListState for kinds 0 and 1 and the current-category State for kind 2. invoke
     * casts it by kind, and each constructor pairs the right value with its kind.
     */
    public final Object source;
    public final TalentDataSource dataSource;
    public final MutableState stateHolder;
    public final List items;
    public final Integer userId;
    public final State loggedIn;
    public final State baseRegionLocationReady;
    /**
     * Set only by the constructors to 0, 1 or 2, and it picks the branch in invoke. Any value
     * other than 0 or 1 runs the kind-2 branch.
     */
    public final int kind;

    /**
     * Kind-0 form: takes the list's scroll state so that invoke can check whether the list is at
     * its top before reloading.
     */
    public TalentListLoadEffect(LazyListState source, CoroutineScope scope, TalentListUiState uiState, Paginator paginator, TalentListScopeState scopeState, TalentDataSource dataSource, MutableState stateHolder, List items, Integer userId, State loggedIn, State baseRegionLocationReady) {
        this.kind = 0;
        this.source = source;
        this.scope = scope;
        this.uiState = uiState;
        this.paginator = paginator;
        this.scopeState = scopeState;
        this.dataSource = dataSource;
        this.stateHolder = stateHolder;
        this.items = items;
        this.userId = userId;
        this.loggedIn = loggedIn;
        this.baseRegionLocationReady = baseRegionLocationReady;
    }

    /**
     * Kind-1 form: the same inputs as kind 0 in a different order. The list state is handed to the
     * launched reload instead of being checked.
     */
    public TalentListLoadEffect(TalentListScopeState scopeState, CoroutineScope scope, TalentListUiState uiState, LazyListState source, Paginator paginator, TalentDataSource dataSource, MutableState stateHolder, List items, Integer userId, State loggedIn, State baseRegionLocationReady) {
        this.kind = 1;
        this.scopeState = scopeState;
        this.scope = scope;
        this.uiState = uiState;
        this.source = source;
        this.paginator = paginator;
        this.dataSource = dataSource;
        this.stateHolder = stateHolder;
        this.items = items;
        this.userId = userId;
        this.loggedIn = loggedIn;
        this.baseRegionLocationReady = baseRegionLocationReady;
    }

    /**
     * Kind-2 form: takes the current category State in place of a list state and stores it in
     * source.
     */
    public TalentListLoadEffect(State loggedIn, TalentListScopeState scopeState, Paginator paginator, TalentDataSource dataSource, MutableState stateHolder, List items, Integer userId, TalentListUiState uiState, CoroutineScope scope, State baseRegionLocationReady, State currentCategoryId) {
        this.kind = 2;
        this.scopeState = scopeState;
        this.scope = scope;
        this.items = items;
        this.loggedIn = loggedIn;
        this.paginator = paginator;
        this.dataSource = dataSource;
        this.stateHolder = stateHolder;
        this.userId = userId;
        this.uiState = uiState;
        this.baseRegionLocationReady = baseRegionLocationReady;
        this.source = currentCategoryId;
    }

    /**
     * Returns Unit in every branch. Loading happens in the launched coroutine, so invoke returns
     * before any reload has finished.
     */
    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        Object source = this.source;
        switch (this.kind) {
            case 0:
                // getCanScrollBackward is false when the list is at its top or has nothing to
                // scroll. When it is true, nothing is launched and the call has no effect.
                if (!((LazyListState) source).getCanScrollBackward()) {
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TalentListScreenKt$TalentListScreen$15$1$13$1$1(this.uiState, this.paginator, this.scopeState, this.dataSource, this.stateHolder, this.items, this.userId, this.scope, this.loggedIn, this.baseRegionLocationReady, null));
                    break;
                }
                break;
            case 1:
                // A new TalentFilters replaces the current one before the launch, so the coroutine
                // reads the reset filters.
                this.scopeState.setFilters(new TalentFilters());
                // The touched flag is copied from whether the region was picked by hand. A manual
                // region choice therefore stays marked as user-set after the reset.
                this.scopeState.setUserTouchedTalentFilter(this.scopeState.getRegionManuallySelected());
                this.scopeState.setShownTalentIds(kotlin.collections.SetsKt.emptySet());
                this.uiState.setShowFilterSheet(false);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TalentListScreenKt$TalentListScreen$15$13$1$1((LazyListState) source, this.scopeState, this.paginator, this.dataSource, this.stateHolder, this.items, this.userId, this.uiState, this.scope, this.loggedIn, this.baseRegionLocationReady, null));
                break;
            default:
                // Clears the selected job first, then applies the job region selection with null,
                // so the region is worked out with no job chosen.
                this.scopeState.setSelectedTalentJobId(null);
                // The shown-id set is emptied only after the region step and before the launch.
                TalentListScreenKt.applyJobRegionSelection(this.items, this.scopeState, this.loggedIn, null);
                this.scopeState.setShownTalentIds(kotlin.collections.SetsKt.emptySet());
                // Unlike the other two launches, this one gets no loggedIn state but does get the
                // category State held in source.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TalentListScreenKt$TalentListScreen$15$1$11$1$1$1$1$1$1$1(this.scopeState, this.paginator, this.dataSource, this.stateHolder, this.items, this.userId, this.uiState, this.scope, this.baseRegionLocationReady, (State) source, null));
                break;
        }
        return unitValue;
    }
}
