/*
 * Supplies the body of a composable slot for an experience or qualification form. When Compose
 * calls it with a Composer, it forwards the two strings, the change callback and the flags to one
 * of two field composables, chosen by kind.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.resume.ExperienceEditorsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

public final class ExperienceFormContent implements Function2 {

    public final int kind;

    public final String primary;

    public final String secondary;

    public final Function1 onValueChange;

    public final int flags;

    public ExperienceFormContent(String primary, String secondary, Function1 onValueChange, int flags, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.onValueChange = onValueChange;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Any non-zero kind draws the experience field; only kind 0 draws the qualification field,
        // and both get the arguments in the same order.
        if (this.kind != 0) {
            ExperienceEditorsKt.ExperienceField(this.primary, this.secondary, this.onValueChange, composer, this.flags);
        } else {
            QualificationsScreenKt.QualificationField(this.primary, this.secondary, this.onValueChange, composer, this.flags);
        }
        return Unit.INSTANCE;
    }
}
