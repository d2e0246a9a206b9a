package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush SDK's JPushInterface. No push service exists here: nothing registers, so
 * the registration id stays "", and an alias is sent nowhere. Whether push is stopped is kept in the
 * app's preferences, as the SDK keeps it across restarts.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static final String PREFS = "jpush_stand_in";

    private static final String KEY_STOPPED = "push_stopped";

    private static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        log("init: no push service to register with");
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
        log("setAlias " + sequence + ": no push service, alias not sent");
    }

    public static void deleteAlias(Context context, int sequence) {
        log("deleteAlias " + sequence + ": no push service, nothing to delete");
    }

    public static void stopPush(Context context) {
        setStopped(context, true);
    }

    public static void resumePush(Context context) {
        setStopped(context, false);
    }

    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_STOPPED, false);
    }

    private static void setStopped(Context context, boolean stopped) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_STOPPED, stopped).apply();
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }

    /** No notification is ever shown by this stand-in, so there is none to clear. */
    public static void clearAllNotifications(Context context) {
    }
}
