package com.valdano.app.ui.screens.talents;

import androidx.compose.runtime.Composer;

/**
 * Captures every search bar argument so the bar can be redrawn through a two-argument function
 * with the same inputs.
 */
public final class TalentSearchBarComposable implements z1.e_2 {
    public final TalentSearchCategory category;
    public final boolean enabled;
    public final String keyword;
    public final z1.c_2 onQueryChange;

    public TalentSearchBarComposable(String keyword, TalentSearchCategory category, boolean enabled, z1.c_2 onQueryChange, z1.a_2 onSearch, z1.a_2 onCancel, z1.a_2 onFilter, z1.a_2 onClear, int changedBits) {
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
        TalentListScreenKt.TalentSearchBar(this.keyword, this.category, this.enabled, this.onQueryChange, this.onSearch, this.onCancel, this.onFilter, this.onClear, composer, this.changedBits);
        return l1.A_2.a;
    }

    public final z1.a_2 onSearch;
    public final z1.a_2 onCancel;
    public final z1.a_2 onFilter;
    public final z1.a_2 onClear;
    public final int changedBits;
}
