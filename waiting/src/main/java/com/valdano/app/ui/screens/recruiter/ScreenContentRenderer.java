/*
 * Turns one stored content object into a function of composer and changed bits that draws it with
 * a screen function picked by kind. invoke casts content to the type its branch needs and forwards
 * the stored flags as the int argument. The changed argument is checked only for null and type. A
 * content object of the wrong type fails with a ClassCastException when invoke runs.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.Job;
import com.valdano.app.data.model.MyJobExposure;
import com.valdano.app.data.model.VipPackage;
import com.valdano.app.data.model.VipQuota;

import java.util.Map;

/**
 * Draws content with one of eight screen functions chosen by kind. content must have the type that
 * the chosen case casts to.
 */
public final class ScreenContentRenderer implements kotlin.jvm.functions.Function2 {
    /**
     * Values 0 to 6 select named screen functions. Every other value, negatives included, draws a
     * TextCheckSnippet.
     */
    public final int kind;
    public final int flags;
    /**
     * Holds the single payload. For kind 2 it is itself a Function2 drawn inside a SectionCard.
     */
    public final Object content;

    /**
     * Parameters come in the order content, flags, kind; swapping the two ints still compiles.
     */
    public ScreenContentRenderer(Object content, int flags, int kind) {
        this.kind = kind;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // The changed argument is checked for null and type on the next line only, and its number
        // is never used.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        Object content = this.content;
        // flags are passed through unchanged, with no low bit added. Any kind above 6 is treated
        // as a TextCheckSnippet.
        switch (kind) {
            case 0:
                BenefitRecord benefitRecord = (BenefitRecord) content;
                BenefitsConsumptionScreenKt.BenefitRecordItem(benefitRecord, composer, this.flags);
                return kotlin.Unit.INSTANCE;
            case 1:
                VipQuota vipQuota = (VipQuota) content;
                BenefitsConsumptionScreenKt.VipQuotaCard(vipQuota, composer, this.flags);
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.functions.Function2 sectionContent = (kotlin.jvm.functions.Function2) content;
                // SectionCard takes composer and flags before the content lambda, while the other
                // callees take the payload first.
                ClaimCompanyScreenKt.SectionCard(composer, this.flags, sectionContent);
                return kotlin.Unit.INSTANCE;
            case 3:
                Map map = (Map) content;
                JobManageScreenKt.JobCountSummary(map, composer, this.flags);
                return kotlin.Unit.INSTANCE;
            case 4:
                // Example: new ScreenContentRenderer(job, 0, 4) reaches this branch and calls
                // JobCard(job, composer, 0).
                Job job = (Job) content;
                JobManageScreenKt.JobCard(job, composer, this.flags);
                return kotlin.Unit.INSTANCE;
            case 5:
                VipPackage vipPackage = (VipPackage) content;
                OrderDetailScreenKt.VipPackageSummary(vipPackage, composer, this.flags);
                return kotlin.Unit.INSTANCE;
            case 6:
                MyJobExposure myJobExposure = (MyJobExposure) content;
                RecruitDataScreenKt.JobExposureCard(myJobExposure, composer, this.flags);
                return kotlin.Unit.INSTANCE;
            default:
                TextCheckSnippet textCheckSnippet = (TextCheckSnippet) content;
                TextCheckKt.TextCheckSnippetView(textCheckSnippet, composer, this.flags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
