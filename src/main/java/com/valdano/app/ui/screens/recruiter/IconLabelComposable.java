/*
 * A two-argument composable lambda with two shapes picked by constructor: mode 0 draws
 * CompanyVerifyScreenKt.showVerifyBannerBox with an ImageVector, and mode 1 draws
 * PropMallMallTabKt.TextBadge with a Modifier. Both pass the same text, description, two colors
 * and int value, taking the Composer from the first invoke argument.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.valdano.app.ui.screens.vip.PropMallMallTabKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class IconLabelComposable implements Function2 {
    public final int mode;
    /**
     * Holds an ImageVector in mode 0 and a Modifier in mode 1; invoke casts it back by mode, so
     * the two must stay paired.
     */
    public final Object icon;
    public final String text;
    public final String contentDescription;
    public final long primaryColor;
    public final long secondaryColor;
    public final int changed;

    public IconLabelComposable(ImageVector icon, String text, String contentDescription, long primaryColor, long secondaryColor, int changed) {
        // Mode 0 is set only here, which guarantees that icon is an ImageVector for that branch.
        this.mode = 0;
        this.icon = icon;
        this.text = text;
        this.contentDescription = contentDescription;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.changed = changed;
    }

    public IconLabelComposable(String text, String contentDescription, long primaryColor, long secondaryColor, Modifier modifier, int changed) {
        this.mode = 1;
        this.text = text;
        this.contentDescription = contentDescription;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        // The Modifier reuses the icon slot, so no separate field is needed for it.
        this.icon = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                CompanyVerifyScreenKt.showVerifyBannerBox((ImageVector) this.icon, this.text, this.contentDescription, this.primaryColor, this.secondaryColor, composer, this.changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                PropMallMallTabKt.TextBadge(this.text, this.contentDescription, this.primaryColor, this.secondaryColor, (Modifier) this.icon, composer2, this.changed);
                return Unit.INSTANCE;
        }
    }
}
