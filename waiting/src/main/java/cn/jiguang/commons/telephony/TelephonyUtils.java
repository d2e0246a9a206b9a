/*
 * Wraps Android's TelephonyManager to read SIM and device identifiers, the SIM slot count, network
 * generation and radio labels, operator values and cell info. Failures it catches become fallback
 * values ("", "Unknown", 0 or null) plus a log line instead of exceptions. Every public method
 * starts from one lazily cached manager from getTelephonyManager. Most then pass a permission
 * gate: getManagerForPermission for phone-state reads, which also blocks identifiers on API 29+,
 * and getLocationManager for cell info. getSimInfo ties the pieces together: it checks two
 * ConfigManager switches, asks getSimSlotCount how many slots to probe, and collects getImei and
 * getImsi results per slot into a JSON array.
 */
package cn.jiguang.commons.telephony;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

import cn.jiguang.commons.config.ConfigManager;
import cn.jiguang.commons.log.Logger;
import cn.jiguang.commons.report.ErrorReporter;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TelephonyUtils {

    /**
     * Filled on the first successful lookup and then reused by every caller; while
     * getSystemService returns null it stays null, and the lookup repeats on the next call.
     */
    private static TelephonyManager cachedManager;

    /**
     * Returns the shared manager only when location permission is granted; cell info reads use it.
     * Unlike getManagerForPermission, it also reports an error code to ErrorReporter, both for a
     * missing manager and for denied permission, and returns null in both cases.
     */
    private static TelephonyManager getLocationManager() {
        TelephonyManager tm = getTelephonyManager();
        if (tm == null) {
            Logger.warn("TelephonyUtils", "tm:null");
            ErrorReporter.getInstance().report(3020);
            return null;
        }
        if (!PermissionUtils.hasLocationPermission()) {
            Logger.warn("TelephonyUtils", "perm:denied:location");
            ErrorReporter.getInstance().report(3018);
            return null;
        }
        return tm;
    }

    /**
     * Maps a network type int to a coarse generation label: 13 and 18 give "4G", 20 gives "5G",
     * and anything not listed, including 0 and 19, falls through to "Unknown".
     */
    private static String getNetworkGeneration(int i) {
        switch (i) {
            case 1:
            case 2:
            case 16:
                return "2G";
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
                return "3G";
            case 13:
            case 18:
                return "4G";
            case 20:
                return "5G";
            default:
                return "Unknown";
        }
    }

    /**
     * Any exception during the lookup, such as the held context being unusable, is logged and
     * yields null without caching anything, so later calls try again.
     */
    public static TelephonyManager getTelephonyManager() {
        try {
            if (cachedManager == null) {
                Context context = ContextHolder.getContext();
                cachedManager = (TelephonyManager) context.getSystemService("phone");
            }
            return cachedManager;
        } catch (Exception e) {
            androidx.compose.runtime.changelist.a_2.o(e, new StringBuilder("tm:err:init:"), "TelephonyUtils");
            return null;
        }
    }
    public static String getImsi() {
        return getImsi(0);
    }

    /**
     * Reads the subscriber ID for slot i. It needs phone-state permission and is refused outright
     * on API 29 and above, where the caller gets "". Every path ends in a String, never null.
     */
    public static String getImsi(int i) {
        TelephonyManager telephonyManager = getManagerForPermission("imsi", true);
        if (telephonyManager == null) {
            return "";
        }
        try {
            String subscriberId = "";
            try {
                // Slot 0 uses the public no-argument getSubscriberId. Other slots call an
                // int-parameter overload by reflection, and any non-String result, including null,
                // is treated as empty.
                if (i == 0) {
                    subscriberId = telephonyManager.getSubscriberId();
                    if (!TextUtils.isEmpty(subscriberId)) {
                        Logger.info("TelephonyUtils", "imsi:success:slot" + i + ":api22_telephonyManager_getSubscriberId");
                    } else {
                        Logger.warn("TelephonyUtils", "imsi:empty:slot" + i + ":api22_telephonyManager_getSubscriberId");
                    }
                } else {
                    Object result = ReflectionUtils.invokeMethod(telephonyManager, "getSubscriberId", new Object[]{Integer.valueOf(i)}, new Class[]{Integer.TYPE});
                    if (result instanceof String) {
                        subscriberId = (String) result;
                    } else {
                        subscriberId = "";
                    }
                    if (!TextUtils.isEmpty(subscriberId)) {
                        Logger.info("TelephonyUtils", "imsi:success:slot" + i + ":api22_telephonyManager_getSubscriberId_slot");
                    } else {
                        Logger.warn("TelephonyUtils", "imsi:empty:slot" + i + ":api22_telephonyManager_getSubscriberId_slot");
                    }
                }
            } catch (SecurityException e) {
                Logger.warn("TelephonyUtils", "imsi:telephonyManager:security:err:slot" + i + ":" + e.getMessage());
            } catch (Exception e) {
                Logger.warn("TelephonyUtils", "imsi:telephonyManager:err:slot" + i + ":" + e.getMessage());
            }
            if (subscriberId == null) {
                subscriberId = "";
            }
            if (!TextUtils.isEmpty(subscriberId)) {
                // Logs only the trimmed length, never the identifier itself.
                Logger.info("TelephonyUtils", "imsi:final:success:slot" + i + ":length:" + subscriberId.trim().length());
            } else {
                Logger.warn("TelephonyUtils", "imsi:final:empty:slot" + i);
            }
            return subscriberId;
        } catch (Exception e) {
            androidx.compose.runtime.changelist.a_2.w(e, new StringBuilder("imsi:err:slot" + i + ":"), "TelephonyUtils");
            return "";
        }
    }

    /**
     * Shared gate for phone-state reads: a null manager, a blocked read on API 29+, or missing
     * phone-state permission per PermissionUtils each give null, and str only labels the log line.
     * With isBlocked false the API level is ignored, as in getSimSlotCount and
     * getNeighboringCellInfo.
     */
    private static TelephonyManager getManagerForPermission(String str, boolean isBlocked) {
        TelephonyManager tm = getTelephonyManager();
        if (tm == null) {
            Logger.warn("TelephonyUtils", "tm:null");
            return null;
        }
        if (isBlocked && Build.VERSION.SDK_INT >= 29) {
            Logger.warn("TelephonyUtils", str + ":restricted:api29+");
            return null;
        }
        if (PermissionUtils.hasPhoneStatePermission()) {
            return tm;
        }
        Logger.warn("TelephonyUtils", "perm:denied:read_phone");
        return null;
    }

    /**
     * Accepts exactly 15 characters after trimming, so a 15-character value padded with spaces
     * passes while 14 or 16 characters fail; it does not check that the characters are digits.
     */
    public static boolean isValidImei(String str) {
        return !TextUtils.isEmpty(str) && str.trim().length() == 15;
    }

    public static String getImei() {
        return getImei(0);
    }
    /**
     * Like getImsi, this is blocked on API 29+ and needs phone-state permission; a null value from
     * the platform is turned into "".
     */
    public static String getImei(int i) {
        TelephonyManager manager = getManagerForPermission("imei", true);
        if (manager == null) {
            return "";
        }
        try {
            String str = manager.getImei(i);
            if (!TextUtils.isEmpty(str)) {
                Logger.info("TelephonyUtils", "imei:success:slot" + i + ":api26_getImei");
            } else {
                Logger.warn("TelephonyUtils", "imei:empty:slot" + i + ":api26_getImei");
            }
            return (str != null) ? str : "";
        } catch (Exception e) {
            androidx.compose.runtime.changelist.a_2.w(e, new StringBuilder("imei:err:slot" + i + ":"), "TelephonyUtils");
            return "";
        }
    }

    /**
     * Needs phone-state permission, and the raw type goes through getNetworkGeneration, so type 13
     * returns "4G". A denial or any exception returns "Unknown".
     */
    public static String getNetworkType() {
        try {
            TelephonyManager tm = getTelephonyManager();
            if (tm == null) {
                Logger.warn("TelephonyUtils", "tm:null");
                return "Unknown";
            }
            if (!PermissionUtils.hasPhoneStatePermission()) {
                Logger.warn("TelephonyUtils", "perm:denied:read_phone");
                return "Unknown";
            }
            return getNetworkGeneration(tm.getNetworkType());
        } catch (SecurityException e) {
            Logger.warn("TelephonyUtils", "net:err:security:" + e.getMessage());
            return "Unknown";
        } catch (Exception e2) {
            androidx.compose.runtime.changelist.a_2.o(e2, new StringBuilder("net:err:"), "TelephonyUtils");
            return "Unknown";
        }
    }

    /**
     * No permission check is done here; a null operator or any exception returns "".
     */
    public static String getNetworkOperator() {
        try {
            TelephonyManager manager = getTelephonyManager();
            if (manager == null) {
                Logger.warn("TelephonyUtils", "tm:null");
                return "";
            }
            String operator = manager.getNetworkOperator();
            return operator != null ? operator : "";
        } catch (Exception e) {
            androidx.compose.runtime.changelist.a_2.o(e, new StringBuilder("op:err:"), "TelephonyUtils");
            return "";
        }
    }

    public static String getNetworkOperatorName() {
        try {
            TelephonyManager manager = getTelephonyManager();
            if (manager == null) {
                Logger.warn("TelephonyUtils", "tm:null");
                return "";
            }
            String operatorName = manager.getNetworkOperatorName();
            return operatorName != null ? operatorName : "";
        } catch (Exception e) {
            androidx.compose.runtime.changelist.a_2.o(e, new StringBuilder("op:name:err:"), "TelephonyUtils");
            return "";
        }
    }

    /**
     * Reads the same network type int as getNetworkType but labels it with getRadioTechnology, so
     * type 13 becomes "LTE" instead of "4G". Failures give "" rather than "Unknown".
     */
    public static String getRadioType() {
        try {
            TelephonyManager tm = getTelephonyManager();
            if (tm == null) {
                Logger.warn("TelephonyUtils", "tm:null");
                return "";
            }
            if (PermissionUtils.hasPhoneStatePermission()) {
                int networkType = tm.getNetworkType();
                Logger.info("TelephonyUtils", "radio:type:" + networkType);
                return getRadioTechnology(networkType);
            }
            Logger.warn("TelephonyUtils", "perm:denied:read_phone");
            return "";
        } catch (SecurityException e) {
            Logger.warn("TelephonyUtils", "radio:err:security:" + e.getMessage());
            return "";
        } catch (Exception e2) {
            androidx.compose.runtime.changelist.a_2.o(e2, new StringBuilder("radio:err:"), "TelephonyUtils");
            return "";
        }
    }

    /**
     * Unlike getNetworkGeneration, unlisted values keep their number, so 19 gives "UNKNOWN_19",
     * while 0 gives plain "UNKNOWN".
     */
    private static String getRadioTechnology(int i) {
        switch (i) {
            case 0:
                return "UNKNOWN";
            case 1:
            case 2:
            case 16:
                return "GSM";
            case 3:
            case 8:
            case 9:
            case 10:
            case 15:
            case 17:
                return "WCDMA";
            case 4:
            case 5:
            case 6:
            case 7:
            case 12:
            case 14:
                return "CDMA";
            case 11:
                return "IDEN";
            case 13:
            case 18:
                return "LTE";
            case 20:
                return "5G";
            default:
                return "UNKNOWN_" + i;
        }
    }

    /**
     * Returns an empty array, never null, when both switches are off, when no slot is found, or
     * when an exception occurs. An exception midway keeps the entries already added.
     */
    public static JSONArray getSimInfo() {
        JSONArray simArray = new JSONArray();
        try {
            boolean imeiEnabled = ConfigManager.getInstance().isEnabled(2004);
            boolean imsiEnabled = ConfigManager.getInstance().isEnabled(2005);
            if (!imeiEnabled && !imsiEnabled) {
                return simArray;
            }
            int simSlotCount = getSimSlotCount();
            if (simSlotCount <= 0) {
                Logger.warn("TelephonyUtils", "sl count <= 0 ");
                return simArray;
            }
            // A slot is added only if at least one of its values is non-empty, so array positions
            // need not match slot numbers. With two slots where only slot 1 yields data, the array
            // holds one object, at index 0. A disabled field is stored as "".
            for (int i = 0; i < simSlotCount; i++) {
                JSONObject simObject = new JSONObject();
                String imei = imeiEnabled ? getImei(i) : "";
                String imsi = imsiEnabled ? getImsi(i) : "";
                if (!TextUtils.isEmpty(imei) || !TextUtils.isEmpty(imsi)) {
                    simObject.put("imei", imei);
                    simObject.put("imsi", imsi);
                    simArray.put(simObject);
                }
            }
        } catch (Exception e) {
            androidx.compose.runtime.changelist.a_2.o(e, new StringBuilder("siminfo:err:"), "TelephonyUtils");
        }
        return simArray;
    }

    /**
     * Tries getPhoneCount and then getSimCount, both by reflection, and takes the first positive
     * Integer; if neither works it assumes one slot. It returns 0 only when the permission gate
     * fails or an outer exception occurs, and getSimInfo then probes nothing.
     */
    public static int getSimSlotCount() {
        try {
            TelephonyManager manager = getManagerForPermission("", false);
            if (manager == null) {
                return 0;
            }
            int i = 0;

            // Each reflective call has its own catch, so a missing or failing method only moves on
            // to the next fallback.
            try {
                Object phoneCount = ReflectionUtils.invokeMethod(manager, "getPhoneCount", null, null);
                i = phoneCount instanceof Integer ? (Integer) phoneCount : 0;
            } catch (Exception e) {
                Logger.warn("TelephonyUtils", "sim:slot:reflection:err:" + e.getMessage());
            }
            if (i > 0) {
                Logger.info("TelephonyUtils", "sim:slot:reflection:" + i);
                return i;
            }
            try {
                Object simCount = ReflectionUtils.invokeMethod(manager, "getSimCount", null, null);
                i = simCount instanceof Integer ? (Integer) simCount : 0;
            } catch (Exception e) {
                Logger.warn("TelephonyUtils", "sim:slot:simcount:err:" + e.getMessage());
            }
            if (i > 0) {
                Logger.info("TelephonyUtils", "sim:slot:simcount:" + i);
                return i;
            }
            Logger.info("TelephonyUtils", "sim:slot:default:1");
            return 1;
        } catch (Exception e2) {
            androidx.compose.runtime.changelist.a_2.o(e2, new StringBuilder("sim:slot:err:"), "TelephonyUtils");
            return 0;
        }
    }

    /**
     * Returns the platform list as is, which may be null. It also returns null when location
     * permission is missing or the read fails, and each read failure reports the same error code
     * to ErrorReporter.
     */
    public static List getCellInfo() {
        Exception e;
        try {
            TelephonyManager manager = getLocationManager();
            if (manager == null) {
                return null;
            }
            List<CellInfo> allCellInfo = manager.getAllCellInfo();
            // A null list is logged as a count of 0 but still returned as null.
            Logger.info("TelephonyUtils", "cell:count:" + (allCellInfo != null ? allCellInfo.size() : 0));
            return allCellInfo;
        } catch (SecurityException e2) {
            e = e2;
            Logger.warn("TelephonyUtils", "cell:err:security:" + e.getMessage());
            ErrorReporter.getInstance().report(3002);
            return null;
        } catch (Exception e3) {
            e = e3;
            Logger.warn("TelephonyUtils", "cell:err:" + e.getMessage());
            ErrorReporter.getInstance().report(3002);
            return null;
        }
    }

    /**
     * Always returns null on API 31 and above. Below that it needs phone-state permission and
     * calls the method by reflection, so a missing method or a non-List result is caught and gives
     * null.
     */
    public static List getNeighboringCellInfo() {
        try {
            if (Build.VERSION.SDK_INT >= 31) {
                return null;
            }
            TelephonyManager manager = getManagerForPermission("ncell", false);
            if (manager == null) {
                return null;
            }
            return (List) ReflectionUtils.invokeMethod(manager, "getNeighboringCellInfo", null, null);
        } catch (SecurityException e) {
            Logger.warn("TelephonyUtils", "ncell:err:security:" + e.getMessage());
            return null;
        } catch (Exception e2) {
            androidx.compose.runtime.changelist.a_2.o(e2, new StringBuilder("ncell:err:"), "TelephonyUtils");
            return null;
        }
    }
}
