/*
 * Compose content lambda that redraws the sub-account screen body from a fixed set of captured
 * values. The public invoke unboxes changed and calls the private one, which forwards all eleven
 * screen arguments and the two captured masks to showSubAccountsContent in constructor order.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

import java.util.List;

public final class SubAccountsContentLambda implements kotlin.jvm.functions.Function2 {
    public final SubAccount subAccount;
    public final CompanyEcoinSummary summary;
    public final String name;
    public final String phone;
    /**
     * items is a raw List that is passed on unchanged; this class never reads it.
     */
    public final List items;
    public final boolean enabled;
    public final boolean visible;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function1 onChange;
    public final kotlin.jvm.functions.Function0 onSave;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final int changedFlags;
    public final int defaultFlags;

    public SubAccountsContentLambda(SubAccount subAccount, CompanyEcoinSummary summary, String name, String phone, List items, boolean enabled, boolean visible, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function0 onSave, kotlin.jvm.functions.Function0 onCancel, int changedFlags, int defaultFlags) {
        this.subAccount = subAccount;
        this.summary = summary;
        this.name = name;
        this.phone = phone;
        this.items = items;
        this.enabled = enabled;
        this.visible = visible;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    private Object invoke(Composer composer, int changed) {
        // The changed parameter is dropped, and changedFlags and defaultFlags are used as
        // captured; since every field is final, changing any argument needs a new instance.
        SubAccountsScreenKt.showSubAccountsContent(this.subAccount, this.summary, this.name, this.phone, this.items, this.enabled, this.visible, this.onSelect, this.onChange, this.onSave, this.onCancel, composer, this.changedFlags, this.defaultFlags);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return invoke((Composer) composer, ((Integer) changed).intValue());
    }
}
