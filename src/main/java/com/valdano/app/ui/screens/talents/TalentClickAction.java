/*
 * Packs three untyped captures into a click callback. Its kind decides how they are cast and used:
 * switching the user role, checking an invite state, or clearing a flag. Callers must pass runtime
 * types that match the casts for the chosen kind, or invoke throws ClassCastException.
 */
package com.valdano.app.ui.screens.talents;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.ResumeImproveInviteState;
import com.valdano.app.data.model.UserRole;
import com.valdano.app.data.store.UserStore;

public final class TalentClickAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    /**
     * For kind 0 this is a UserStore, for kind 1 a ResumeImproveInviteState, and for other kinds a
     * MutableState holding a Boolean.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public TalentClickAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0: {
                int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                UserRole role = UserRole.SEEKER;
                // switchRole gets the seeker role and two callbacks built here: a kind 1
                // SwitchToSeekerModeAction from second, and a kind 1 TalentListStateAction over
                // the list state in third.
                SwitchToSeekerModeAction onSuccess = new SwitchToSeekerModeAction((ColumnScopeInstance) second);
                TalentListStateAction onDone = new TalentListStateAction((TalentListUiState) third, 1);
                ((UserStore) first).switchRole(role, onSuccess, onDone);
                return unit;
            }
            case 1: {
                ResumeImproveInviteState state = (ResumeImproveInviteState) first;
                // When inviting is refused, the reason is shown as a short toast using the Context
                // in second. Otherwise the Boolean state in third is set to true.
                if (!state.getCanInvite()) {
                    String reason = state.getReason();
                    if (reason != null) {
                        // blank reasons are not shown
                        if (kotlin.text.StringsKt.isBlank(reason)) {
                            reason = null;
                        }
                        if (reason != null) {
                            Toast.makeText((Context) second, reason, 0).show();
                        }
                    }
                } else {
                    ((MutableState) third).setValue(Boolean.TRUE);
                }
                return unit;
            }
            default:
                // third is cleared only when both first and second hold false. For example, first
                // false and second true leaves it unchanged. Both must hold non-null Booleans
                // because they are unboxed.
                if (!(Boolean) ((MutableState) first).getValue() && !(Boolean) ((MutableState) second).getValue()) {
                    ((MutableState) third).setValue(Boolean.FALSE);
                }
                return unit;
        }
    }
}
