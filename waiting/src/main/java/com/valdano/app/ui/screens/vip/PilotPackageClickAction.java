package com.valdano.app.ui.screens.vip;

import com.valdano.app.data.model.PilotPackage;

/**
 * Click handler bound to one package. The callback must accept whichever value the kind delivers,
 * since nothing here checks its type.
 */
public final class PilotPackageClickAction implements z1.a_2 {
    // 0 passes the package itself, otherwise its id
    public final int $kind;
    public final z1.c_2 $onSelect;
    public final PilotPackage $pilotPackage;

    public PilotPackageClickAction(z1.c_2 valueCallback2, PilotPackage pilotPackage, int i) {
        this.$kind = i;
        this.$onSelect = valueCallback2;
        this.$pilotPackage = pilotPackage;
    }

    @Override
    public final Object invoke() {
        l1.A_2 unit = l1.A_2.a;
        z1.c_2 onSelect = this.$onSelect;
        PilotPackage pilotPackage = this.$pilotPackage;
        switch (this.$kind) {
            case 0:
                int i = PilotMallSectionKt.DEFAULT_INDEX;
                onSelect.invoke(pilotPackage);
                return unit;
            default:
                int i2 = PilotMallSectionKt.DEFAULT_INDEX;
                // A null package throws NullPointerException here, while kind 0 would hand null
                // on.
                onSelect.invoke(pilotPackage.getId());
                return unit;
        }
    }
}
