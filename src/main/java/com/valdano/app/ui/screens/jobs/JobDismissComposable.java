/*
 * Acts as a Compose content lambda, called with a Composer and a changed-flags Integer, that draws
 * one of two chip-style options. Each option is drawn from the captured text, enabled and selected
 * flags, modifier and click callback. The constructor chosen decides which one: the overload that
 * takes the Modifier before the callback draws an interview filter chip, and the overload that
 * takes the callback first draws a dismiss-reason option. The two stored ints are forwarded
 * unchanged in place of the incoming Integer.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.valdano.app.ui.screens.seeker.MyInterviewsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class JobDismissComposable implements Function2 {
    public final String text;
    public final boolean enabled;
    public final boolean selected;
    public final Modifier modifier;
    public final Function0 onClick;
    /**
     * flags and extraFlags are passed through as the callee's two trailing int parameters. They
     * are never read or changed here.
     */
    public final int flags;
    public final int extraFlags;
    public final int kind;

    /**
     * Kind 1 constructor. Both constructors have the same parameter types, so only the order of
     * modifier and onClick tells them apart. Swapping the argument order at a call site silently
     * changes which composable is drawn.
     */
    public JobDismissComposable(String text, boolean enabled, boolean selected, Modifier modifier, Function0 onClick, int flags, int extraFlags) {
        this.kind = 1;
        this.text = text;
        this.enabled = enabled;
        this.selected = selected;
        this.modifier = modifier;
        this.onClick = onClick;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    public JobDismissComposable(String text, boolean enabled, boolean selected, Function0 onClick, Modifier modifier, int flags, int extraFlags) {
        this.kind = 0;
        this.text = text;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                final Composer $composer = (Composer) p1;
                ((Integer) p2).intValue();
                final int flags = this.flags;
                final int extraFlags = this.extraFlags;
                JobDismissKt.DismissReasonOption(this.text, this.enabled, this.selected, this.modifier, this.onClick, $composer, flags, extraFlags);
                return Unit.INSTANCE;
            default:
                final Composer $composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                final int flags2 = this.flags;
                final int extraFlags2 = this.extraFlags;
                MyInterviewsScreenKt.InterviewFilterChip(this.text, this.enabled, this.selected, this.modifier, this.onClick, $composer2, flags2, extraFlags2);
                return Unit.INSTANCE;
        }
    }
}
