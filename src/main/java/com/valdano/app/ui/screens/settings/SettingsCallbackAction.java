package com.valdano.app.ui.screens.settings;

public final class SettingsCallbackAction implements kotlin.jvm.functions.Function0 {
    public final Object callback;
    public final boolean flag;
    public final int id;

    public SettingsCallbackAction(int id, boolean z, Object callback) {
        this.id = id;
        this.callback = callback;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        boolean z = this.flag;
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        Object obj = this.callback;
        // The callback's type depends on the id: 0 and 1 cast it to kotlin.jvm.functions.Function1, any other id to
        // QuietHoursState. For id 0, a true flag gives "account_delete?role=hr" and false gives
        // "account_delete?role=seeker".
        switch (this.id) {
            case 0:
                ((kotlin.jvm.functions.Function1) obj).invoke("account_delete?role=" + (z ? "hr" : "seeker"));
                return unitValue;
            case 1:
                ((kotlin.jvm.functions.Function1) obj).invoke(Boolean.valueOf(!z));
                return unitValue;
            default:
                ((QuietHoursState) obj).setEnabled(z);
                return unitValue;
        }
    }

    public SettingsCallbackAction(boolean z, kotlin.jvm.functions.Function1 callback) {
        this.id = 0;
        this.flag = z;
        this.callback = callback;
    }
}
