/*
 * Hands a one-shot focus request from a static slot to the resume editor. The composable remembers
 * a ResumeEditFocusTarget per resume id. When it builds one, it takes the pending field name only
 * if the request's id matches, and it clears the slot so that no later composition can take the
 * request again.
 */
package com.valdano.app.ui.screens.resume;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Pair;

public final class ResumeEditFocusTargetKt {
    /** A focus request (resume id, field) made before the resume editor opens; it consumes it. */
    public static Pair pendingFocus;

    /**
     * Rebuilds the target only on first composition or when resumeId is invalid. A null id, or a
     * request for another resume, yields a target with a null field and leaves the slot as it was.
     */
    @Composable
    public static final ResumeEditFocusTarget rememberResumeEditFocusTarget(Integer resumeId, Composer $composer, int $changed) {
        $composer.startReplaceGroup(-215778845);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-215778845, $changed, -1, "com.valdano.app.ui.screens.resume.rememberResumeEditFocusTarget (ResumeEditFocusTarget.kt:54)");
        }
        $composer.startReplaceGroup(-1453077571);
        // Bits 1 to 3 of $changed carry resumeId's flag. Only when they are 0 (strategy 6) does
        // the composer compare the id itself. With 4, the second test forces a rebuild without
        // comparing; with 2 or 6, neither test fires.
        int strategy = ($changed & 14) ^ 6;
        boolean invalid = (strategy > 4 && $composer.changed(resumeId)) || ($changed & 6) == 4;
        Object value = $composer.rememberedValue();
        if (invalid || value == Composer.Companion.getEmpty()) {
            String consumeFocusField = null;
            if (resumeId != null) {
                int currentResumeId = resumeId.intValue();
                // A pending focus request is consumed only by the resume it was made for.
                Pair pendingFocus = ResumeEditFocusTargetKt.pendingFocus;
                if (pendingFocus != null && ((Number) pendingFocus.getFirst()).intValue() == currentResumeId) {
                    ResumeEditFocusTargetKt.pendingFocus = null;
                    consumeFocusField = (String) pendingFocus.getSecond();
                }
            }
            value = new ResumeEditFocusTarget(consumeFocusField);
            $composer.updateRememberedValue(value);
        }
        ResumeEditFocusTarget focusTarget = (ResumeEditFocusTarget) value;
        $composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
        return focusTarget;
    }
}
