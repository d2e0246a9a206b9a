/*
 * Stores a Modifier, changed flags and a default mask, and when Compose calls it with a Composer,
 * runs one of nineteen composables picked by a case number fixed at construction. Each call
 * computes adjusted flags through updateChangedFlags, but only some branches use them. The others
 * forward the stored flags and take them as their first argument. Every branch returns
 * Unit.INSTANCE.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.paywall.PmChipKt;
import com.valdano.app.ui.screens.admin.AdminWebScreenKt;
import com.valdano.app.ui.screens.common.gig.GigComponentsKt;
import com.valdano.app.ui.screens.jobs.JobDetailScreenKt;
import com.valdano.app.ui.screens.location.TargetLocationScreenKt;
import com.valdano.app.ui.screens.messages.ChatDetailScreenKt;
import com.valdano.app.ui.screens.messages.MessageListScreenKt;
import com.valdano.app.ui.screens.mine.MineScreenKt;

// 带 Modifier 参数的 @Composable 重组回调，按 caseArg 分发
public final class ScreenContentLambda implements Function2 {
    /**
     * Passed to every branch, read once into a local before the switch.
     */
    public final Modifier modifier;
    public final int changedFlags;
    /**
     * Forwarded unchanged as the last argument of every branch and never combined with the changed
     * flags.
     */
    public final int defaultMask;
    public final int i;

    /**
     * This constructor always sets caseArg to 6, the AdminWebProgressBarPreview branch.
     */
    public ScreenContentLambda(Modifier modifier, int changedFlags, int defaultMask) {
        this.i = 6;
        this.changedFlags = changedFlags;
        this.modifier = modifier;
        this.defaultMask = defaultMask;
    }

    /**
     * Lets the caller pick any branch, unlike the three-argument form, which fixes the selector.
     */
    public ScreenContentLambda(Modifier modifier, int changedFlags, int defaultMask, int caseArg) {
        this.i = caseArg;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object q, Object i2) {
        Modifier modifier = this.modifier;
        // Bit 1 is OR-ed in before updateChangedFlags. Cases 0–5 and 7 receive this adjusted
        // value. Cases 6 and 8 onward receive the raw changedFlags as their first argument
        // instead, so the two groups must not be swapped.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        switch (this.i) {
            // Worked example: with changedFlags 0, the OR gives 1, so this branch receives
            // updateChangedFlags(1), while case 6 would receive 0.
            case 0: OfflineBanners.OfflineBanner(modifier, (Composer) q, $changed, this.defaultMask); return Unit.INSTANCE;
            case 1: SeekerVipBadges.SeekerVipMark(modifier, (Composer) q, $changed, this.defaultMask); return Unit.INSTANCE;
            case 2: Skeletons.DetailSkeleton(modifier, (Composer) q, $changed, this.defaultMask); return Unit.INSTANCE;
            case 3: Skeletons.ConversationRowSkeleton(modifier, (Composer) q, $changed, this.defaultMask); return Unit.INSTANCE;
            case 4: Skeletons.JobCardSkeleton(modifier, (Composer) q, $changed, this.defaultMask); return Unit.INSTANCE;
            case 5: PmChipKt.PmSkeletonCard(modifier, (Composer) q, $changed, this.defaultMask); return Unit.INSTANCE;
            // Argument order here is flags, modifier, composer, mask. This matches cases 8 onward,
            // not the modifier-first order of cases 0 to 5.
            case 6: AdminWebScreenKt.AdminWebProgressBarPreview(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
            // Uses the modifier-first order and adjusted flags again. Raw-flag cases are therefore
            // 6 and 8 onward, not one contiguous block.
            case 7: GigComponentsKt.GigDivider(modifier, (Composer) q, $changed, this.defaultMask); return Unit.INSTANCE;
            case 8: JobDetailScreenKt.recomposeJobDetailIcon(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
            // Cases 9 through 13 all call into the same screen class, each to a different
            // function. Renumbering one changes which row, item, header, panel or footer is
            // recomposed.
            case 9: TargetLocationScreenKt.recomposeLocationRow(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
            case 10: TargetLocationScreenKt.recomposeLocationItem(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
            case 11: TargetLocationScreenKt.recomposeLocationHeader(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
            case 12: TargetLocationScreenKt.recomposeLocationPanel(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
            case 13: TargetLocationScreenKt.recomposeLocationFooter(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
            // Cases 14 to 17 and the default keep the raw-flag, flags-first shape. A new case
            // added here must choose which order and which flags it uses.
            case 14: ChatDetailScreenKt.showMiniChatBackIcon(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
            case 15: MessageListScreenKt.recomposeMessageSearchIcon(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
            case 16: MessageListScreenKt.recomposeMiniProgramEmptyMessageIcon(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
            case 17: MineScreenKt.miniProgramCheckmarkIcon(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
            // Every caseArg from 18 upward, and any negative one, lands here.
            default: MineScreenKt.miniProgramConsultantPhoneIcon(this.changedFlags, modifier, (Composer) q, this.defaultMask); return Unit.INSTANCE;
        }
    }
}
