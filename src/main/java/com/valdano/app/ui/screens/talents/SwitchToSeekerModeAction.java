/*
 * Provides no-argument callbacks selected by kind. Only kind 1 has a visible effect: it shows a
 * short toast with a fixed message using the app-wide context. The other kinds just return Unit.
 */
package com.valdano.app.ui.screens.talents;

import android.widget.Toast;

import androidx.compose.foundation.layout.ColumnScopeInstance;

public final class SwitchToSeekerModeAction implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public SwitchToSeekerModeAction(int kind) {
        this.kind = kind;
    }

    /**
     * The column scope argument is not stored. It only selects kind 1.
     */
    public SwitchToSeekerModeAction(ColumnScopeInstance columnScopeInstance) {
        this.kind = 1;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                return unit;
            }
            case 1: {
                int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                try {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(app.model.AppAccessor.getContext(), "\u5df2\u5207\u5230\u6c42\u804c\u6a21\u5f0f", 0).show();
                } catch (Throwable e) {
                    // a failed toast is wrapped as a failure result and otherwise ignored
                    kotlin.ResultKt.createFailure(e);
                }
                return unit;
            }
            default: {
                String s = TalentResumeDownloadKt.RESUME_PDF_FALLBACK_NAME;
                return unit;
            }
        }
    }
}
