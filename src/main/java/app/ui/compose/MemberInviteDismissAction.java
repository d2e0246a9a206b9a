/*
 * Dismisses a pending member invite and clears the state that holds it. Every kind first calls
 * MemberInviteCenter.dismiss with the invite's id and then sets state to null, so the dismissal is
 * recorded before the invite is cleared. invoke always returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.invite.MemberInviteCenter;
import com.valdano.app.data.invite.PendingMemberInvite;

import java.util.Set;

public final class MemberInviteDismissAction implements kotlin.jvm.functions.Function0 {
    public final PendingMemberInvite invite;
    public final int kind;
    public final MutableState state;

    public MemberInviteDismissAction(PendingMemberInvite pendingMemberInvite, MutableState mutableState, int i) {
        this.kind = i;
        this.invite = pendingMemberInvite;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        MutableState state = this.state;
        PendingMemberInvite invite = this.invite;
        // kind only selects the branch; both branches dismiss the same id and clear the same
        // state.
        switch (this.kind) {
            case 0:
                MemberInviteCenter.dismiss(invite.getInviteId());
                state.setValue(null);
                break;
            default:
                MemberInviteCenter.dismiss(invite.getInviteId());
                Set set = MemberInviteComponents.inviteIds;
                state.setValue(null);
                break;
        }
        return unitValue;
    }
}
