/*
 * Reacts to a lifecycle pause followed by a resume on the received-applications screen. On pause
 * it sets dialerPending and, when call tracking is enabled and an application is pending, marks
 * that the app was left after dialing. On the next resume it clears dialerPending and takes one of
 * two paths. Without a tracked call it launches two coroutines with the screen's states; otherwise
 * it consumes the pending application, records the call and may hand the application to the
 * call-result state. The UI state, MutableStates and paginator are shared with the screen that
 * built the observer.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.valdano.app.data.model.Application;
import com.valdano.app.data.paging.Paginator;
import com.valdano.app.data.store.ApplyInboxStore;

import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * [聘客]-[投递-已收到]：从拨打电话界面返回app 回调处理
 */
public final class ReturnFromDialerObserver implements LifecycleEventObserver {
    public final ApplyInboxUiState uiState;
    public final CoroutineScope coroutineScope;
    /**
     * True between a pause and the resume that handles it; the resume clears it before acting, so
     * one pause is handled at most once.
     */
    public final MutableState dialerPending;
    public final Paginator paginator;
    public final MutableState paginationState;
    public final MutableState pendingCallPrompt;
    public final MutableState refreshing;
    public final MutableState reloadTrigger;
    public final ReceivedReturnCache returnCache;
    public final LabelFilter scrollHandler;
    public final MutableState loadingFlag;
    public final MutableState errorState;
    public final LazyListState listState;
    public final MutableState refreshState;

    public ReturnFromDialerObserver(ApplyInboxUiState uiState, CoroutineScope coroutineScope, MutableState dialerPending, Paginator paginator, MutableState paginationState, MutableState pendingCallPrompt, MutableState refreshing, MutableState reloadTrigger, ReceivedReturnCache returnCache, LabelFilter scrollHandler, MutableState loadingFlag, MutableState errorState, LazyListState listState, MutableState refreshState) {
        this.uiState = uiState;
        this.coroutineScope = coroutineScope;
        this.dialerPending = dialerPending;
        this.paginator = paginator;
        this.paginationState = paginationState;
        this.pendingCallPrompt = pendingCallPrompt;
        this.refreshing = refreshing;
        this.reloadTrigger = reloadTrigger;
        this.returnCache = returnCache;
        this.scrollHandler = scrollHandler;
        this.loadingFlag = loadingFlag;
        this.errorState = errorState;
        this.listState = listState;
        this.refreshState = refreshState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        int i = ApplicationsReceivedScreenKt.receivedScreenMarker;
        ApplyInboxUiState applyInboxUiState = this.uiState;
        // Ordinals follow Lifecycle.Event declaration order: 2 is ON_RESUME and 3 is ON_PAUSE, and
        // every other event returns at once.
        switch (event.ordinal()) {
            case 2:
                MutableState dialerPending = this.dialerPending;
                // A resume while dialerPending is false does nothing.
                if (((Boolean) dialerPending.getValue()).booleanValue()) {
                    dialerPending.setValue(false);
                    boolean trackingEnabled = ApplyInboxStore.isCallTrackingEnabled();
                    Paginator paginator = this.paginator;
                    MutableState paginationState = this.paginationState;
                    CoroutineScope coroutineScope = this.coroutineScope;
                    // The plain path runs if tracking is off, no application is pending, or the
                    // app was never left after dialing; all three must hold for the call-result
                    // path.
                    if (!trackingEnabled || applyInboxUiState.getPendingCallApp() == null || !applyInboxUiState.getLeftAppAfterDial()) {
                        MutableState refreshing = this.refreshing;
                        // Two separate coroutines are launched in the captured scope, and the
                        // method then returns without touching the pending application.
                        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ApplicationsReceivedScreenKt$ApplicationsReceivedScreen$10$1$observer$1$1(refreshing, null));
                        ReceivedReturnCache returnCache = this.returnCache;
                        LabelFilter scrollHandler = this.scrollHandler;
                        LazyListState listState = this.listState;
                        MutableState refreshState = this.refreshState;
                        MutableState reloadTrigger = this.reloadTrigger;
                        MutableState loadingFlag = this.loadingFlag;
                        MutableState errorState = this.errorState;
                        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ApplicationsReceivedScreenKt$ApplicationsReceivedScreen$10$1$observer$1$2(reloadTrigger, returnCache, paginator, scrollHandler, dialerPending, loadingFlag, errorState, paginationState, coroutineScope, listState, refreshState, null));
                        return;
                    }
                    Application application = applyInboxUiState.getPendingCallApp();
                    // The pending application and the left-app flag are cleared up front, so a
                    // later resume cannot handle the same call twice.
                    applyInboxUiState.setPendingCallApp(null);
                    applyInboxUiState.setLeftAppAfterDial(false);
                    Integer applicantId = ApplicationsReceivedScreenKt.applicantUserId(application);
                    // An application with no resolvable applicant id yields 0, which still goes to
                    // updateCalledApplicant and the coroutine but fails the userId > 0 check, so
                    // no result prompt follows.
                    int userId = applicantId != null ? applicantId.intValue() : 0;
                    ApplicationsReceivedScreenKt.updateCalledApplicant(paginator, paginationState, userId);
                    kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ApplicationsReceivedScreenKt$ApplicationsReceivedScreen$handleReturnFromDialer$1(userId, null));
                    ApplicationsReceivedScreenKt.refreshAfterCall(coroutineScope);
                    // Prompt for the call result only within 10 minutes of dialing and once per user
                    if (userId > 0 && System.currentTimeMillis() - applyInboxUiState.getPendingCallAt() <= 600000 && !ApplyInboxStore.promptedUsers().contains(Integer.valueOf(userId))) {
                        // Reached only inside the window: dialing at T and resuming at T plus 9
                        // minutes gets here, while T plus 11 minutes, or a user id already in the
                        // prompted list, returns without prompting.
                        List promptedUsers = ApplyInboxStore.promptedUsers();
                        if (!promptedUsers.contains(Integer.valueOf(userId))) {
                            // Ids are saved comma-separated along with today's value; appending
                            // user 12 to [5, 9] stores "5,9,12", and at 200 stored ids the oldest
                            // is dropped.
                            try {
                                // Keep only the 200 most recently prompted user ids
                                ApplyInboxStore.prefs().edit().putString("call_prompted_date", ApplyInboxStore.today()).putString("call_prompted_users", kotlin.collections.CollectionsKt.joinToString((Iterable) kotlin.collections.CollectionsKt.takeLast(kotlin.collections.CollectionsKt.plus((Collection) promptedUsers, Integer.valueOf(userId)), 200), ",", "", "", -1, "...", null)).apply();
                            } catch (Throwable th) {
                                // A failure while saving is caught and discarded, so the steps
                                // below still run.
                                kotlin.ResultKt.createFailure(th);
                            }
                        }
                        // pendingCallPrompt is reset to null, then callResultApp receives the
                        // application that was just consumed.
                        this.pendingCallPrompt.setValue(null);
                        applyInboxUiState.setCallResultApp(application);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Every pause sets dialerPending, so returning from any pause, not only from a
                // dialer, reaches the resume handling.
                this.dialerPending.setValue(true);
                if (ApplyInboxStore.isCallTrackingEnabled() && applyInboxUiState.getPendingCallApp() != null) {
                    applyInboxUiState.setLeftAppAfterDial(true);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
