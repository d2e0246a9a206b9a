/*
 * Click callback that passes its captured invite record to onSelect and returns Unit.
 */
package com.valdano.app.ui.screens.recruiter;

import com.valdano.app.data.invite.MemberInviteRecord;

public final class InviteRecordClickAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final MemberInviteRecord record;

    public InviteRecordClickAction(kotlin.jvm.functions.Function1 onSelect, MemberInviteRecord record, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.record = record;
    }

    @Override
    public final Object invoke() {
        kotlin.jvm.functions.Function1 valueCallback2 = this.onSelect;
        // Both branches make the same call, so whatever value kind holds, the record goes to
        // onSelect.
        switch (this.kind) {
            case 0: {
                valueCallback2.invoke(this.record);
                break;
            }
            default: {
                valueCallback2.invoke(this.record);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
