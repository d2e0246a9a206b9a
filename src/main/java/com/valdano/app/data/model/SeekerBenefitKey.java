/*
 * Groups seven string constants that identify seeker benefits, on a singleton whose constructor is
 * private. The keys are plain lowercase strings, so they can be compared directly with stored or
 * received values.
 */
package com.valdano.app.data.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class SeekerBenefitKey {
    public static final String AUTO_FOLLOW_UP = "auto_follow_up";
    public static final String COMPETITIVENESS = "competitiveness";
    public static final String DATA_REPORT = "data_report";
    public static final String MESSAGE_FILTER = "message_filter";
    public static final String NEW_JOB_EXPRESS = "new_job_express";
    public static final String RESUME_TEMPLATES = "resume_templates";
    public static final String VIP_BADGE = "vip_badge";

    public static final SeekerBenefitKey INSTANCE = new SeekerBenefitKey();
    public static final int $stable = 0;

    private SeekerBenefitKey() {
    }
}
