/*
 * Provides the content of a composable slot that draws either an announcement detail screen or a
 * resume item row; both take an id, a title, a selection callback and a back callback. The
 * constructor chosen sets kind: (int, String, Function1, Function0, int) gives kind 0, and
 * (String, int, Function0, Function1, int) gives kind 1.
 */
package com.valdano.app.ui.screens.announcement;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.ui.screens.resume.ResumeEditScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AnnouncementDetailContentLambda implements Function2 {

    public final int kind;

    public final int announcementId;

    public final String title;

    public final Function1 onSelect;

    public final Function0 onBack;

    public final int changedFlags;

    public AnnouncementDetailContentLambda(int announcementId, String title, Function1 onSelect, Function0 onBack, int changedFlags) {
        this.kind = 0;
        this.announcementId = announcementId;
        this.title = title;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
    }

    /**
     * Parameters come in a different order here but fill the same fields, so both kinds pass
     * announcementId, title, onSelect and onBack to their composable in that order.
     */
    public AnnouncementDetailContentLambda(String title, int announcementId, Function0 onBack, Function1 onSelect, int changedFlags) {
        this.kind = 1;
        this.title = title;
        this.announcementId = announcementId;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Kind 1 draws ResumeItemRow and kind 0 draws AnnouncementDetailScreen; no other value can
        // occur, because only the two constructors set kind.
        if (this.kind != 0) {
            ResumeEditScreenKt.ResumeItemRow(this.announcementId, this.title, this.onSelect, this.onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        } else {
            // Both screens get bit 1 set and the flags passed through
            // updateChangedFlags. Example:
            // changedFlags 6 becomes 7 before the update.
            int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            AnnouncementDetailScreenKt.AnnouncementDetailScreen(this.announcementId, this.title, this.onSelect, onBack, composer, updatedFlags);
        }
        return Unit.INSTANCE;
    }
}
