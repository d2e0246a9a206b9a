/*
 * Compose content lambda for a job edit layout wrapper: kind 0 draws a section and any other kind
 * a labeled field, each given the same title, enabled flag and nested content lambda.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

public final class JobEditContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String title;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function2 content;
    public final int changedFlags;
    public final int defaultFlags;

    public JobEditContentLambda(String title, boolean enabled, kotlin.jvm.functions.Function2 content, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.title = title;
        this.enabled = enabled;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    private Object invoke(Composer composer, int changed) {
        // The incoming changed value is unused; the captured changedFlags and defaultFlags are
        // forwarded as they were at construction.
        switch (this.kind) {
            case 0: {
                JobEditScreenKt.renderSection(this.title, this.enabled, this.content, composer, this.changedFlags, this.defaultFlags);
                break;
            }
            default: {
                JobEditScreenKt.renderLabeledField(this.title, this.enabled, this.content, composer, this.changedFlags, this.defaultFlags);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return invoke((Composer) composer, ((Integer) changed).intValue());
    }
}
