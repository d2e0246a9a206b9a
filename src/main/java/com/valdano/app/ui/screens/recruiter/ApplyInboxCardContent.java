/*
 * Holds every argument of one application card and, when called with a composer and an int, draws
 * the card again by passing them unchanged to ApplyInboxCardKt.ApplyInboxApplicationCard. The
 * stored changedFlags are adjusted on each call, and the int argument is only checked to be an
 * Integer.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.model.Application;
import com.valdano.app.data.model.CandidateNote;

import java.util.List;

public final class ApplyInboxCardContent implements kotlin.jvm.functions.Function2 {
    public final Application application;
    public final String candidateName;
    public final List tags;
    public final CandidateNote note;
    public final kotlin.jvm.functions.Function0 onAccept;
    public final kotlin.jvm.functions.Function0 onReject;
    public final kotlin.jvm.functions.Function0 onMessage;
    public final kotlin.jvm.functions.Function0 onNote;
    public final kotlin.jvm.functions.Function0 onDetail;
    public final int changedFlags;

    public ApplyInboxCardContent(Application application, String candidateName, List tags, CandidateNote note, kotlin.jvm.functions.Function0 onAccept, kotlin.jvm.functions.Function0 onReject, kotlin.jvm.functions.Function0 onMessage, kotlin.jvm.functions.Function0 onNote, kotlin.jvm.functions.Function0 onDetail, int changedFlags) {
        this.application = application;
        this.candidateName = candidateName;
        this.tags = tags;
        this.note = note;
        this.onAccept = onAccept;
        this.onReject = onReject;
        this.onMessage = onMessage;
        this.onNote = onNote;
        this.onDetail = onDetail;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The second argument is cast to Integer only as a check: a non-Integer throws
        // ClassCastException and null throws NullPointerException, and the number itself is never
        // used.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int i = ApplyInboxCardKt.initialIndex;
        // changedFlags with its lowest bit set goes through
        // RecomposeScopeImplKt.updateChangedFlags. The field itself is left unchanged, so every
        // call starts from the same saved value.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ApplyInboxCardKt.ApplyInboxApplicationCard(this.application, this.candidateName, this.tags, this.note, this.onAccept, this.onReject, this.onMessage, this.onNote, this.onDetail, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
