/*
 * Picks a role during onboarding and saves it: any non-zero kind selects SEEKER, and kind 0
 * selects RECRUITER. A choice is taken only while roleState is still null. The role is written to
 * that state first, and then a coroutine is launched in scope with the user store, the role,
 * onComplete and the same state.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.UserRole;
import com.valdano.app.data.store.UserStore;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class SelectRoleAction implements Function0 {

    public final int kind;

    public final CoroutineScope scope;

    public final MutableState roleState;

    public final UserStore userStore;

    public final Function2 onComplete;

    public SelectRoleAction(CoroutineScope scope, MutableState roleState, UserStore userStore, Function2 onComplete, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.roleState = roleState;
        this.userStore = userStore;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            UserRole seekerRole = UserRole.SEEKER;
            MutableState state = this.roleState;
            // Setting the state before launching makes a second tap see a non-null role and do
            // nothing, so only one save starts per selection even while the first coroutine is
            // still running. Example: tap SEEKER, then RECRUITER quickly; the second call finds
            // SEEKER already set and just returns Unit.
            if (((UserRole) state.getValue()) == null) {
                state.setValue(seekerRole);
                OnboardingScreenKt$OnboardingScreen$submitRole$1 task = new OnboardingScreenKt$OnboardingScreen$submitRole$1(this.userStore, seekerRole, this.onComplete, state, null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
            }
        } else {
            UserRole userRole = UserRole.RECRUITER;
            MutableState state2 = this.roleState;
            if (((UserRole) state2.getValue()) == null) {
                state2.setValue(userRole);
                OnboardingScreenKt$OnboardingScreen$submitRole$1 task2 = new OnboardingScreenKt$OnboardingScreen$submitRole$1(this.userStore, userRole, this.onComplete, state2, null);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task2);
            }
        }
        return Unit.INSTANCE;
    }
}
