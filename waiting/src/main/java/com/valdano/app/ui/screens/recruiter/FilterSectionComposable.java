/*
 * A two-argument composable lambda that serves two unrelated screens through shared, loosely typed
 * fields: mode 0 renders ApplicationsReceivedScreenKt.FilterSection and mode 1 renders
 * SubAccountsScreenKt.InviteResultDialog. Each constructor fixes the mode and the real type stored
 * in every shared field. invoke casts the fields back by mode, so a field's content is only valid
 * together with its mode.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.invite.MemberInviteCreated;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.Function;
import kotlin.Unit;

public final class FilterSectionComposable implements Function2 {
    public final int mode;
    /**
     * A ReceivedFilterSection in mode 0 and a MemberInviteCreated in mode 1.
     */
    public final Object payload;
    public final Function1 onChange;
    /**
     * A List of items in mode 0 and a Function0 in mode 1.
     */
    public final Object extraAction;
    /**
     * The selected Integer in mode 0, which may be null, and a Function0 in mode 1.
     */
    public final Object extraValue;
    public final String title;
    public final boolean enabled;
    /**
     * A Function3 in mode 0 and a Function0 in mode 1, hence the common Function type.
     */
    public final Function onClick;
    public final Function0 onDismiss;
    public final int changed;

    public FilterSectionComposable(ReceivedFilterSection section, Function1 onChange, List items, Integer selected, String title, boolean enabled, Function3 onClick, Function0 onDismiss, int changed) {
        this.mode = 0;
        this.payload = section;
        this.onChange = onChange;
        this.extraAction = items;
        this.extraValue = selected;
        this.title = title;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    /**
     * The three trailing Function0 parameters land in extraAction, extraValue and onClick, and
     * invoke forwards them in that same order.
     */
    public FilterSectionComposable(String title, boolean enabled, MemberInviteCreated invite, Function1 onChange, Function0 onDismiss, Function0 extraAction, Function0 extraValue, Function0 onClick, int changed) {
        this.mode = 1;
        this.title = title;
        this.enabled = enabled;
        this.payload = invite;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.extraAction = extraAction;
        this.extraValue = extraValue;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ReceivedFilterSection section = (ReceivedFilterSection) this.payload;
                Function1 onChange = this.onChange;
                List items = (List) this.extraAction;
                Integer selected = (Integer) this.extraValue;
                String title = this.title;
                boolean enabled = this.enabled;
                Function actionRef = this.onClick;
                Function0 onDismiss = this.onDismiss;
                // Arguments go out in constructor order with the composer inserted before the int
                // value.
                ApplicationsReceivedScreenKt.FilterSection(section, onChange, items, selected, title, enabled, (Function3) actionRef, onDismiss, composer, this.changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                SubAccountsScreenKt.InviteResultDialog(this.title, this.enabled, (MemberInviteCreated) this.payload, this.onChange, this.onDismiss, (Function0) this.extraAction, (Function0) this.extraValue, (Function0) this.onClick, composer2, this.changed);
                return Unit.INSTANCE;
        }
    }
}
