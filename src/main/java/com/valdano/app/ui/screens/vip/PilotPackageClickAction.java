/*
 * Click callback for one PilotPackage that forwards a selection to a single-argument callback.
 */
package com.valdano.app.ui.screens.vip;

import com.valdano.app.data.model.PilotPackage;

public final class PilotPackageClickAction implements kotlin.jvm.functions.Function0 {
    // 0 passes the package itself, otherwise its id
    public final int $kind;
    public final kotlin.jvm.functions.Function1 $onSelect;
    public final PilotPackage $pilotPackage;

    /**
     * Arguments are callback, package, then kind. The callback is typed only as Function1, so it
     * must accept the package for kind 0 and the id for any other kind.
     */
    public PilotPackageClickAction(kotlin.jvm.functions.Function1 valueCallback2, PilotPackage pilotPackage, int i) {
        this.$kind = i;
        this.$onSelect = valueCallback2;
        this.$pilotPackage = pilotPackage;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function1 onSelect = this.$onSelect;
        PilotPackage pilotPackage = this.$pilotPackage;
        // Both branches return Unit regardless of what the callback returns.
        switch (this.$kind) {
            case 0:
                int i = PilotMallSectionKt.DEFAULT_INDEX;
                onSelect.invoke(pilotPackage);
                return unit;
            default:
                int i2 = PilotMallSectionKt.DEFAULT_INDEX;
                onSelect.invoke(pilotPackage.getId());
                return unit;
        }
    }
}
