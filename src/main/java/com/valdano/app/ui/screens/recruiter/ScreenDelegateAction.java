/*
 * Bundles two screen callbacks in one class. Mode 1 forwards a create tap to
 * JobManageScreenKt.handleCreateClick, and mode 0 forwards a claim submit to
 * ClaimCompanyScreenKt.submitClaim. The mode is fixed by which constructor runs, and it decides
 * how invoke casts the three Object fields before passing them on with the shared scope, state,
 * progress and message states.
 */
package com.valdano.app.ui.screens.recruiter;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;

/**
 * Two delegates share one field set. In mode 0, nestedAction, userStore and context all hold
 * MutableState values. In mode 1, they hold a Function0, a UserStore and a Context. Reading them
 * with the other mode's type fails on the cast.
 */
public final class ScreenDelegateAction implements Function0 {
    /**
     * Set only by the constructors: 0 from the all-MutableState one, 1 from the one that takes a
     * Function0.
     */
    public final int mode;
    public final CoroutineScope scope;
    public final MutableState state;
    public final MutableState progressState;
    public final MutableState messageState;
    public final Object nestedAction;
    public final Object userStore;
    public final Object context;

    @Override
    public final Object invoke() {
        if (mode != 0) {
            Function0 action = (Function0)this.nestedAction;
            // The same action is passed as both of the last two arguments.
            JobManageScreenKt.handleCreateClick((UserStore)this.userStore, this.state, (Context)this.context, this.scope, this.progressState, this.messageState, action, action);
            return Unit.INSTANCE;
        } else {
            // The three Object fields are passed in the order they were stored by the mode-0
            // constructor.
            ClaimCompanyScreenKt.submitClaim(this.scope, this.state, this.progressState, this.messageState, (MutableState)this.nestedAction, (MutableState)this.userStore, (MutableState)this.context);
            return Unit.INSTANCE;
        }
    }

    /**
     * The fourth to sixth parameters go, in order, into nestedAction, userStore and context.
     */
    public ScreenDelegateAction(CoroutineScope scope, MutableState state, MutableState progressState, MutableState messageState, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.mode = 0;
        this.scope = scope;
        this.state = state;
        this.progressState = progressState;
        this.messageState = messageState;
        this.nestedAction = mutableState4;
        this.userStore = mutableState5;
        this.context = mutableState6;
    }

    /**
     * The parameter order differs from the mode-0 constructor: the action comes first and the
     * scope fifth.
     */
    public ScreenDelegateAction(Function0 noArgAction, UserStore userStore, MutableState mutableState, Context context, CoroutineScope coroutineScope, MutableState progressState, MutableState messageState) {
        this.mode = 1;
        this.nestedAction = noArgAction;
        this.userStore = userStore;
        this.state = mutableState;
        this.context = context;
        this.scope = coroutineScope;
        this.progressState = progressState;
        this.messageState = messageState;
    }
}
