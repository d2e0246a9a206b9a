package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.Application;
import com.valdano.app.data.model.CandidateNote;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The apply inbox card's facade as its restart lambda (ApplyInboxCardContent) calls it. It is Java
 * because its initialIndex would clash, as a Kotlin top-level name, with SubAccountsScreenKt's in
 * the same package; the card itself is ApplyInboxCardComposable.kt.
 */
public final class ApplyInboxCardKt {
    public static final int initialIndex = 0;

    private ApplyInboxCardKt() {
    }

    public static void ApplyInboxApplicationCard(Application application, String candidateName, List tags, CandidateNote note,
                                                 Function0 onAccept, Function0 onReject, Function0 onMessage, Function0 onNote,
                                                 Function0 onDetail, Composer composer, int changed) {
        ApplyInboxCardComposableKt.ApplyInboxApplicationCard(application, candidateName, tags, note, onAccept, onReject, onMessage,
                onNote, onDetail, composer, changed);
    }
}
