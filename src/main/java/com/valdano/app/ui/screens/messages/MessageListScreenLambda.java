/*
 * Restarts MessageListScreen when Compose calls it with a composer. It captures the nineteen
 * screen arguments from userStore to onTabSelected, plus two changed words and a defaults mask.
 * Each invoke passes these back in the same order, with the composer placed after onTabSelected.
 * The first changed word gets its lowest bit set, both words then go through updateChangedFlags,
 * and defaults is passed as stored.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.store.UserStore;

public final class MessageListScreenLambda implements kotlin.jvm.functions.Function2 {
    // Both modes recompose the same screen
    public final int mode;
    public final int changed;
    public final int changed1;
    public final int defaults;
    public final UserStore userStore;
    public final kotlin.jvm.functions.Function1 onBackClick;
    public final kotlin.jvm.functions.Function1 onTalentClick;
    public final kotlin.jvm.functions.Function0 onSearchClick;
    public final kotlin.jvm.functions.Function1 onFilterClick;
    public final kotlin.jvm.functions.Function1 onMoreClick;
    public final kotlin.jvm.functions.Function1 onRefresh;
    public final kotlin.jvm.functions.Function0 onItemClick;
    public final kotlin.jvm.functions.Function0 onLongClick;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final boolean enabled;
    public final int selectedTab;
    public final String title;
    public final String subtitle;
    public final kotlin.jvm.functions.Function2 header;
    public final kotlin.jvm.functions.Function4 itemContent;
    public final kotlin.jvm.functions.Function2 footer;
    public final kotlin.jvm.functions.Function1 onTabSelected;

    /**
     * mode comes last here, though it is the first field. Many neighbouring parameters share a
     * type, such as the kotlin.jvm.functions.Function0 and kotlin.jvm.functions.Function1 callbacks, so a swapped argument still compiles and
     * wires the wrong handler.
     */
    public MessageListScreenLambda(UserStore userStore, kotlin.jvm.functions.Function1 onBackClick, kotlin.jvm.functions.Function1 onTalentClick, kotlin.jvm.functions.Function0 onSearchClick, kotlin.jvm.functions.Function1 onFilterClick, kotlin.jvm.functions.Function1 onMoreClick, kotlin.jvm.functions.Function1 onRefresh, kotlin.jvm.functions.Function0 onItemClick, kotlin.jvm.functions.Function0 onLongClick, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onConfirm, boolean enabled, int selectedTab, String title, String subtitle, kotlin.jvm.functions.Function2 header, kotlin.jvm.functions.Function4 itemContent, kotlin.jvm.functions.Function2 footer, kotlin.jvm.functions.Function1 onTabSelected, int changed, int changed1, int defaults, int mode) {
        // mode is stored but no other field depends on it, and any int value is accepted.
        this.mode = mode;
        this.userStore = userStore;
        this.onBackClick = onBackClick;
        this.onTalentClick = onTalentClick;
        this.onSearchClick = onSearchClick;
        this.onFilterClick = onFilterClick;
        this.onMoreClick = onMoreClick;
        this.onRefresh = onRefresh;
        this.onItemClick = onItemClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.enabled = enabled;
        this.selectedTab = selectedTab;
        this.title = title;
        this.subtitle = subtitle;
        this.header = header;
        this.itemContent = itemContent;
        this.footer = footer;
        this.onTabSelected = onTabSelected;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 selects the first branch. Every other value, including negatives, takes the
        // default branch.
        int currentMode = this.mode;
        Composer composer = (Composer) composerArg;
        switch (currentMode) {
            case 0: {
                ((Integer) changedArg).intValue();
                // The | 1 is applied only to changed, never to changed1. Both branches must keep
                // that difference if either is edited.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                // The call is positional: the screen arguments come first, then the composer, then
                // the three flag words. A new screen parameter must go before composer here, in
                // the constructor and in the default branch.
                MessageListScreenKt.MessageListScreen(this.userStore, this.onBackClick, this.onTalentClick, this.onSearchClick, this.onFilterClick, this.onMoreClick, this.onRefresh, this.onItemClick, this.onLongClick, this.onDismiss, this.onConfirm, this.enabled, this.selectedTab, this.title, this.subtitle, this.header, this.itemContent, this.footer, this.onTabSelected, composer, updatedChanged, updatedChanged1, this.defaults);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ((Integer) changedArg).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                // This call is identical to the one for mode 0. A change to one branch must be
                // copied to the other, or the two modes will render differently.
                MessageListScreenKt.MessageListScreen(this.userStore, this.onBackClick, this.onTalentClick, this.onSearchClick, this.onFilterClick, this.onMoreClick, this.onRefresh, this.onItemClick, this.onLongClick, this.onDismiss, this.onConfirm, this.enabled, this.selectedTab, this.title, this.subtitle, this.header, this.itemContent, this.footer, this.onTabSelected, composer, updatedChanged, updatedChanged1, this.defaults);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
