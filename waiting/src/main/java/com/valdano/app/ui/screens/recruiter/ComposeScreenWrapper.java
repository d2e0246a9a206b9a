package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.model.Order;

/**
 * One composable callback for three screens. The constructor used sets kind: 0 is the sub-account
 * card, 1 the company verify form field, 2 the order item. In invoke, kind decides how target,
 * value, extra and content are cast.
 */
public final class ComposeScreenWrapper implements z1.e_2 {
    public final boolean enabled;
    public final Object extra;
    public final l1.e_2 content;
    public final Object value;
    public final int changedFlags;
    public final int defaultFlags;

    public ComposeScreenWrapper(SubAccount subAccount, boolean enabled, z1.a_2 value, z1.a_2 extra, z1.a_2 content, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.target = subAccount;
        this.enabled = enabled;
        this.value = value;
        this.extra = extra;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ComposeScreenWrapper(String label, String value, String extra, boolean enabled, z1.c_2 content, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.target = label;
        this.value = value;
        this.extra = extra;
        this.enabled = enabled;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public ComposeScreenWrapper(Order order, z1.a_2 value, boolean enabled, z1.a_2 extra, z1.a_2 content, int changedFlags, int defaultFlags) {
        this.kind = 2;
        this.target = order;
        this.value = value;
        this.enabled = enabled;
        this.extra = extra;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * These fields are declared after the constructors, but every constructor assigns both.
     */
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        switch (kind) {
            case 0:
                SubAccountsScreenKt.showSubAccountCard((SubAccount) this.target, this.enabled, (z1.a_2) this.value, (z1.a_2) this.extra, (z1.a_2) this.content, composer2, this.changedFlags, this.defaultFlags);
                return l1.A_2.a;
            case 1:
                // Only the form field passes changedFlags | 1 through updateChangedFlags. The
                // other kinds forward changedFlags unchanged. No branch uses the changed argument.
                CompanyVerifyScreenKt.FormField((String) this.target, (String) this.value, (String) this.extra, this.enabled, (z1.c_2) this.content, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return l1.A_2.a;
            default:
                OrderListScreenKt.showOrderItem((Order) this.target, (z1.a_2) this.value, this.enabled, (z1.a_2) this.extra, (z1.a_2) this.content, composer2, this.changedFlags, this.defaultFlags);
                return l1.A_2.a;
        }
    }
}
