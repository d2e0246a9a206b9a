/*
 * Restarts the paged interaction list composable. It captures every argument of
 * MessageListScreenKt.recomposeInteractionPagedList. Each time Compose invokes it with a composer,
 * it passes them all back unchanged, followed by the composer and the three flag words. It keeps
 * no state, and the second invoke argument is only dereferenced.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class MessageListOverlayContent implements kotlin.jvm.functions.Function2 {
    /**
     * Typed as Object, so any list shape is accepted, and this class does no type check before the
     * recompose call.
     */
    public final Object data;
    public final boolean loading;
    public final kotlin.jvm.functions.Function2 header;
    public final ImageVector emptyIcon;
    public final InteractionEmptyIconKind emptyIconKind;
    public final String emptyTitle;
    public final String emptyMessage;
    public final kotlin.jvm.functions.Function1 onItemClick;
    public final boolean refreshing;
    public final boolean loadingMore;
    public final boolean endReached;
    public final Integer badgeCount;
    public final float topPadding;
    public final boolean showHeader;
    public final String footerText;
    public final boolean showFooter;
    public final boolean showEmpty;
    public final Modifier modifier;
    public final kotlin.jvm.functions.Function3 itemContent;
    /**
     * changed, changed1 and defaults are passed on exactly as stored, with no updateChangedFlags
     * step. MessageComposableDispatcher modes 1 to 4, by contrast, do apply that step.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * The parameters follow the exact order of the recompose call. Seven booleans, among them
     * loading, refreshing, loadingMore and endReached, sit close together, so a swapped pair still
     * compiles and shows the wrong list state.
     */
    public MessageListOverlayContent(Object data, boolean loading, kotlin.jvm.functions.Function2 header, ImageVector emptyIcon, InteractionEmptyIconKind emptyIconKind, String emptyTitle, String emptyMessage, kotlin.jvm.functions.Function1 onItemClick, boolean refreshing, boolean loadingMore, boolean endReached, Integer badgeCount, float topPadding, boolean showHeader, String footerText, boolean showFooter, boolean showEmpty, Modifier modifier, kotlin.jvm.functions.Function3 itemContent, int changed, int changed1, int defaults) {
        this.data = data;
        this.loading = loading;
        this.header = header;
        this.emptyIcon = emptyIcon;
        this.emptyIconKind = emptyIconKind;
        this.emptyTitle = emptyTitle;
        this.emptyMessage = emptyMessage;
        this.onItemClick = onItemClick;
        this.refreshing = refreshing;
        this.loadingMore = loadingMore;
        this.endReached = endReached;
        this.badgeCount = badgeCount;
        this.topPadding = topPadding;
        this.showHeader = showHeader;
        this.footerText = footerText;
        this.showFooter = showFooter;
        this.showEmpty = showEmpty;
        this.modifier = modifier;
        this.itemContent = itemContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        MessageListScreenKt.recomposeInteractionPagedList(this.data, this.loading, this.header, this.emptyIcon, this.emptyIconKind, this.emptyTitle, this.emptyMessage, this.onItemClick, this.refreshing, this.loadingMore, this.endReached, this.badgeCount, this.topPadding, this.showHeader, this.footerText, this.showFooter, this.showEmpty, this.modifier, this.itemContent, composer, this.changed, this.changed1, this.defaults);
        return kotlin.Unit.INSTANCE;
    }
}
