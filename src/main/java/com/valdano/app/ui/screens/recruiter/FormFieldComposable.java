/*
 * Wraps a call to CompanyVerifyScreenKt.showLicenseUploadCard as a two-argument composable lambda:
 * the constructor captures the ten display arguments plus two int values, and each invoke replays
 * them with the Composer it receives. The second invoke argument is only cast to Integer, so a
 * non-Integer or null value fails there, and it is never forwarded.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class FormFieldComposable implements Function2 {
    public final String title;
    public final boolean enabled;
    public final boolean selected;
    public final boolean visible;
    public final Function1 onValueChange;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Function0 onTertiary;
    public final Function0 onQuaternary;
    public final String subtitle;
    /**
     * changedA and changedB are fixed at construction and go out unchanged as the last two int
     * arguments on every invoke.
     */
    public final int changedA;
    public final int changedB;

    public FormFieldComposable(String title, boolean enabled, boolean selected, boolean visible, Function1 onValueChange, Function0 onPrimary, Function0 onSecondary, Function0 onTertiary, Function0 onQuaternary, String subtitle, int changedA, int changedB) {
        this.title = title;
        this.enabled = enabled;
        this.selected = selected;
        this.visible = visible;
        this.onValueChange = onValueChange;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onTertiary = onTertiary;
        this.onQuaternary = onQuaternary;
        this.subtitle = subtitle;
        this.changedA = changedA;
        this.changedB = changedB;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changedA = this.changedA;
        int changedB = this.changedB;
        // Arguments follow constructor order with the composer placed just before the two ints;
        // this order must match the callee's parameter list.
        CompanyVerifyScreenKt.showLicenseUploadCard(this.title, this.enabled, this.selected, this.visible, this.onValueChange, this.onPrimary, this.onSecondary, this.onTertiary, this.onQuaternary, this.subtitle, composer, changedA, changedB);
        return Unit.INSTANCE;
    }
}
