/*
 * Packages a labeled entry row as a function of composer and changed bits that calls one of two
 * screen functions with its stored values. The constructor that is used fixes kind, and invoke's
 * switch reads kind to pick the callee. Both callees take the icon first whatever the constructor
 * order was, then label, hint, detail, action, composer and the two flag ints.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Draws one entry row: kind 0 uses BenefitEntryItem and kind 1 uses PropShopEntry. Both receive
 * the same values in the same order, with modifierFlags before defaultFlags.
 */
public final class LabeledIconContent implements kotlin.jvm.functions.Function2 {
    /**
     * Only the constructors set this, and only to 0 or 1, so invoke's default branch is reached
     * only by kind 1.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;
    public final String detail;
    public final ImageVector icon;
    public final int defaultFlags;
    public final int modifierFlags;
    public final String label;
    public final String hint;

    /**
     * The two constructors differ only in parameter order. The overload that begins with label
     * gives kind 0, and the one that begins with icon gives kind 1.
     */
    public LabeledIconContent(String label, String hint, String detail,
                              kotlin.jvm.functions.Function0 action, ImageVector icon, int modifierFlags, int defaultFlags) {
        // Example: new LabeledIconContent("Gift", "Hint", "Detail", act, icon, 2, 0) yields kind 0
        // and later calls BenefitEntryItem(icon, "Gift", "Hint", "Detail", act, composer, 2, 0).
        this.kind = 0;
        this.label = label;
        this.hint = hint;
        this.detail = detail;
        this.action = action;
        this.icon = icon;
        this.modifierFlags = modifierFlags;
        this.defaultFlags = defaultFlags;
    }

    public LabeledIconContent(ImageVector icon, String label, String hint,
                              String detail, kotlin.jvm.functions.Function0 action, int modifierFlags, int defaultFlags) {
        this.kind = 1;
        this.icon = icon;
        this.label = label;
        this.hint = hint;
        this.detail = detail;
        this.action = action;
        this.modifierFlags = modifierFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                // The next line throws if changed is null or not an Integer. Otherwise its value
                // is ignored, and the stored flag ints go to the callee instead.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                String label = this.label;
                String hint = this.hint;
                String detail = this.detail;
                kotlin.jvm.functions.Function0 action = this.action;
                ImageVector imageVector = this.icon;
                BenefitsConsumptionScreenKt.BenefitEntryItem(imageVector, label, hint, detail, action, composer,
                        this.modifierFlags, this.defaultFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Kind 1 runs the same changed check as kind 0 and passes the fields directly in
                // the identical argument order.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ImageVector imageVector = this.icon;
                PropShopScreenKt.PropShopEntry(imageVector, this.label, this.hint, this.detail, this.action, composer,
                        this.modifierFlags, this.defaultFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
