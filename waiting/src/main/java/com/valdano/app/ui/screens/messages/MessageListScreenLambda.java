package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.store.UserStore;

/**
 * Holds every argument of one MessageListScreen call so the screen can be called again with the
 * same values and a new composer. All fields are final, so nothing changes after construction.
 */
public final class MessageListScreenLambda implements z1.e_2 {
    // Both modes recompose the same screen
    public final int mode;
    public final int changed;
    public final int changed1;
    public final int defaults;
    public final UserStore userStore;
    public final z1.a_2 onBackClick;
    public final z1.c_2 onTalentClick;
    public final z1.a_2 onSearchClick;
    public final z1.c_2 onFilterClick;
    public final z1.c_2 onMoreClick;
    public final z1.c_2 onRefresh;
    public final z1.a_2 onItemClick;
    public final z1.a_2 onLongClick;
    public final z1.a_2 onDismiss;
    public final z1.a_2 onConfirm;
    public final boolean enabled;
    public final int selectedTab;
    public final String title;
    public final String subtitle;
    public final z1.e_2 header;
    public final z1.g_2 itemContent;
    public final z1.e_2 footer;
    public final z1.c_2 onTabSelected;

    /**
     * mode comes last here, though it is the first field. Many neighbouring parameters share a
     * type, such as the z1.a_2 and z1.c_2 callbacks, so a swapped argument still compiles and
     * wires the wrong handler.
     */
    public MessageListScreenLambda(UserStore userStore, z1.a_2 onBackClick, z1.c_2 onTalentClick, z1.a_2 onSearchClick, z1.c_2 onFilterClick, z1.c_2 onMoreClick, z1.c_2 onRefresh, z1.a_2 onItemClick, z1.a_2 onLongClick, z1.a_2 onDismiss, z1.a_2 onConfirm, boolean enabled, int selectedTab, String title, String subtitle, z1.e_2 header, z1.g_2 itemContent, z1.e_2 footer, z1.c_2 onTabSelected, int changed, int changed1, int defaults, int mode) {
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
        int currentMode = this.mode;
        Composer composer = (Composer) composerArg;
        switch (currentMode) {
            case 0: {
                ((Integer) changedArg).intValue();
                // The second argument must be an Integer or the cast above throws; its value is
                // not used. Only changed gets bit 0 set before updateChangedFlags. changed1 goes
                // through that call without it, and defaults is passed as stored.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                MessageListScreenKt.MessageListScreen(this.userStore, this.onBackClick, this.onTalentClick, this.onSearchClick, this.onFilterClick, this.onMoreClick, this.onRefresh, this.onItemClick, this.onLongClick, this.onDismiss, this.onConfirm, this.enabled, this.selectedTab, this.title, this.subtitle, this.header, this.itemContent, this.footer, this.onTabSelected, composer, updatedChanged, updatedChanged1, this.defaults);
                return l1.A_2.a;
            }
            default: {
                ((Integer) changedArg).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                MessageListScreenKt.MessageListScreen(this.userStore, this.onBackClick, this.onTalentClick, this.onSearchClick, this.onFilterClick, this.onMoreClick, this.onRefresh, this.onItemClick, this.onLongClick, this.onDismiss, this.onConfirm, this.enabled, this.selectedTab, this.title, this.subtitle, this.header, this.itemContent, this.footer, this.onTabSelected, composer, updatedChanged, updatedChanged1, this.defaults);
                return l1.A_2.a;
            }
        }
    }
}
