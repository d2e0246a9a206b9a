/*
 * Replays one of two login-screen composables that take a text value and a change callback. Kind 0
 * shows the SMS code boxes and any other kind shows the phone field. changedBits is forwarded as
 * stored, and the second invoke argument is ignored.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;

public final class TextCallbackContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;
    public final kotlin.jvm.functions.Function1 callback;
    public final int changedBits;
    /**
     * Kind is the last constructor argument, and the mask comes just before it.
     */
    public TextCallbackContent(String s, kotlin.jvm.functions.Function1 valueCallback2, int n, int n2) {
        this.kind = n2;
        this.text = s;
        this.callback = valueCallback2;
        this.changedBits = n;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                LoginScreenKt.SmsCodeBoxes2(text, callback, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                LoginScreenKt.LoginPhoneField2(text, callback, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
