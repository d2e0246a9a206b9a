/*
 * A process-wide static holder for a fetched package list, the user id it was fetched for and the
 * fetch time, all set and read through static accessors. The fields start as null, null and 0
 * until set, and INSTANCE carries no state of its own.
 */
package com.valdano.app.ui.screens.mine;

import com.valdano.app.data.model.PilotPackage;

import java.util.List;

final class PilotMinePackagesCache {
    public static final PilotMinePackagesCache INSTANCE = new PilotMinePackagesCache();
    private static long fetchedAt;
    private static List<PilotPackage> packages;
    private static Integer userId;

    private PilotMinePackagesCache() {
    }

    public static long getFetchedAt() {
        return fetchedAt;
    }

    public static List<PilotPackage> getPackages() {
        return packages;
    }

    public static Integer getUserId() {
        return userId;
    }

    public static void setFetchedAt(long j) {
        fetchedAt = j;
    }

    public static void setPackages(List<PilotPackage> list) {
        packages = list;
    }

    public static void setUserId(Integer num) {
        userId = num;
    }
}
