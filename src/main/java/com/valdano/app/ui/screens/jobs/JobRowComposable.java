/*
 * One Compose content lambda class is shared by four unrelated composables, each with its own
 * constructor that fixes kind to 0, 1, 2 or 3. The fields are untyped slots that each constructor
 * fills differently. invoke casts them back to the types that constructor took, so a slot's
 * meaning depends on kind. Kind 0 runs the job exposure tracker over a lazy list, kind 1 draws a
 * quick-reply item, kind 2 a talent poster dialog, and kind 3 an application processing card.
 */
package com.valdano.app.ui.screens.jobs;

import android.graphics.Bitmap;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.Application;
import com.valdano.app.data.model.QuickReply;
import com.valdano.app.data.model.Resume;
import com.valdano.app.ui.screens.settings.MessageSettingsScreenKt;
import com.valdano.app.ui.screens.talents.TalentDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class JobRowComposable implements Function2 {
    /**
     * The slots first, second, third, text and label change type with kind. For example, label
     * holds a String of row ids for kind 0, but a Function0 callback for kinds 1 to 3.
     */
    public final Object first;
    public final Object second;
    public final boolean flagA;
    public final boolean flagB;
    public final Object third;
    public final Object text;
    public final Object label;
    public final int flags;
    public final int kind;

    /**
     * Kind 0: batcher goes to first, listState to second, items to third, typeName to text and
     * rowIds to label. The two booleans go to flagA and flagB.
     */
    public JobRowComposable(JobExposureBatcher batcher, LazyListState listState, List items, boolean flagA, boolean flagB, String typeName, String rowIds, int flags) {
        this.kind = 0;
        this.first = batcher;
        this.second = listState;
        this.third = items;
        this.flagA = flagA;
        this.flagB = flagB;
        this.text = typeName;
        this.label = rowIds;
        this.flags = flags;
    }

    /**
     * Kind 1: isExpanded and isDeleting go to flagA and flagB. onToggle, onDelete, onSave and
     * onCancel fill second, third, text and label in that order, which is the order QuickReplyItem
     * receives them.
     */
    public JobRowComposable(QuickReply quickReply, boolean isExpanded, boolean isDeleting, Function0 onToggle, Function0 onDelete, Function0 onSave, Function0 onCancel, int flags) {
        this.kind = 1;
        this.first = quickReply;
        this.flagA = isExpanded;
        this.flagB = isDeleting;
        this.second = onToggle;
        this.third = onDelete;
        this.text = onSave;
        this.label = onCancel;
        this.flags = flags;
    }

    /**
     * Kind 2: the Bitmap goes to first and the String to text. The three callbacks go to second,
     * third and label, so the parameter named text2 ends up in label, not text.
     */
    public JobRowComposable(boolean flagA, Bitmap first, String text, boolean flagB, Function0 second, Function0 third, Function0 text2, int flags) {
        this.kind = 2;
        this.flagA = flagA;
        this.first = first;
        this.text = text;
        this.flagB = flagB;
        this.second = second;
        this.third = third;
        this.label = text2;
        this.flags = flags;
    }

    /**
     * Kind 3: application and resume go to first and second. onReplace, onDismiss and
     * onOpenOrMessage go to third, text and label.
     */
    public JobRowComposable(Application application, Resume resume, boolean flagA, boolean flagB, Function0 onReplace, Function0 onDismiss, Function0 onOpenOrMessage, int flags) {
        this.kind = 3;
        this.first = application;
        this.second = resume;
        this.flagA = flagA;
        this.flagB = flagB;
        this.third = onReplace;
        this.text = onDismiss;
        this.label = onOpenOrMessage;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                final Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                String rowIds = (String) this.label;
                int flags = this.flags;
                // These casts mirror the kind-0 constructor's slot assignment. Changing which slot
                // a constructor fills requires the matching cast here to change too, or a
                // ClassCastException follows.
                JobListScreenKt.showJobExposureTracker((JobExposureBatcher) this.first, (LazyListState) this.second, (List) this.third, this.flagA, this.flagB, (String) this.text, rowIds, $composer, flags);
                return Unit.INSTANCE;
            case 1:
                final Composer $composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                Function0 onCancel = (Function0) this.label;
                int flags2 = this.flags;
                // Kind 1 passes the four callbacks in slot order second, third, text, label, ahead
                // of the Composer and the stored flags.
                MessageSettingsScreenKt.QuickReplyItem((QuickReply) this.first, this.flagA, this.flagB, (Function0) this.second, (Function0) this.third, (Function0) this.text, onCancel, $composer2, flags2);
                return Unit.INSTANCE;
            case 2:
                final Composer $composer3 = (Composer) p1;
                ((Integer) p2).intValue();
                Function0 text2 = (Function0) this.label;
                int flags3 = this.flags;
                // Kind 2 reads flagA first and the Bitmap second, following the constructor's
                // parameter order rather than the slot order.
                TalentDetailScreenKt.showTalentPosterDialog(this.flagA, (Bitmap) this.first, (String) this.text, this.flagB, (Function0) this.second, (Function0) this.third, text2, $composer3, flags3);
                return Unit.INSTANCE;
            default:
                final Composer $composer4 = (Composer) p1;
                ((Integer) p2).intValue();
                Function0 label = (Function0) this.label;
                int flags4 = this.flags;
                // The default branch handles kind 3. No constructor sets any other kind, so this
                // branch is reached only through the kind-3 constructor.
                TalentDetailScreenKt.restartApplicationProcessingCard((Application) this.first, (Resume) this.second, this.flagA, this.flagB, (Function0) this.third, (Function0) this.text, label, $composer4, flags4);
                return Unit.INSTANCE;
        }
    }
}
