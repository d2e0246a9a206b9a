/*
 * Draws one step of the login or onboarding flow in a composable slot, reading the shared content
 * object as a title string or as a slide depending on kind.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class LoginStepContent implements Function2 {

    public final int kind;

    public final Object content;

    public final int flags;

    /**
     * The content type must match kind: a String for any non-zero kind and a Slide for kind 0,
     * otherwise the cast in invoke throws ClassCastException.
     */
    public LoginStepContent(Object content, int flags, int kind) {
        this.kind = kind;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        if (kind != 0) {
            String title = (String) this.content;
            LoginScreenKt.LoginTitle2(title, composer, this.flags);
        } else {
            Slide slide = (Slide) this.content;
            OnboardingScreenKt.SlidePage(slide, composer, this.flags);
        }
        return Unit.INSTANCE;
    }
}
