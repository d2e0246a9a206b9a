/*
 * Wraps a call to MineSeekerPanel as a composable two-argument lambda. The constructor captures
 * the user store, user, title, active flag, subtitle, extras map, visibility flag, navigation
 * callback and change flags, and invoke passes them in that same order with the given Composer,
 * then returns Unit.
 */
package com.valdano.app.ui.screens.mine;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.User;
import com.valdano.app.data.store.UserStore;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MineSeekerContent implements Function2 {
    public final UserStore userStore;
    public final User user;
    public final String title;
    public final boolean active;
    public final String subtitle;
    public final Map extras;
    public final boolean visible;
    public final Function1 onNavigate;
    public final int changed;

    /**
     * Each argument is stored as given, and the map is held by reference, not copied; the last int
     * is the change flags.
     */
    public MineSeekerContent(UserStore userStore, User user, String str, boolean active, String str2, Map map, boolean visible, Function1 onNavigate, int i) {
        this.userStore = userStore;
        this.user = user;
        this.title = str;
        this.active = active;
        this.subtitle = str2;
        this.extras = map;
        this.visible = visible;
        this.onNavigate = onNavigate;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        MineSeekerLightKt.MineSeekerPanel(this.userStore, this.user, this.title, this.active, this.subtitle, this.extras, this.visible, this.onNavigate, composer, this.changed);
        return Unit.INSTANCE;
    }
}
