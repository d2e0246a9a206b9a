/*
 * Runs one navigation step chosen by the action index given at construction, using the stored
 * controller. Most indices call AppNavigationKt.navigateTo with a fixed route string, and several
 * pop the back stack. Indices 24 and 25 go through FlowNavigation.advance, and indices 8, 20 and
 * 27 set SeekerRegisterTracker's context before opening resume_create_flow. Any index outside 0 to
 * 28 pops the back stack.
 */
package app.navigation;

import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.resume.SeekerRegisterTracker;

/** Navigation actions chosen by index: open a route or go back. */
public final class NavBackCallback implements kotlin.jvm.functions.Function0 {

    /**
     * Several values share the same target; for example, 1, 9, 12 and 15 all open job_post.
     */
    public final int action;

    public final NavHostController navController;

    public NavBackCallback(NavHostController navHostController, int i) {
        this.action = i;
        this.navController = navHostController;
    }

    @Override
    public final Object invoke() {
        NavHostController navController = this.navController;
        // invoke returns Unit whichever branch runs.
        switch (this.action) {
            case 0:
                AppNavigationKt.navigateTo(navController, "message_settings");
                break;
            case 1:
                AppNavigationKt.navigateTo(navController, "job_post");
                break;
            case 2:
                AppNavigationKt.navigateTo(navController, "notifications");
                break;
            case 3:
                AppNavigationKt.navigateTo(navController, "im_search");
                break;
            case 4:
                // The result of popBackStack is ignored, so the caller is never told whether
                // anything was popped.
                navController.popBackStack();
                break;
            case 5:
                navController.popBackStack();
                break;
            case 6:
                AppNavigationKt.navigateTo(navController, "resume_attachments");
                break;
            case 7:
                AppNavigationKt.navigateTo(navController, "quick_login");
                break;
            case 8:
                // The tracker context is set before navigating, and its second argument depends on
                // the entry point: chat_reply here, resume_list for 20 and other for 27.
                SeekerRegisterTracker.INSTANCE.setContext(null, "chat_reply");
                AppNavigationKt.navigateTo(navController, "resume_create_flow");
                break;
            case 9:
                AppNavigationKt.navigateTo(navController, "job_post");
                break;
            case 10:
                navController.popBackStack();
                break;
            case 11:
                AppNavigationKt.navigateTo(navController, "quick_login");
                break;
            case 12:
                AppNavigationKt.navigateTo(navController, "job_post");
                break;
            case 13:
                navController.popBackStack();
                break;
            case 14:
                AppNavigationKt.navigateTo(navController, "quick_login");
                break;
            case 15:
                AppNavigationKt.navigateTo(navController, "job_post");
                break;
            case 16:
                navController.popBackStack();
                break;
            case 17:
                AppNavigationKt.navigateTo(navController, "resume_create");
                break;
            case 18:
                // The route string includes the query onlineEntry=true, and index 22 navigates to
                // exactly the same string.
                AppNavigationKt.navigateTo(navController, "resume_create?onlineEntry=true");
                break;
            case 19:
                navController.popBackStack();
                break;
            case 20:
                SeekerRegisterTracker.INSTANCE.setContext(null, "resume_list");
                AppNavigationKt.navigateTo(navController, "resume_create_flow");
                break;
            case 21:
                navController.popBackStack();
                break;
            case 22:
                AppNavigationKt.navigateTo(navController, "resume_create?onlineEntry=true");
                break;
            case 23:
                navController.popBackStack();
                break;
            case 24:
                // advance takes two route names, here job_expectation and resume_create_basic;
                // index 25 continues from resume_create_basic to resume_create_education.
                FlowNavigation.advance(navController, "job_expectation", "resume_create_basic");
                break;
            case 25:
                FlowNavigation.advance(navController, "resume_create_basic", "resume_create_education");
                break;
            case 26:
                navController.popBackStack();
                break;
            case 27:
                SeekerRegisterTracker.INSTANCE.setContext(null, "other");
                AppNavigationKt.navigateTo(navController, "resume_create_flow");
                break;
            case 28:
                AppNavigationKt.navigateTo(navController, "seeker_vip_resume_templates");
                break;
            // Every other value, negative or above 28, lands here and pops the back stack.
            default:
                navController.popBackStack();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
