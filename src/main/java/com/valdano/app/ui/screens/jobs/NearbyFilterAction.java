/*
 * Handles clicks on the nearby-jobs filter. Each click first sets the loading state to FALSE, then
 * checks location permission. If permission is granted, it launches a coroutine task on the
 * captured scope and hands it the Context plus every captured state, the retained state, the
 * paginator, the UserStore and the location state. Otherwise it asks for fine and coarse location
 * through the activity result launcher. The handler loads nothing itself in either branch. The
 * launched task does the work, or the launcher's result callback decides what follows.
 */
package com.valdano.app.ui.screens.jobs;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.valdano.app.data.location.LocationProvider;
import com.valdano.app.data.paging.Paginator;
import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class NearbyFilterAction implements Function0 {
    public final Context context;
    public final CoroutineScope scope;
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * Set to FALSE at the start of every click, before the permission check, so it is reset
     * whichever branch runs.
     */
    public final MutableState loadingState;
    public final MutableState stateF;
    public final MutableState stateG;
    public final MutableState stateJ;
    public final MutableState stateK;
    public final MutableState stateM;
    public final MutableState stateN;
    public final MutableState stateO;
    public final MutableState stateP;
    public final MutableState stateQ;
    public final MutableState stateR;
    public final MutableState stateS;
    public final MutableState stateU;
    public final MutableState stateV;
    public final MutableState stateW;
    public final MutableState stateX;
    public final MutableState stateY;
    public final MutableState stateZ;
    public final MutableState nearbyState;
    /**
     * Passed through to the coroutine task unchanged, alongside the paginator and user store.
     */
    public final JobListRetainedState retainedState;
    public final Paginator paginator;
    public final UserStore userStore;
    public final State locationState;

    /**
     * The parameter order is not the field declaration order: nearbyState follows loadingState,
     * and locationState sits between s and u. The task below is built with the same order minus
     * the first four arguments, so reordering one requires reordering the other.
     */
    public NearbyFilterAction(Context context, CoroutineScope scope, androidx.activity.result.ActivityResultLauncher permissionLauncher, MutableState loadingState, MutableState nearbyState, MutableState f, MutableState g, JobListRetainedState retainedState, Paginator paginator, MutableState j, MutableState k, UserStore userStore, MutableState m, MutableState n, MutableState o, MutableState p, MutableState q, MutableState r, MutableState s, State locationState, MutableState u, MutableState v, MutableState w, MutableState x, MutableState y, MutableState z) {
        this.context = context;
        this.scope = scope;
        this.permissionLauncher = permissionLauncher;
        this.loadingState = loadingState;
        this.nearbyState = nearbyState;
        this.stateF = f;
        this.stateG = g;
        this.retainedState = retainedState;
        this.paginator = paginator;
        this.stateJ = j;
        this.stateK = k;
        this.userStore = userStore;
        this.stateM = m;
        this.stateN = n;
        this.stateO = o;
        this.stateP = p;
        this.stateQ = q;
        this.stateR = r;
        this.stateS = s;
        this.locationState = locationState;
        this.stateU = u;
        this.stateV = v;
        this.stateW = w;
        this.stateX = x;
        this.stateY = y;
        this.stateZ = z;
    }

    @Override
    public final Object invoke() {
        int maxSelections = JobListScreenKt.MAX_BENEFIT_FILTER_SELECTIONS;
        this.loadingState.setValue(Boolean.FALSE);

        LocationProvider.INSTANCE.getClass();
        Context ctx = this.context;

        // Permission is checked anew on every click, so a permission granted between two clicks
        // takes the loading branch on the next one.
        if (LocationProvider.hasLocationPermission(ctx)) {
            // 已有定位权限：在协程中加载附近职位
            JobListScreenKt$JobListScreen$onNearbyFilterClick$1$1$1 nearbyFilterTask = new JobListScreenKt$JobListScreen$onNearbyFilterClick$1$1$1(
                    ctx,
                    this.nearbyState,
                    this.stateF,
                    this.stateG,
                    this.retainedState,
                    this.paginator,
                    this.stateJ,
                    this.stateK,
                    this.userStore,
                    this.stateM,
                    this.stateN,
                    this.stateO,
                    this.stateP,
                    this.stateQ,
                    this.stateR,
                    this.stateS,
                    this.locationState,
                    this.stateU,
                    this.stateV,
                    this.stateW,
                    this.stateX,
                    this.stateY,
                    this.stateZ,
                    null);
            // EmptyCoroutineContext adds nothing, so the task runs in the scope's own context.
            // With DEFAULT start it is scheduled at once, and launch returns without waiting for
            // it.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, nearbyFilterTask);
        } else {
            // Both fine and coarse location are requested in one launch. This branch returns
            // straight away, and the outcome arrives through the launcher's result callback.
            String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            this.permissionLauncher.launch(permissions);
        }
        return Unit.INSTANCE;
    }
}
