/*
 * Renders a title and path pair through one of three functions picked by id, as a Function2
 * composable wrapper. Ids 0 and 1 both call AgreementScreenKt.renderAgreementFooter, 2 calls
 * PrivacySettingsScreenKt.showStaticInfoRow, and any other id calls
 * ThirdPartySdkScreenKt.showSdkInfoRow. Each renderer receives the stored title and path, the
 * Composer from invoke and the stored changedFlags.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.Composer;

public final class SettingsSubScreenRouter implements kotlin.jvm.functions.Function2 {
    public final String path;
    public final String title;
    public final int id;
    public final int changedFlags;

    /**
     * The first constructor argument is changedFlags and the second is id; swapping these two ints
     * selects the wrong renderer.
     */
    public SettingsSubScreenRouter(int changedFlags, int id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        int id = this.id;
        Composer composer2 = (Composer) composer;
        ((Integer) changedFlags).getClass();
        String path = this.path;
        switch (id) {
            case 0:
                AgreementScreenKt.renderAgreementFooter(this.title, path, composer2, this.changedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                AgreementScreenKt.renderAgreementFooter(this.title, path, composer2, this.changedFlags);
                return kotlin.Unit.INSTANCE;
            case 2:
                PrivacySettingsScreenKt.showStaticInfoRow(this.title, path, composer2, this.changedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                ThirdPartySdkScreenKt.showSdkInfoRow(this.title, path, composer2, this.changedFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
