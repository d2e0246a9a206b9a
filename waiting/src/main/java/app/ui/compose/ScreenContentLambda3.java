/*
 * Wraps a captured string and Compose changed flags so that one Function2 object can later render
 * one of many text composables. The integer kind, fixed at construction, selects the target inside
 * invoke. invoke casts its first argument to Composer, unboxes its second, and forwards the
 * composer, the stored flags (adjusted for two kinds) and the stored text. No field changes after
 * construction, so repeated invocations of one instance reach the same target with the same
 * inputs.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.ui.screens.announcement.AnnouncementDetailScreenKt;
import com.valdano.app.ui.screens.common.CompanyDetailScreenKt;
import com.valdano.app.ui.screens.common.article.ArticleDetailScreenKt;
import com.valdano.app.ui.screens.common.favorites.FavoritesScreenKt;
import com.valdano.app.ui.screens.common.jobfair.JobFairDetailScreenKt;
import com.valdano.app.ui.screens.common.search.SearchScreenKt;
import com.valdano.app.ui.screens.common.topic.TopicDetailScreenKt;
import com.valdano.app.ui.screens.companies.CompaniesScreenKt;
import com.valdano.app.ui.screens.home.HomeScreenKt;
import com.valdano.app.ui.screens.location.LocationPickerScreenKt;
import com.valdano.app.ui.screens.location.TargetLocationScreenKt;
import com.valdano.app.ui.screens.mine.PilotMineRecruiterKt;
import com.valdano.app.ui.screens.resume.ResumeCreateFlowScreenKt;
import com.valdano.app.ui.screens.resume.ResumeEditScreenKt;
import com.valdano.app.ui.screens.resume.ResumePreviewScreenKt;
import com.valdano.app.ui.screens.resume.ResumeTopScreenKt;
import com.valdano.app.ui.screens.seeker.vip.DataReportScreenKt;

import app.paywall.NumberUtils;
import app.paywall.PmChipKt;
import app.paywall.ProgressHelper;

import sheets.CandidateLabelSheetComposables;
import sheets.HeaderComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Adapts one of 29 text composables to the Function2(composer, changed) shape. The call target is
 * chosen by kind; only the text and the changed flags are captured.
 */
public final class ScreenContentLambda3 implements Function2 {
    /**
     * Final and set once, so an instance is bound to a single branch for its whole life, and the
     * switch re-evaluates it on every invoke.
     */
    public final int kind;

    /**
     * Forwarded to every target exactly as captured, null included. This class never inspects or
     * copies the string.
     */
    public final String text;
    /**
     * Compose changed bits captured when the lambda was built. They are reused on each invoke in
     * place of the changed argument that invoke receives.
     */
    public final int changedFlags;

    /**
     * Kinds 0 to 27 each pick a fixed composable. Any other value, negatives included, falls to
     * the default branch.
     */
    public ScreenContentLambda3(String text, int changedFlags, int kind) {
        // The parameter order is text, flags, kind, while the fields list kind first. Flags and
        // kind are both int, so swapping them at a call site still compiles and silently selects a
        // different composable; with flags 3 and kind 20 swapped, kind becomes 3 and PageTitle
        // runs instead of HomeLabel.
        this.kind = kind;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        Integer changedValue = (Integer) changed;
        // Each invoke takes exactly one branch. No case falls through, because every case ends in
        // its own return.
        switch (this.kind) {
            case 0:
                // Unboxing throws NullPointerException if changed is null. The composable receives
                // the captured changedFlags, not this argument.
                changedValue.intValue();
                WindowDismissAction.TitleText(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 1:
                changedValue.intValue();
                AttachmentIntents.AttachmentLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 2:
                changedValue.intValue();
                // Uses the same composer, flags, text order as kinds 0 to 4, even though the
                // target name reads like a setter rather than a composable.
                CoBrand.updateCoBrandHomeName(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 3:
                changedValue.intValue();
                PageTitleComposables.PageTitle(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 4:
                changedValue.intValue();
                HeaderComposables.HeaderTitle(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 5:
                changedValue.intValue();
                // Here text comes first and the flags get bit 0 set through updateChangedFlags,
                // which makes Compose run the call instead of skipping it. Most other kinds pass
                // text last and the flags untouched. Keep each call's argument order as it is.
                CandidateLabelSheetComposables.CandidateLabelSheetSubtitle(this.text, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;

            case 6:
                changedValue.intValue();
                // Takes text first like kind 5, but the flags go through untouched, with no bit 0
                // forcing. The same holds for kind 8.
                NumberUtils.NumberText(this.text, composer, this.changedFlags);
                return Unit.INSTANCE;

            case 7:
                changedValue.intValue();
                // Same ordering and forced-flag rule as kind 5.
                PmChipKt.PilotLoadingDialog(this.text, composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;

            case 8:
                changedValue.intValue();
                ProgressHelper.ProgressLabel(this.text, composer, this.changedFlags);
                return Unit.INSTANCE;

            case 9:
                changedValue.intValue();
                // From here through kind 27, every call uses the composer, flags, text order of
                // kinds 0 to 4.
                AnnouncementDetailScreenKt.AnnouncementDetailLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 10:
                changedValue.intValue();
                CompanyDetailScreenKt.ShowCompanyStatusBadge(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 11:
                changedValue.intValue();
                // Kinds 10 and 11 reach two different functions of the same CompanyDetailScreenKt
                // class. The same pattern holds for kinds 14 and 15 in JobFairDetailScreenKt and
                // kinds 16 and 17 in SearchScreenKt.
                CompanyDetailScreenKt.ShowJobCardChip(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 12:
                changedValue.intValue();
                ArticleDetailScreenKt.ArticleDetailLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 13:
                changedValue.intValue();
                FavoritesScreenKt.FavoritesLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 14:
                changedValue.intValue();
                JobFairDetailScreenKt.JobFairDetailLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 15:
                changedValue.intValue();
                JobFairDetailScreenKt.JobFairDetailText(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 16:
                changedValue.intValue();
                SearchScreenKt.SearchLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 17:
                changedValue.intValue();
                SearchScreenKt.SearchText(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 18:
                changedValue.intValue();
                TopicDetailScreenKt.TopicDetailLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 19:
                changedValue.intValue();
                CompaniesScreenKt.CompaniesLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 20:
                changedValue.intValue();
                HomeScreenKt.HomeLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 21:
                changedValue.intValue();
                LocationPickerScreenKt.LocationPickerLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 22:
                changedValue.intValue();
                TargetLocationScreenKt.TargetLocationLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 23:
                changedValue.intValue();
                PilotMineRecruiterKt.RecruiterLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 24:
                changedValue.intValue();
                ResumeCreateFlowScreenKt.ResumeCreateLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 25:
                changedValue.intValue();
                ResumeEditScreenKt.showSectionTitle(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 26:
                changedValue.intValue();
                ResumePreviewScreenKt.ResumePreviewLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            case 27:
                changedValue.intValue();
                // Kind 27 is the last explicit case. A new kind added at a call site without its
                // own case here lands in the default branch instead.
                ResumeTopScreenKt.ResumeTopLabel(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;

            // Covers kind 28 and every value outside 0 to 27. A wrong kind therefore renders the
            // report-chart empty state rather than failing.
            default:
                changedValue.intValue();
                // Same argument order as the screen-level kinds, with the flags passed unchanged.
                DataReportScreenKt.showReportChartEmpty(composer, this.changedFlags, this.text);
                return Unit.INSTANCE;
        }
    }
}
