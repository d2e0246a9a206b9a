package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.model.Application;
import com.valdano.app.data.model.CandidateNote;

import java.util.List;

/**
 * Redraws ApplyInboxApplicationCard with the exact arguments captured for one call.
 */
public final class ApplyInboxCardContent implements z1.e_2 {
    public final Application application;
    public final String candidateName;
    public final List tags;
    public final CandidateNote note;
    public final z1.a_2 onAccept;
    public final z1.a_2 onReject;
    public final z1.a_2 onMessage;
    public final z1.a_2 onNote;
    public final z1.a_2 onDetail;
    public final int changedFlags;

    public ApplyInboxCardContent(Application application, String candidateName, List tags, CandidateNote note, z1.a_2 onAccept, z1.a_2 onReject, z1.a_2 onMessage, z1.a_2 onNote, z1.a_2 onDetail, int changedFlags) {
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
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int i = ApplyInboxCardKt.initialIndex;
        // The low bit is forced on before updateChangedFlags; for example, stored flags of 6
        // become 7.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ApplyInboxCardKt.ApplyInboxApplicationCard(this.application, this.candidateName, this.tags, this.note, this.onAccept, this.onReject, this.onMessage, this.onNote, this.onDetail, composer, updatedFlags);
        return l1.A_2.a;
    }
}
