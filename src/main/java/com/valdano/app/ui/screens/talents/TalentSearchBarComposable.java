/*
 * Stores the search bar's keyword, category, enabled flag, four no-argument callbacks, a
 * query-change callback and change bits. Each time it is invoked with a Composer, it draws
 * TalentListScreenKt.TalentSearchBar with those values. The second invoke argument is ignored.
 */
package com.valdano.app.ui.screens.talents;

import androidx.compose.runtime.Composer;

public final class TalentSearchBarComposable implements kotlin.jvm.functions.Function2 {
    public final TalentSearchCategory category;
    public final boolean enabled;
    public final String keyword;
    public final kotlin.jvm.functions.Function1 onQueryChange;

    /**
     * All values are final and replayed unchanged on every invocation, so a different keyword or
     * category needs a new instance.
     */
    public TalentSearchBarComposable(String keyword, TalentSearchCategory category, boolean enabled, kotlin.jvm.functions.Function1 onQueryChange, kotlin.jvm.functions.Function0 onSearch, kotlin.jvm.functions.Function0 onCancel, kotlin.jvm.functions.Function0 onFilter, kotlin.jvm.functions.Function0 onClear, int changedBits) {
        this.keyword = keyword;
        this.category = category;
        this.enabled = enabled;
        this.onQueryChange = onQueryChange;
        this.onSearch = onSearch;
        this.onCancel = onCancel;
        this.onFilter = onFilter;
        this.onClear = onClear;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The composer is passed after every stored callback and before changedBits, matching
        // TalentSearchBar's parameter order.
        TalentListScreenKt.TalentSearchBar(this.keyword, this.category, this.enabled, this.onQueryChange, this.onSearch, this.onCancel, this.onFilter, this.onClear, composer, this.changedBits);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * These fields are declared after invoke but are set in the constructor like the rest.
     */
    public final kotlin.jvm.functions.Function0 onSearch;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final kotlin.jvm.functions.Function0 onFilter;
    public final kotlin.jvm.functions.Function0 onClear;
    public final int changedBits;
}
