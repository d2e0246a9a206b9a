/*
 * A composable two-argument lambda that draws three strings with one of three functions picked by
 * variant. Variant 0 uses the recruiter screen's showReadonlyRow, variant 1 uses the resume edit
 * screen's showReadonlyRow, and any other value uses renderAgreementContent. Each function gets
 * label, value and detail in that order, plus the given Composer and the stored change flags.
 */
package com.valdano.app.ui.screens.mine;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.resume.ResumeEditScreenKt;
import com.valdano.app.ui.screens.settings.AgreementScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MineTextContent implements Function2 {
    public final int variant;
    public final String label;
    public final String value;
    public final String detail;
    public final int changed;

    /**
     * The first int is the change flags and the second is the variant, followed by label, value
     * and detail; for example, (0, 2, a, b, c) renders agreement content.
     */
    public MineTextContent(int i, int i2, String str, String str2, String str3) {
        this.variant = i2;
        this.label = str;
        this.value = str2;
        this.detail = str3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                PilotMineRecruiterKt.showReadonlyRow(this.label, this.value, this.detail, composer, this.changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ResumeEditScreenKt.showReadonlyRow(this.label, this.value, this.detail, composer2, this.changed);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                AgreementScreenKt.renderAgreementContent(this.label, this.value, this.detail, composer3, this.changed);
                return Unit.INSTANCE;
        }
    }
}
