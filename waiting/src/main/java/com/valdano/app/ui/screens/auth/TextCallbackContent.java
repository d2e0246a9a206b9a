package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;

public final class TextCallbackContent implements z1.e_2 {
    public final int kind;
    public final String text;
    public final z1.c_2 callback;
    public final int changedBits;
    public TextCallbackContent(String s, z1.c_2 valueCallback2, int n, int n2) {
        this.kind = n2;
        this.text = s;
        this.callback = valueCallback2;
        this.changedBits = n;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 renders the SMS code boxes and every other kind the phone field. Both get the
        // captured text and callback, and changedBits without a forced bit.
        switch (kind) {
            case 0: {
                LoginScreenKt.SmsCodeBoxes2(text, callback, (Composer) obj, changedBits);
                return l1.A_2.a;
            }
            default: {
                LoginScreenKt.LoginPhoneField2(text, callback, (Composer) obj, changedBits);
                return l1.A_2.a;
            }
        }
    }
}
