/*
 * Compose content callback that draws one mall feature entry from a MallIcon and four strings.
 * Kind 0 draws it as MallFeatureTile, using the extra slot as a Modifier. Any other kind draws
 * MallFeatureButton, using that slot as a click Function0.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class MallIconLambda implements kotlin.jvm.functions.Function2 {
    // 0 renders with a Modifier, otherwise with a click action
    public final int $kind;
    public final MallIcon $icon;
    public final String $title;
    public final String $subtitle;
    public final String $supporting;
    public final String $caption;
    /**
     * Typed as Object because its meaning follows the kind; storing a Modifier with a non-zero
     * kind, or a Function0 with kind 0, fails with ClassCastException on invoke.
     */
    public final Object $action;
    public final int $$changed;

    /**
     * The four strings are stored in order as title, subtitle, supporting and caption, and passed
     * in that same order to both composables.
     */
    public MallIconLambda(MallIcon icon, String str, String str2, String str3, String str4, Object obj, int i, int i2) {
        this.$kind = i2;
        this.$icon = icon;
        this.$title = str;
        this.$subtitle = str2;
        this.$supporting = str3;
        this.$caption = str4;
        this.$action = obj;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                Composer art = (Composer) obj;
                ((Number) obj2).intValue();
                Modifier modifier = (Modifier) this.$action;
                int i = this.$$changed;
                PropMallMallTabKt.MallFeatureTile(this.$icon, this.$title, this.$subtitle, this.$supporting, this.$caption, modifier, art, i);
                return kotlin.Unit.INSTANCE;
            default:
                Composer art2 = (Composer) obj;
                ((Number) obj2).intValue();
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.$action;
                int i2 = this.$$changed;
                PropMallMallTabKt.MallFeatureButton(this.$icon, this.$title, this.$subtitle, this.$supporting, this.$caption, action, art2, i2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
