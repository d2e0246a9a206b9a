/*
 * Wraps one of eleven screen-drawing calls as a two-argument function of composer and changed
 * bits, so that one object can be passed wherever a Function2 is expected. The constructor stores
 * kind and two untyped payloads. invoke switches on kind, casts first and second to the types that
 * branch needs, and calls the matching screen function with the stored flags. A payload of the
 * wrong type shows up as a ClassCastException only when invoke runs, not at construction.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.account.SwitchableAccount;

import java.util.Map;

/**
 * Draws a two-argument screen function chosen by kind. first and second are cast differently in
 * each case.
 */
public final class ComposableDispatcher implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 9 each pick a named screen function, and every
     * other value, negative ones included, falls to TrackEdits.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Forwarded as the final int argument of the chosen screen function. It is fixed at
     * construction, so every invoke on this object passes the same bits.
     */
    public final int flags;

    /**
     * Parameters come in the order flags, kind, first, second.
     */
    public ComposableDispatcher(int flags, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    /**
     * Kind 6 keeps onSelect in first and onBack in second, and invoke reads them back the same
     * way.
     */
    public ComposableDispatcher(kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function1 onSelect, int flags) {
        // Only this constructor fixes kind. Its parameter types ensure that kind 6 always pairs a
        // Function1 with a Function0.
        this.kind = 6;
        this.second = onBack;
        this.first = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Object unit = kotlin.Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        int flags = this.flags;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        // A changed value that is not an Integer throws ClassCastException here, before any branch
        // runs. Its number is discarded in every branch, and the stored flags stand in for it.
        Integer changed = (Integer) changedArg;
        // Kinds 6, 7 and the default set the low bit and pass flags through updateChangedFlags;
        // the others pass flags unchanged. Every case throws if changed is null.
        switch (kind) {
            case 0: {
                changed.getClass();
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) second;
                DirectCallRecordsScreenKt.DirectCallRecordItem((DirectCallRecord) first, onClick, composer, flags);
                return unit;
            }
            case 1: {
                changed.getClass();
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) second;
                JobEditScreenKt.JobEditForm((JobEditUiState) first, onClick, composer, flags);
                return unit;
            }
            case 2: {
                changed.getClass();
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) second;
                ResumeViewHistoryScreenKt.ResumeHistoryRow((ResumeHistoryItem) first, onClick, composer, flags);
                return unit;
            }
            case 3: {
                changed.getClass();
                // The pattern of kinds 0 to 2 does not hold here: first holds the String and
                // second the summary object, and both are passed in that order.
                CompanyEcoinSummary companyEcoinSummary = (CompanyEcoinSummary) second;
                SubAccountsScreenKt.EcoinSummaryCard((String) first, companyEcoinSummary, composer, flags);
                return unit;
            }
            case 4: {
                changed.getClass();
                kotlin.Pair pair = (kotlin.Pair) second;
                BenefitsConsumptionScreenKt.StatPairRow((kotlin.Pair) first, pair, composer, flags);
                return unit;
            }
            case 5: {
                changed.getClass();
                String str = (String) second;
                // first must be a boxed Integer. A value of another numeric type fails this cast
                // rather than being converted.
                CompanyManageScreenKt.showVipBadge((Integer) first, str, composer, flags);
                return unit;
            }
            case 6: {
                changed.intValue();
                int weeklyReportIndex = HrWeeklyReportScreenKt.initialIndex;
                kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) second;
                // first holds the Function1 and second the Function0, matching the kind 6
                // constructor, but the screen receives onBack before onSelect.
                kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1) first;
                HrWeeklyReportScreenKt.HrWeeklyReportScreen(onBack, onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            }
            case 7: {
                changed.intValue();
                // Unlike kind 6, the tab value sits in first and the Function1 in second, so kind
                // 7 must be built through the generic constructor in that order.
                CallRecordTab callRecordTab = (CallRecordTab) first;
                kotlin.jvm.functions.Function1 onTabSelected = (kotlin.jvm.functions.Function1) second;
                InboundCallRecordsKt.CallRecordTabBar(callRecordTab, onTabSelected, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            }
            case 8: {
                changed.getClass();
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) second;
                InboundCallRecordsKt.InboundCallRecordItem((InboundCallRecord) first, onClick, composer, flags);
                return unit;
            }
            case 9: {
                changed.getClass();
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) second;
                SwitchCompanyScreenKt.SwitchableAccountItem((SwitchableAccount) first, onClick, composer, flags);
                return unit;
            }
            // Any kind above 9 calls TrackEdits, so first must be a TextCheckState and second a
            // Map.
            default: {
                changed.intValue();
                // Negative kinds also reach this branch. Example: flags 4 becomes 5 before
                // updateChangedFlags, while flags 5 stays 5 because bit 0 is already set.
                TextCheckState textCheckState = (TextCheckState) first;
                textCheckState.TrackEdits((Map) second, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            }
        }
    }
}
