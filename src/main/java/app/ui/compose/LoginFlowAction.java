/*
 * A no-argument action whose constructor picks one of four login or navigation behaviours, stored
 * as branch 0 to 3. Every constructor packs its arguments into the same generic Object fields, so
 * what context, navigator, route, user and onResult hold depends on the branch, and invoke casts
 * them back to match. Branch 0 opens the camera or asks for camera permission, branch 1 resolves
 * the route after login, branch 2 handles going back and role changes, and branch 3 shows a fixed
 * message. Every branch returns Unit.
 */
package app.ui.compose;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavHostController;

import app.navigation.AppNavigationKt;
import app.navigation.NavOptionsConfig;
import app.state.AppState;

import com.valdano.app.data.model.UserRole;
import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.admin.AdminWebPendingRequests;
import com.valdano.app.ui.screens.admin.AdminWebScreenKt;
import com.valdano.app.ui.screens.jobs.PendingResumeGate;

public final class LoginFlowAction implements kotlin.jvm.functions.Function0 {
    public final int branch;
    /**
     * Typed Object because its content differs by branch: a Context in branch 0, a UserStore in
     * branches 1 and 2, and a MutableState in branch 3.
     */
    public final Object context;
    public final Object navigator;
    public final Object onResult;
    public final Object route;
    public final MutableState state;
    public final Object user;

    /**
     * Branch 3: state takes the first MutableState, which invoke writes its message into. The
     * scope is kept in user, and the other states go to context, navigator, route and onResult.
     */
    public LoginFlowAction(kotlinx.coroutines.CoroutineScope scope, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, UserStore userStore, kotlin.jvm.functions.Function0 noArgAction) {
        this.branch = 3;
        this.state = mutableState;
        this.context = mutableState2;
        this.navigator = mutableState3;
        this.route = mutableState4;
        this.user = scope;
        this.onResult = mutableState5;
    }

    /**
     * Branch 0: navigator holds the permission launcher and route the camera launcher. user holds the
     * photo state, onResult the pending requests and state the camera-pending flag.
     */
    public LoginFlowAction(Context context, androidx.activity.result.ActivityResultLauncher permissionLauncher, androidx.activity.result.ActivityResultLauncher cameraLauncher, MutableState photoState, AdminWebPendingRequests pendingRequests, MutableState cameraPending) {
        this.branch = 0;
        this.context = context;
        this.navigator = permissionLauncher;
        this.route = cameraLauncher;
        this.user = photoState;
        this.onResult = pendingRequests;
        this.state = cameraPending;
    }

    /**
     * Branch 1: context holds the UserStore and navigator the NavHostController. The four states
     * go to state, route, user and onResult in argument order, which is the order
     * resolvePostLoginRoute receives them in.
     */
    public LoginFlowAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, NavHostController navHostController, UserStore userStore) {
        this.branch = 1;
        this.context = userStore;
        this.navigator = navHostController;
        this.state = mutableState;
        this.route = mutableState2;
        this.user = mutableState3;
        this.onResult = mutableState4;
    }

    /**
     * Branch 2: route keeps the destination string that is used only when the back stack cannot be
     * popped.
     */
    public LoginFlowAction(UserStore userStore, NavHostController navHostController, String str, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.branch = 2;
        this.context = userStore;
        this.navigator = navHostController;
        this.route = str;
        this.state = mutableState;
        this.user = mutableState2;
        this.onResult = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                Context context = (Context) this.context;
                // With camera permission granted launch right away, otherwise request it first
                if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                    AdminWebScreenKt.launchCamera(context, (AdminWebPendingRequests) this.onResult, (androidx.activity.result.ActivityResultLauncher) this.route, this.state, (MutableState) this.user);
                } else {
                    ((androidx.activity.result.ActivityResultLauncher) this.navigator).launch("android.permission.CAMERA");
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                UserStore userStore = (UserStore) this.context;
                NavHostController navHostController = (NavHostController) this.navigator;
                AppNavigationKt.resolvePostLoginRoute(userStore, navHostController, this.state, (MutableState) this.route, (MutableState) this.user, (MutableState) this.onResult, "login");
                return kotlin.Unit.INSTANCE;
            case 2:
                // The event tag and the pending resume gate are both cleared before any
                // navigation, so neither carries over to the next screen.
                AppState.EVENT_TAG = null;
                PendingResumeGate.clear();
                MutableState mutableState = this.state;
                MutableState mutableState2 = (MutableState) this.user;
                UserStore userStore2 = (UserStore) this.context;
                // The result of consumeRoleChange decides between a full stack reset and an
                // ordinary back step.
                boolean b = AppNavigationKt.consumeRoleChange(userStore2, mutableState, mutableState2);
                NavHostController navHostController2 = (NavHostController) this.navigator;
                boolean z = false;
                if (b) {
                    // Example: if the role changed and is now RECRUITER, the stack is reset onto
                    // "talents"; any other role lands on "jobs".
                    if (userStore2.getCurrentRole().getValue() == UserRole.RECRUITER) {
                        z = true;
                    }
                    AppNavigationKt.navigateClearingStack(navHostController2, (MutableState) this.onResult, z ? "talents" : "jobs");
                } else if (!navHostController2.popBackStack()) {
                    NavOptionsConfig navOptionsConfig = new NavOptionsConfig(1);
                    AppNavigationKt.navigateSafely(navHostController2, (String) this.route, navOptionsConfig);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Branch 3 does not navigate; it only sets this fixed user-facing message into
                // state.
                this.state.setValue("微信登录即将开放，请使用手机号登录");
                return kotlin.Unit.INSTANCE;
        }
    }
}
