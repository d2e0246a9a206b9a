/*
 * Wraps a numbered event dispatcher in typed static helpers. Each query sends an event number and
 * arguments through CommonBridge and checks the type of the returned Object. On a wrong type, a
 * null or any Throwable it logs a warning and returns a fixed fallback (empty string, null, false
 * or -1). Notify methods pack values into a Bundle and dispatch with no result. initServerConfig
 * needs a non-empty app key and runs at most once per process: it registers a JCommonCallback,
 * then sends event 10. DataCollectorDefaultApi is a lazily built singleton whose persisted flag
 * picks between the getData and getDataFlagged variants of three lookups.
 */
package cn.jiguang.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.build.SdkBuildConfig;
import cn.jiguang.commons.event.EventCallback;
import cn.jiguang.commons.event.EventDispatcher;
import cn.jiguang.log.Logger;
import cn.jiguang.store.StoreHelper;
import cn.jiguang.store.StoreItem;
import cn.jiguang.util.AppKeyUtils;
import cn.jiguang.util.ContextUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class JCommonHelper {

    /**
     * These key fields are public and not final, so any caller can reassign them. Only channelKey
     * is read in this class: syncChannel reads it at call time, so a reassignment changes the
     * Bundle key it writes.
     */
    public static String disableDataKey = "DISABLE_DATA";
    public static String enableDataKey = "ENABLE_DATA";
    public static String channelKey = "KEY_CHANNEL";
    public static String platformTypeKey = "KEY_PLATFORM_TYPE";
    public static String platformRegIdKey = "KEY_PLATFORM_REGID";
    /**
     * Flipped to true by initServerConfig through compareAndSet and never reset here, so later
     * calls in the same process skip initialization even with a different Context.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Does nothing with its argument and has no effect.
     */
    public static void noOp(String ignored) {
    }

    // Forwards numbered requests to the common event dispatcher.
    public static class CommonBridge {
        /**
         * Logs, then returns the dispatcher's result unchanged. Exceptions from dispatch are not
         * caught here, which is why every helper below wraps its call in a try/catch on Throwable.
         * The event number selects the request, bowl is logged as the action, and imgs carries the
         * extra arguments positionally.
         */
        public static Object invoke(int event, String bowl, Bundle iGot, Object... imgs) {
            Logger.debug("JCommonHelper", "onEvent: " + event + ", action:" + bowl);
            return EventDispatcher.dispatch(event, bowl, iGot, imgs);
        }


        /**
         * Same as invoke but routes through dispatchWithContext with the given Context. In this
         * class only initImp uses it.
         */
        public static Object invokeWithContext(Context context, int event, String bowl, Bundle iGot, Object... imgs) {
            Logger.debug("JCommonHelper", "onEvent c: " + event + ", action:" + bowl);
            return EventDispatcher.dispatchWithContext(context, event, bowl, iGot, imgs);
        }

        /**
         * Registers the callback directly with EventDispatcher. The private addCallback further
         * down wraps this call so failures are only logged.
         */
        public static void addCallback(EventCallback callback) {
            EventDispatcher.addCallback(callback);
        }
    }

    /**
     * Returns 0 for every input; the parameter is never read.
     */
    public static long getDefaultLong(String param) {
        long result = 0;
        return result;
    }

    public static List<String> getAppList(int isSys) {
        // Same request as getAppListFiltered, with onlyUserInstalled fixed to false.
        return getAppListFiltered(false, isSys);
    }

    public static List<String> getAppListFiltered(boolean onlyUserInstalled, int isSys) {
        try {
            // Event 22 takes the boolean first and the int second as varargs. A null result, a
            // result that is not a List, or any exception all give null, so callers must
            // null-check. The cast is unchecked: the elements are not verified to be Strings.
            Object result = CommonBridge.invoke(22, null, null, onlyUserInstalled, isSys);
            if (result == null) {
                return null;
            }
            if (!(result instanceof List)) {
                return null;
            }
            return (List<String>) result;
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getAppList: " + e.getMessage());
        }
        return null;
    }


    public static PackageInfo getPackageInfo(String packageName, int flag) {
        PackageInfo result = null;
        try {
            // A result that is not a PackageInfo makes this cast throw ClassCastException, which
            // the catch turns into a null return. A null result passes the cast and is returned as
            // null.
            result = (PackageInfo) CommonBridge.invoke(17, null, null, packageName, flag);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getPackageInfo: " + e.getMessage());
        }
        return result;
    }

    public static JSONArray getArrayData() {
        try {
            // Uses the same event 14 as getData, with the fixed data type 1022. Only a JSONArray
            // is returned; anything else gives null.
            Object result = CommonBridge.invoke(14, null, null, 1022);
            if (result == null) {
                return null;
            }
            if (!(result instanceof JSONArray)) {
                return null;
            }
            return (JSONArray) result;
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in sendAction: " + e.getMessage());
        }
        return null;
    }


    public static Object getData(int dataType) {
        Object o = null;
        try {
            // Event 14 with a single data-type argument. The result's type is not checked here;
            // each typed getter below does that. Null comes back on exception or when the
            // dispatcher returns null.
            o = CommonBridge.invoke(14, null, null, dataType);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getData: " + e.getMessage());
        }
        return o;
    }

    public static Object getDataFlagged(int dataType, boolean flag) {
        Object o = null;
        try {
            // Like getData, but the boolean is passed as a second vararg. Only the *Api lookups
            // and DataCollectorDefaultApi call it, always with true.
            o = CommonBridge.invoke(14, null, null, dataType, flag);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getData: " + e.getMessage());
        }
        return o;
    }

    public static String getImei(String defaultValue) {
        try {
            // getData already catches its own exceptions, so the catch here only guards the type
            // check and cast. A null or non-String result logs a warning and falls through to
            // defaultValue.
            Object o = getData(2004);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getImei() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getImei: " + e.getMessage());
        }
        return defaultValue;
    }

    public static String getImeiDefault() {
        // An empty string is the fallback, so callers cannot tell "no value" from "lookup failed".
        return getImei("");
    }

    public static String getImsi(String defaultValue) {
        try {
            // Same pattern as getImei with data type 2005. defaultValue is returned unchanged on
            // any miss.
            Object o = getData(2005);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getImsi() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getImsi: " + e.getMessage());
        }
        return defaultValue;
    }

    public static String getFirstBoot(String defaultValue) {
        try {
            // Data type 1032. Only a String result is returned; otherwise defaultValue.
            Object o = getData(1032);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getFirstBoot() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getFirstBoot: " + e.getMessage());
        }
        return defaultValue;
    }

    public static String getFirstBootDefault() {
        return getFirstBoot("");
    }

    public static String getIntNetworkType(String defaultValue) {
        try {
            // Accepts only a String result for data type 1504, despite the method name.
            Object o = getData(1504);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getIntNetworkType() returned non-Integer object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getIntNetworkType: " + e.getMessage());
        }
        return defaultValue;
    }

    public static String getNetworkOperator(String defaultValue) {
        try {
            // Data type 1506. getNetworkOperatorDefault supplies an empty string as the fallback.
            Object o = getData(1506);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getNetworkOperator() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getNetworkOperator: " + e.getMessage());
        }
        return defaultValue;
    }

    public static String getNetworkOperatorDefault() {
        return getNetworkOperator("");
    }

    public static String getBaseBand() {
        try {
            // Unflagged lookup of data type 2001 with a fixed empty-string fallback.
            // DataCollectorDefaultApi calls it when its flag is set.
            Object o = getData(2001);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getBaseBand() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getBaseBand: " + e.getMessage());
        }
        return "";
    }

    public static int getChargedStatus(int defaultValue) {
        try {
            // Event 27 takes no arguments and must return a JSONObject. If isCharging is true, the
            // plugged value is returned, or -1 when it is missing. If isCharging is false or
            // missing, -1 is returned regardless of defaultValue. Example:
            // {"isCharging":true,"plugged":2} gives 2, and {"isCharging":false} gives -1. Only a
            // non-JSONObject result or an exception yields defaultValue.
            Object o = CommonBridge.invoke(27, null, null);
            if (o instanceof JSONObject) {
                JSONObject obj = (JSONObject) o;
                if (obj.optBoolean("isCharging")) {
                    return obj.optInt("plugged", -1);
                } else {
                    return -1;
                }
            } else {
                Logger.warn("JCommonHelper", "getChargedStatus() returned non-Integer object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getChargedStatus: " + e.getMessage());
        }
        return defaultValue;
    }

    public static int getChargedStatusDefault() {
        // With -1 as the fallback, "not charging" and "lookup failed" return the same value.
        return getChargedStatus(-1);
    }


    public static String getLocalSsid() {
        try {
            // Data type 1608, empty string on any miss.
            Object o = getData(1608);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getLocalSsid() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getLocalSsid: " + e.getMessage());
        }
        return "";
    }

    public static String getLocalBssid() {
        try {
            // Data type 1601, empty string on any miss.
            Object o = getData(1601);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getLocalBssid() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getLocalBssid: " + e.getMessage());
        }
        return "";
    }

    public static String getMac() {
        try {
            // Data type 1010, empty string on any miss.
            Object o = getData(1010);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getMac() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getMac: " + e.getMessage());
        }
        return "";
    }

    public static String getModel() {
        try {
            // Unflagged lookup of data type 1013. getModelApi asks for the same type with the flag
            // set.
            Object o = getData(1013);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getModel() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getModel: " + e.getMessage());
        }
        return "";
    }

    public static String getModelApi() {
        try {
            // Same data type as getModel, but routed through getDataFlagged with true, so the
            // dispatcher receives a second argument.
            Object o = getDataFlagged(1013, true);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getModel() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getModel: " + e.getMessage());
        }
        return "";
    }

    public static String getOsVersionName() {
        try {
            // Data type 1014, empty string on any miss.
            Object o = getData(1014);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getOsVersionName() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getOsVersionName: " + e.getMessage());
        }
        return "";
    }

    public static String getTimeZone() {
        try {
            // Data type 1026, empty string on any miss.
            Object o = getData(1026);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getTimeZone() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getTimeZone: " + e.getMessage());
        }
        return "";
    }

    public static String getManufacturer() {
        try {
            // Unflagged lookup of data type 1011. getManufacturerApi sends the same type with the
            // flag.
            Object o = getData(1011);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getManufacturer() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getManufacturer: " + e.getMessage());
        }
        return "";
    }

    public static String getManufacturerApi() {
        try {
            // Data type 1011 with the flag set to true.
            Object o = getDataFlagged(1011, true);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getManufacturerApi() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getManufacturerApi: " + e.getMessage());
        }
        return "";
    }

    public static String getLanguage() {
        try {
            // Data type 1009, empty string on any miss.
            Object o = getData(1009);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getLanguage() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getLanguage: " + e.getMessage());
        }
        return "";
    }

    public static String getBrand() {
        try {
            // Data type 1002, empty string on any miss.
            Object o = getData(1002);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getBrand() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getBrand: " + e.getMessage());
        }
        return "";
    }

    public static String getProduct() {
        try {
            // Data type 1015, empty string on any miss.
            Object o = getData(1015);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getProduct() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getProduct: " + e.getMessage());
        }
        return "";
    }

    public static String getRomVersion() {
        try {
            // Data type 1019, empty string on any miss.
            Object o = getData(1019);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getRomVersion() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getRomVersion: " + e.getMessage());
        }
        return "";
    }

    public static String getAndroidId() {
        try {
            // Unflagged lookup of data type 1001. DataCollectorDefaultApi uses it when its flag is
            // set and the flagged variant otherwise.
            Object o = getData(1001);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getAndroidId() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getAndroidId: " + e.getMessage());
        }
        return "";
    }

    public static boolean getRootState() {
        try {
            // Expects a Boolean for data type 2500. A null or any other type gives false, the same
            // as a genuine false.
            Object o = getData(2500);
            if (o instanceof Boolean) {
                return (Boolean) o;
            } else {
                Logger.warn("JCommonHelper", "getRootState() returned non-Boolean object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getRootState: " + e.getMessage());
        }
        return false;
    }


    public static String getFingerprint() {
        try {
            // Data type 1007, empty string on any miss.
            Object o = getData(1007);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getFingerprint() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getFingerprint: " + e.getMessage());
        }
        return "";
    }


    public static String getOaid() {
        try {
            // Data type 1900, empty string on any miss.
            Object o = getData(1900);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getOaid() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getOaid: " + e.getMessage());
        }
        return "";
    }

    public static String getGaid() {
        try {
            // Data type 1901, empty string on any miss.
            Object o = getData(1901);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getGaid() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getGaid: " + e.getMessage());
        }
        return "";
    }

    public static String getResolutione() {
        try {
            // Data type 1017. Unlike the other string getters, the fallback is "0*0" rather than
            // an empty string.
            Object o = getData(1017);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getResolutione() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getResolutione: " + e.getMessage());
        }
        return "0*0";
    }


    public static JSONObject getNcidBox() {
        try {
            // Data type 1029. Returns null rather than an empty object when the result is missing
            // or not a JSONObject.
            Object o = getData(1029);
            if (o instanceof JSONObject) {
                return (JSONObject) o;
            } else {
                Logger.warn("JCommonHelper", "getNcidBox() returned non-JSONObject object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getNcidBox: " + e.getMessage());
        }
        return null;
    }

    public static String getScreenSize() {
        try {
            // Data type 1020, with "0" as the fallback.
            Object o = getData(1020);
            if (o instanceof String) {
                return (String) o;
            } else {
                Logger.warn("JCommonHelper", "getScreenSize() returned non-String object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getScreenSize: " + e.getMessage());
        }
        return "0";
    }

    public static List<String> getAppPackageNames() {
        try {
            // Event 20 takes no arguments. The List cast is unchecked, and null is returned on a
            // wrong type or an exception.
            Object o = CommonBridge.invoke(20, null, null);
            if (o instanceof List) {
                return (List<String>) o;
            } else {
                Logger.warn("JCommonHelper", "getAppPackageNames() returned non-List object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getAppPackageNames: " + e.getMessage());
        }
        return null;
    }


    public static JSONObject getDeviceInfo(boolean dataSec) {
        try {
            // Event 21 with dataSec as the only argument. On success the whole object is written
            // to the debug log before it is returned.
            Object o = CommonBridge.invoke(21, null, null, dataSec);
            if (o instanceof JSONObject) {
                Logger.debug("JCommonHelper", "getDeviceInfo: " + o);
                return (JSONObject) o;
            } else {
                Logger.warn("JCommonHelper", "getDeviceInfo() returned non-JSONObject object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getDeviceInfo: " + e.getMessage());
        }
        return null;
    }

    public static JSONObject getDeviceInfoDefault() {
        return getDeviceInfo(false);
    }

    public static Bundle getGps() {
        try {
            // Event 19 with a fixed false argument. Only a Bundle result is returned; otherwise
            // null.
            Object o = CommonBridge.invoke(19, null, null, false);
            if (o instanceof Bundle) {
                return (Bundle) o;
            } else {
                Logger.warn("JCommonHelper", "getGps() returned non-Bundle object: " + o);
            }
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getGps: " + e.getMessage());
        }
        return null;
    }

    public static void sendSi(Bundle dc) {
        try {
            Logger.debug("JCommonHelper", "si");
            // Fire-and-forget: the Bundle goes in the Bundle slot of event 15, and the
            // dispatcher's result is discarded.
            CommonBridge.invoke(15, null, dc);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in si: " + e.getMessage());
        }
    }

    public static void sendCm(Bundle dc) {
        try {
            Logger.debug("JCommonHelper", "cm");
            // Same as sendSi but with event 16.
            CommonBridge.invoke(16, null, dc);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in cm: " + e.getMessage());
        }
    }


    public static JSONObject getConfig(int type) {
        try {
            // A null result passes the cast and is returned as null. A result of another type
            // throws ClassCastException, which is caught, so null comes back there too.
            JSONObject result = (JSONObject) CommonBridge.invoke(24, null, null, type);
            Logger.debug("JCommonHelper", "getConfig: " + result);
            return result;
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in getConfig: " + e.getMessage());
        }
        return null;
    }

    public static long getSc(int type) {
        // Reads "sc" from the config for this type. optLong gives 0 when the key is missing or not
        // numeric, and a null config also gives 0. Example: {"sc":30} returns 30 and {} returns 0.
        JSONObject config = getConfig(type);
        if (config != null) {
            return config.optLong("sc");
        }

        return 0;
    }

    public static Object sendAction(Bundle data, Object... args) {
        try {
            // The args array is handed to invoke as its varargs array, so the dispatcher receives
            // the same elements rather than a nested array.
            return CommonBridge.invoke(26, null, data, args);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in sendAction: " + e.getMessage());
        }
        return null;
    }

    public static void sendActionWithName(String action, Bundle data) {
        try {
            // Event 25 carries the action string in the action slot, which the other helpers leave
            // null.
            CommonBridge.invoke(25, action, data);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in sendAction: " + e.getMessage());
        }
    }


    /**
     * Sends event 12 with a new Bundle holding uid, regId and password under those literal keys.
     * Nothing is returned, and failures are only logged.
     */
    public static void onRegister(long uid, String password, String regId) {
        try {
            Logger.debug("JCommonHelper", "onRegister");
            Bundle bundle = new Bundle();
            bundle.putLong("uid", uid);
            bundle.putString("regId", regId);
            bundle.putString("password", password);
            CommonBridge.invoke(12, null, bundle);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in onRegister: " + e.getMessage());
        }
    }

    /**
     * Sends event 13 with the server time under "serverTime".
     */
    public static void onLogin(long serverTime) {
        try {
            Logger.debug("JCommonHelper", "onLogin");
            Bundle rqData = new Bundle();
            rqData.putLong("serverTime", serverTime);
            CommonBridge.invoke(13, null, rqData);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in onLogin: " + e.getMessage());
        }
    }

    public static void syncChannel(String channel) {
        try {
            Logger.debug("JCommonHelper", "syncChannel");
            Bundle rqData = new Bundle();
            // The key is whatever channelKey holds at call time, since that field is mutable.
            rqData.putString(channelKey, channel);
            CommonBridge.invoke(11, null, rqData);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in syncChannel: " + e.getMessage());
        }
    }

    /**
     * Every sync method uses event 11. They differ only in which keys the Bundle carries; this one
     * forwards the caller's Bundle as is.
     */
    public static void syncUserConfig(Bundle userConfig) {
        try {
            Logger.debug("JCommonHelper", "syncUserConfig");
            CommonBridge.invoke(11, null, userConfig);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in syncUserConfig: " + e.getMessage());
        }
    }

    /**
     * Unlike the other sync methods, this one neither logs the call nor logs failures; exceptions
     * are dropped silently.
     */
    public static void syncInitState(int state) {
        try {
            Bundle rqData = new Bundle();
            rqData.putInt("init_state", state);
            CommonBridge.invoke(11, null, rqData);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Event 11 with a single boolean under "auth".
     */
    public static void syncAuthState(boolean auth) {
        try {
            Bundle rqData = new Bundle();
            rqData.putBoolean("auth", auth);
            CommonBridge.invoke(11, null, rqData);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in syncAuthState: " + e.getMessage());
        }
    }

    /**
     * Event 11 with a single boolean under "isForeground".
     */
    public static void syncForegroundState(boolean isForeground) {
        try {
            Logger.debug("JCommonHelper", "syncForegroundState");
            Bundle rqData = new Bundle();
            rqData.putBoolean("isForeground", isForeground);
            CommonBridge.invoke(11, null, rqData);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in syncForegroundState: " + e.getMessage());
        }
    }

    /**
     * Event 11 with a single boolean under "connected".
     */
    public static void syncConnectedState(boolean isConnected) {
        try {
            Logger.debug("JCommonHelper", "syncConnectedState");
            Bundle rqData = new Bundle();
            rqData.putBoolean("connected", isConnected);
            CommonBridge.invoke(11, null, rqData);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in syncConnectedState: " + e.getMessage());
        }
    }

    /**
     * Identical to isConfigEnabled: both call isConfigEnabledFor with true.
     */
    public static boolean isConfigOn(int configKey) {
        return isConfigEnabledFor(configKey, true);
    }

    public static boolean isConfigEnabled(int configKey) {
        return isConfigEnabledFor(configKey, true);
    }

    /**
     * The caller's flag fills useUserConfig. useRegisterPro and useForeground are fixed true, and
     * both method flags are fixed false.
     */
    public static boolean isConfigEnabledWithUser(int configKey, boolean useUserConfig) {
        return isConfigEnable(configKey, useUserConfig, true, true, false, false);
    }

    /**
     * The boolean argument lands in the useUserConfig position of isConfigEnable. useRegisterPro
     * is always true here, and the remaining three flags are false.
     */
    public static boolean isConfigEnabledFor(int configKey, boolean registerPro) {
        return isConfigEnable(configKey, registerPro, true, false, false, false);
    }

    /**
     * Sends event 18 with the config id and the five flags as varargs in this order. A non-Boolean
     * result, including null, or any exception returns false, so a failed check reads as
     * "disabled".
     */
    @SuppressLint("DefaultLocale")
    public static boolean isConfigEnable(int configKey, boolean useUserConfig, boolean useRegisterPro,
                                         boolean useForeground, boolean useMethodFrq, boolean useMethodCount) {
        try {
            Logger.debug("JCommonHelper", String.format("Checking isConfigEnable, params: "
                            + "configId=%d, useUserConfig=%b, useRegisterPro=%b, useForeground=%b, useMethodFrq=%b, useMethodCount=%b",
                    configKey, useUserConfig, useRegisterPro, useForeground, useMethodFrq, useMethodCount));
            Object result = CommonBridge.invoke(18, null, null,
                    configKey, useUserConfig, useRegisterPro, useForeground, useMethodFrq, useMethodCount);
            if (result instanceof Boolean) {
                Logger.debug("JCommonHelper", "isConfigEnable result: " + result);
                return (Boolean) result;
            }
            Logger.warn("JCommonHelper", "isConfigEnable returned non-Boolean: " + result);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", String.format("Exception in isConfigEnable (configId=%d): %s",
                    configKey, e.getMessage()));
        }
        return false;
    }

    /**
     * Private wrapper that only logs failures, so initServerConfig keeps going if registration
     * throws.
     */
    private static void addCallback(EventCallback callback) {
        try {
            CommonBridge.addCallback(callback);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in addCallback: " + e.getMessage());
        }
    }

    /**
     * An empty or null app key returns before the flag is touched, so a later call with a valid
     * key can still initialize. compareAndSet happens before the callback is added and initImp
     * runs, so only one of several concurrent callers gets through.
     */
    public static void initServerConfig(Context context) {
        try {

            Logger.debug("JCommonHelper", "initServerConfig");
            String appKey = AppKeyUtils.getAppKey(context);
            if (TextUtils.isEmpty(appKey)) {
                Logger.warn("JCommonHelper", "initServerConfig appKey: " + appKey);
                return;
            }

            if (!initialized.compareAndSet(false, true)) {
                return;
            }

            addCallback(new JCommonCallback());
            initImp(context, appKey, SdkBuildConfig.SDK_JVERSION_NAME, SdkBuildConfig.SDK_JVERSION);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in initServerConfig: " + e.getMessage());
        }
    }

    /**
     * Builds the init Bundle with appKey, jversion_name and jversion, then sends event 10 with the
     * Context. This is the only dispatch in the class that carries a Context.
     */
    private static void initImp(Context context, String appKey, String jversionName, int jversionCode) {
        try {
            Logger.debug("JCommonHelper", "initServerConfig imp");
            Bundle params = new Bundle();
            params.putString("appKey", appKey);
            params.putString("jversion_name", jversionName);
            params.putInt("jversion", jversionCode);
            CommonBridge.invokeWithContext(context, 10, null, params);
        } catch (Throwable e) {
            Logger.warn("JCommonHelper", "Exception in init: " + e.getMessage());
        }
    }

    /**
     * Holds one boolean that is persisted through StoreHelper. When it is true, the three value
     * getters use the unflagged getData path; when false, they use the getDataFlagged(..., true)
     * path.
     */
    public static class DataCollectorDefaultApi {
        /**
         * The Context from the first getInstance call is kept for the life of the singleton and
         * used for every later store write.
         */
        private Context context;
        private boolean configControl = false;
        /**
         * volatile makes the double-checked locking in getInstance publish a fully constructed
         * instance to other threads.
         */
        private static volatile DataCollectorDefaultApi instance;

        /**
         * Double-checked: the lock is taken only while no instance exists. Once one exists, the
         * Context passed by later calls is ignored.
         */
        public static DataCollectorDefaultApi getInstance(Context context) {
            if (instance == null) {
                synchronized (DataCollectorDefaultApi.class) {
                    if (instance == null) {
                        instance = new DataCollectorDefaultApi(context);
                    }
                }
            }
            return instance;
        }

        /**
         * The namespace is a fixed prefix plus ContextUtils.getKeySuffix(context), and the entry
         * is "load_config" with a default of false. The constructor and setConfigControl both
         * build it this way, so they read and write the same entry.
         */
        private static StoreItem<Boolean> createConfigItem(Context context) {
            String namespace = "cn.jiguang.sdk.common.core_middle_common_" + ContextUtils.getKeySuffix(context);
            return new StoreItem<>(namespace, "load_config", false);
        }

        /**
         * One-way switch: once configControl is true, this returns early. Nothing in this class
         * sets the flag back to false.
         */
        public void setConfigControl() {
            Logger.debug("DataCollectorDefaultApi", "setConfigControl:" + configControl);
            if (configControl) {
                return;
            }
            // Persists true before updating the field, so a new instance in a later run reads true
            // in its constructor.
            StoreHelper.put(context,
                    createConfigItem(context).withValue(true)
            );
            configControl = true;
        }

        public boolean isConfigControl() {
            return configControl;
        }

        /**
         * Private so that instances come only from getInstance. The flag is loaded from the store
         * here, so a value saved in an earlier run takes effect right away.
         */
        private DataCollectorDefaultApi(Context context) {
            this.context = context;
            configControl = StoreHelper.get(context,
                    createConfigItem(context)
            );
            Logger.debug("DataCollectorDefaultApi", "isConfigControl:" + configControl);
        }


        /**
         * Flagged lookup of data type 2001 with an empty-string fallback. It is used when
         * configControl is false.
         */
        private static String getBaseBandApi2() {
            try {
                Logger.debug("DataCollectorDefaultApi", "getBaseBandApi");
                Object o = getDataFlagged(2001, true);
                if (o instanceof String) {
                    return (String) o;
                } else {
                    Logger.warn("DataCollectorDefaultApi", "getBaseBandApi() returned non-String object: " + o);
                }
            } catch (Throwable e) {
                Logger.warn("DataCollectorDefaultApi", "Exception in getBaseBandApi: " + e.getMessage());
            }
            return "";
        }

        /**
         * Flagged lookup of data type 1001 with an empty-string fallback.
         */
        private static String getAndroidIdApi2() {
            try {
                Logger.debug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object o = getDataFlagged(1001, true);
                if (o instanceof String) {
                    return (String) o;
                } else {
                    Logger.warn("DataCollectorDefaultApi", "getAndroidIdApi() returned non-String object: " + o);
                }
            } catch (Throwable e) {
                Logger.warn("DataCollectorDefaultApi", "Exception in getAndroidIdApi: " + e.getMessage());
            }
            return "";
        }

        /**
         * Flagged lookup of data type 1017. The fallback "0*0" matches the one in getResolutione.
         */
        private static String getResolutionApi() {
            try {
                Logger.debug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object o = getDataFlagged(1017, true);
                if (o instanceof String) {
                    return (String) o;
                } else {
                    Logger.warn("DataCollectorDefaultApi", "getResolutioneApi() returned non-String object: " + o);
                }
            } catch (Throwable e) {
                Logger.warn("DataCollectorDefaultApi", "Exception in getResolutioneApi: " + e.getMessage());
            }
            return "0*0";
        }

        /**
         * Example: with configControl true, this calls getBaseBand, which requests 2001 with no
         * flag. With it false, getBaseBandApi2 requests 2001 with true.
         */
        public String getBaseBandValue() {
            if (configControl) {
                return getBaseBand();
            }
            Logger.debug("DataCollectorDefaultApi", "getBaseBandApi:" + configControl);
            return getBaseBandApi2();
        }

        /**
         * Same switch for data type 1001: getAndroidId when the flag is set, otherwise the flagged
         * lookup.
         */
        public String getAndroidIdValue() {
            if (configControl) {
                return getAndroidId();
            }
            return getAndroidIdApi2();
        }

        /**
         * Same switch for data type 1017. Both branches fall back to "0*0".
         */
        public String getResolutionValue() {
            if (configControl) {
                return getResolutione();
            }
            Logger.debug("DataCollectorDefaultApi", "getResolutioneApi:" + configControl);
            return getResolutionApi();
        }
    }


}
