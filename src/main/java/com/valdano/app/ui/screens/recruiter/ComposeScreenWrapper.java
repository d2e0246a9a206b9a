/*
 * Packs the arguments of one of three recruiter-screen composables into a single Compose content
 * lambda, so the composable can be called again with the same values. Each constructor stores a
 * fixed kind tag and its key object in target, and puts its other arguments in the shared value,
 * extra and content slots, whose types differ by kind. invoke switches on kind, casts the slots
 * back and calls the matching composable with the Composer it is given.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.model.Order;

public final class ComposeScreenWrapper implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final Object extra;
    /**
     * content is typed as kotlin.Function so it can hold the Function0 of kinds 0 and 2 as well as
     * the Function1 of kind 1.
     */
    public final kotlin.Function content;
    public final Object value;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposeScreenWrapper(SubAccount subAccount, boolean enabled, kotlin.jvm.functions.Function0 value, kotlin.jvm.functions.Function0 extra, kotlin.jvm.functions.Function0 content, int changedFlags, int defaultFlags) {
        // Kind 0: target is a SubAccount and value, extra and content are three Function0
        // callbacks that are handed to the sub-account card.
        this.kind = 0;
        this.target = subAccount;
        this.enabled = enabled;
        this.value = value;
        this.extra = extra;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ComposeScreenWrapper(String label, String value, String extra, boolean enabled, kotlin.jvm.functions.Function1 content, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.target = label;
        this.value = value;
        this.extra = extra;
        this.enabled = enabled;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ComposeScreenWrapper(Order order, kotlin.jvm.functions.Function0 value, boolean enabled, kotlin.jvm.functions.Function0 extra, kotlin.jvm.functions.Function0 content, int changedFlags, int defaultFlags) {
        this.kind = 2;
        this.target = order;
        this.value = value;
        this.enabled = enabled;
        this.extra = extra;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        // The changed argument is not read; the captured changedFlags and defaultFlags are
        // forwarded instead. Kinds other than 0 and 1 fall to the default branch, which is where
        // the Order constructor's kind 2 goes.
        switch (kind) {
            case 0:
                SubAccountsScreenKt.showSubAccountCard((SubAccount) this.target, this.enabled, (kotlin.jvm.functions.Function0) this.value, (kotlin.jvm.functions.Function0) this.extra, (kotlin.jvm.functions.Function0) this.content, composer2, this.changedFlags, this.defaultFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                // Only this branch sets bit 0 of the stored mask and passes it through the
                // runtime's updateChangedFlags; the other two branches forward changedFlags as
                // stored. The casts assume the slot types set by the kind-1 constructor, so a slot
                // of another type fails with ClassCastException.
                CompanyVerifyScreenKt.FormField((String) this.target, (String) this.value, (String) this.extra, this.enabled, (kotlin.jvm.functions.Function1) this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return kotlin.Unit.INSTANCE;
            default:
                OrderListScreenKt.showOrderItem((Order) this.target, (kotlin.jvm.functions.Function0) this.value, this.enabled, (kotlin.jvm.functions.Function0) this.extra, (kotlin.jvm.functions.Function0) this.content, composer2, this.changedFlags, this.defaultFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
