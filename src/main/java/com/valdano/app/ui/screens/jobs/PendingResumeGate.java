/*
 * Keeps at most one pending (job id, action) pair in process-wide static fields, along with the
 * time it was recorded. remember overwrites any earlier pair. isPending reports whether a pair
 * exists and is younger than the time-to-live. consume hands back the action once, for a matching
 * id only, and clears the pair whenever the id matches.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 登记待续跑的职位操作意图 {jobId, action}，有效期内可通过 [consume] 取出一次。
 */
@StabilityInferred(parameters = 0)
public final class PendingResumeGate {
    public static final PendingResumeGate INSTANCE = new PendingResumeGate();
    /**
     * 10 × 60 × 1000 = 600,000 ms, which is ten minutes. A pair remembered at time t is still
     * pending at t + 599,999 and no longer pending at t + 600,000.
     */
    private static final long TTL_MS = 10 * 60 * 1000;

    private static Integer jobId = null;
    private static String action = null;
    private static long at = 0;

    private PendingResumeGate() {}

    /**
     * A new call replaces the previous job id, action and timestamp outright. Only the latest
     * intent survives.
     */
    public static void remember(int jobId, String action) {
        PendingResumeGate.jobId = jobId;
        PendingResumeGate.action = action;
        PendingResumeGate.at = System.currentTimeMillis();
    }

    public static boolean isPending() {
        return jobId != null && (System.currentTimeMillis() - at) < TTL_MS;
    }

    /** 取出并清除属于 [jobId] 的有效意图；不匹配 / 过期 / 无则返回 null（仍会清掉已过期的）。 */
    public static String consume(int jobId) {
        String result = null;
        // The stored Integer is unboxed for the == test, so ids are compared by value. The action
        // is returned only if the pair is also still within the time-to-live.
        if (PendingResumeGate.jobId != null && PendingResumeGate.jobId == jobId && isPending()) {
            result = PendingResumeGate.action;
        }
        // Clearing depends only on the id, so an expired matching pair is also removed. A
        // different id leaves the pair untouched: remember(7, a) followed by consume(8) returns
        // null and keeps job 7's intent.
        if (PendingResumeGate.jobId != null && PendingResumeGate.jobId == jobId) {
            clear();
        }
        return result;
    }

    public static void clear() {
        PendingResumeGate.jobId = null;
        PendingResumeGate.action = null;
        // Resetting the time to 0 along with the id keeps isPending false until the next remember.
        PendingResumeGate.at = 0;
    }
}
