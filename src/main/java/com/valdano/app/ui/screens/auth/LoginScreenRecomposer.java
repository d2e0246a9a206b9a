/*
 * Stores a UserStore, five Function0 callbacks and the Compose bit masks of a LoginScreen call so
 * the screen can be composed again with identical inputs. Both kind branches make the same call:
 * they OR 1 into changedBits through updateChangedFlags and pass defaultBits as stored. The
 * Composer arrives as the first invoke argument, and the second argument is not read.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.store.UserStore;

public final class LoginScreenRecomposer implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final UserStore userStore;
    public final kotlin.jvm.functions.Function0 onLogin;
    public final kotlin.jvm.functions.Function0 onRegister;
    public final kotlin.jvm.functions.Function0 onForgotPassword;
    public final kotlin.jvm.functions.Function0 onOtherLogin;
    public final kotlin.jvm.functions.Function0 onClose;
    public final int changedBits;
    public final int defaultBits;
    /**
     * Arguments run store, then the five callbacks in field order, then the two masks, with kind
     * last. Reordering the Function0 arguments would still compile but wire the wrong actions.
     */
    public LoginScreenRecomposer(UserStore userStore, kotlin.jvm.functions.Function0 noArgAction, kotlin.jvm.functions.Function0 noArgAction2, kotlin.jvm.functions.Function0 noArgAction3, kotlin.jvm.functions.Function0 noArgAction4, kotlin.jvm.functions.Function0 noArgAction5, int i, int i2, int n) {
        this.kind = n;
        this.userStore = userStore;
        this.onLogin = noArgAction;
        this.onRegister = noArgAction2;
        this.onForgotPassword = noArgAction3;
        this.onOtherLogin = noArgAction4;
        this.onClose = noArgAction5;
        this.changedBits = i;
        this.defaultBits = i2;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                LoginScreenKt.LoginScreen(this.userStore, this.onLogin, this.onRegister, this.onForgotPassword, this.onOtherLogin, this.onClose, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.defaultBits);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                LoginScreenKt.LoginScreen(this.userStore, this.onLogin, this.onRegister, this.onForgotPassword, this.onOtherLogin, this.onClose, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), this.defaultBits);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
