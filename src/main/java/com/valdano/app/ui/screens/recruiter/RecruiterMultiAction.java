/*
 * Zero-argument action whose behaviour kind picks from nine branches: license support, the next
 * call-record page, an order filter, a member invite, claimable company selection, album photo
 * removal, a blocked company, confirming a choice and account switching. The generic fields hold
 * different types for each kind, and invoke casts them to what its branch expects, so the
 * constructor and the kind must match. Most branches update some states at once and then launch a
 * coroutine on the stored scope or call a helper, returning Unit without waiting.
 */
package com.valdano.app.ui.screens.recruiter;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.account.AccountSwitcher;
import com.valdano.app.data.account.ClaimableCompany;
import com.valdano.app.data.account.SwitchableAccount;
import com.valdano.app.data.invite.MemberInviteRecord;
import com.valdano.app.data.model.CompanyAlbumImage;
import com.valdano.app.data.paging.Paginator;
import com.valdano.app.data.store.UserStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class RecruiterMultiAction implements kotlin.jvm.functions.Function0 {
    /**
     * The fixed constructors set kinds 0, 2, 3, 7 and 8, and the two constructors that take kind
     * serve the rest. Any kind outside 0 to 7 runs the account-switch branch.
     */
    public final int kind;
    /**
     * payload, scope and tertiaryState are typed Object because their contents vary. For example,
     * scope is a CoroutineScope in kinds 0 to 3 and 6, a ClaimableCompany in 4, a
     * CompanyAlbumImage in 5, a fallback Function0 in 7 and a UserStore in the switch branch.
     */
    public final Object payload;
    public final Object scope;
    public final Object tertiaryState;
    public final MutableState primaryState;
    public final MutableState secondaryState;

    public RecruiterMultiAction(kotlinx.coroutines.CoroutineScope coroutineScope, Context context,
                                MutableState primaryState, MutableState secondaryState, MutableState tertiaryState) {
        this.kind = 0;
        this.primaryState = primaryState;
        this.scope = coroutineScope;
        this.payload = context;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
    }

    public RecruiterMultiAction(kotlinx.coroutines.CoroutineScope coroutineScope, MemberInviteRecord memberInviteRecord,
                                MutableState primaryState, MutableState secondaryState, MutableState tertiaryState) {
        this.kind = 3;
        this.scope = coroutineScope;
        this.primaryState = primaryState;
        this.payload = memberInviteRecord;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
    }

    /**
     * Kind 8 reaches the default branch: the account is stored in tertiaryState, the UserStore in
     * scope and the onSwitched callback in payload.
     */
    public RecruiterMultiAction(SwitchableAccount switchableAccount, UserStore userStore,
                                MutableState primaryState, MutableState secondaryState, kotlin.jvm.functions.Function1 onSwitched) {
        this.kind = 8;
        this.tertiaryState = switchableAccount;
        this.scope = userStore;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.payload = onSwitched;
    }

    public RecruiterMultiAction(OrderFilter orderFilter, kotlinx.coroutines.CoroutineScope coroutineScope,
                                MutableState primaryState, Paginator paginator, MutableState secondaryState) {
        this.kind = 2;
        this.tertiaryState = orderFilter;
        this.scope = coroutineScope;
        this.primaryState = primaryState;
        this.payload = paginator;
        this.secondaryState = secondaryState;
    }

    /**
     * Suits branches that read a CoroutineScope from scope, such as kind 1, which casts payload to
     * Paginator and tertiaryState to MutableState, and kind 6, which casts them to Context and
     * Function0.
     */
    public RecruiterMultiAction(Object payload, kotlinx.coroutines.CoroutineScope coroutineScope,
                                MutableState primaryState, MutableState secondaryState, Object tertiaryState, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.scope = coroutineScope;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
    }

    /**
     * Suits kinds 4 and 5, where scope holds the tapped ClaimableCompany or CompanyAlbumImage and
     * payload is one more text or message state.
     */
    public RecruiterMultiAction(Object scope, MutableState primaryState,
                                MutableState secondaryState, MutableState tertiaryState, MutableState payload, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
        this.payload = payload;
    }

    /**
     * Kind 7: primaryState holds the chosen index or null, secondaryState holds the accompanying
     * text, and tertiaryState receives the message when nothing can proceed.
     */
    public RecruiterMultiAction(kotlin.jvm.functions.Function0 fallbackAction, kotlin.jvm.functions.Function2 onConfirm,
                                MutableState primaryState, MutableState secondaryState, MutableState tertiaryState) {
        this.kind = 7;
        this.scope = fallbackAction;
        this.payload = onConfirm;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
    }

    @Override
    public final Object invoke() {
        Object unit = kotlin.Unit.INSTANCE;

        Object scope = this.scope;
        Object payload = this.payload;
        MutableState primaryState = this.primaryState;
        MutableState secondaryState = this.secondaryState;
        Object tertiaryState = this.tertiaryState;

        switch (this.kind) {
            case 0:
                int certImageMax = CompanyVerifyScreenKt.COMPANY_CERT_IMAGE_MAX;
                // primaryState is cleared before the launch, so it is already null when the
                // coroutine runs. secondaryState and tertiaryState go to the coroutine instead.
                primaryState.setValue(null);
                CompanyVerifyScreenKt$CompanyVerifyScreen$contactLicenseSupport$1 contactLicenseSupport = new CompanyVerifyScreenKt$CompanyVerifyScreen$contactLicenseSupport$1(
                        (Context) payload, secondaryState, (MutableState) tertiaryState, null
                );
                kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, contactLicenseSupport);
                break;
            case 1:
                // Loads only when neither flag state is true and the paginator is not at its end.
                // Setting primaryState to true before launching makes a repeated call return
                // without a second load until something resets the flag. For example, with both
                // flags false and the paginator not at its end there is one launch; with either
                // flag true nothing happens.
                if (!((Boolean) primaryState.getValue()).booleanValue() && !((Boolean) secondaryState.getValue()).booleanValue()
                        && !((Paginator) payload).isEndReached()) {
                    primaryState.setValue(true);
                    Paginator paginator = (Paginator) payload;
                    kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
                    DirectCallRecordsScreenKt$DirectCallRecordsScreen$7$3$1$1 loadMore =
                            new DirectCallRecordsScreenKt$DirectCallRecordsScreen$7$3$1$1(paginator, coroutineScope, (MutableState) tertiaryState, primaryState, null);
                    kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loadMore);
                    break;
                }

                break;
            case 2:
                // The new filter is written synchronously, before the reload coroutine even
                // starts.
                primaryState.setValue((OrderFilter) tertiaryState);
                Paginator orderPaginator = (Paginator) payload;
                OrderListScreenKt$OrderListScreen$5$1$1$1$1$1 reloadOrders =
                        new OrderListScreenKt$OrderListScreen$5$1$1$1$1$1(orderPaginator, secondaryState, null);
                kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, reloadOrders);
                break;
            case 3:
                int subAccountsIndex = SubAccountsScreenKt.initialIndex;
                primaryState.setValue(null);
                SubAccountsScreenKt$SubAccountsScreen$3$2$1$1$1 handleInvite =
                        new SubAccountsScreenKt$SubAccountsScreen$3$2$1$1$1((MemberInviteRecord) payload, secondaryState, (MutableState) tertiaryState, null);
                kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, handleInvite);
                break;
            case 4:
                // A company whose claim is pending only gets a message: it is not selected and the
                // entered fields are kept.
                ClaimableCompany claimableCompany = (ClaimableCompany) scope;
                if (claimableCompany.isClaimPending()) {
                    AccountSwitcher.INSTANCE.getClass();
                    AccountSwitcher.showMessage("\u8fd9\u5bb6\u4f01\u4e1a\u7684\u8ba4\u9886\u6b63\u5728\u5ba1\u6838\u4e2d");
                } else {
                    ClaimableCompany selectedCompany = (ClaimableCompany) primaryState.getValue();
                    // Switching to another company clears the entered claim fields
                    if (selectedCompany == null || selectedCompany.getId() != claimableCompany.getId()) {
                        secondaryState.setValue("");
                        ((MutableState) tertiaryState).setValue("");
                        ((MutableState) payload).setValue("");
                    }
                    // Selecting a company with the same id again keeps what was already entered.
                    // Only a null or different earlier selection resets the three fields.
                    primaryState.setValue(claimableCompany);
                    break;
                }

                break;
            case 5:
                CompanyAlbumImage companyAlbumImage = (CompanyAlbumImage) scope;
                // Only positive ids are added to the set in primaryState. SetsKt.plus returns a
                // new set, so the state receives a new object rather than a changed one.
                if (companyAlbumImage.getId() > 0) {
                    int albumIndex = CompanyManageScreenKt.InitialIndex;
                    primaryState.setValue(kotlin.collections.SetsKt.plus((Set) primaryState.getValue(), companyAlbumImage.getId()));
                }
                int remainingIndex = CompanyManageScreenKt.InitialIndex;
                Iterable iterable = (List) secondaryState.getValue();
                // Every item with the same id is removed, not just the tapped one. With ids [3, 0,
                // 7], removing 3 records 3 and leaves [0, 7]; removing an id-0 photo from [0, 0,
                // 7] records nothing and leaves [7].
                ArrayList arrayList = new ArrayList();
                for (Object item : iterable) {
                    if (((CompanyAlbumImage) item).getId() != companyAlbumImage.getId()) {
                        arrayList.add(item);
                    }
                }
                // A new list replaces the old one instead of the old one being changed. After
                // that, tertiaryState is cleared and payload gets a status message.
                secondaryState.setValue(arrayList);
                ((MutableState) tertiaryState).setValue(null);
                ((MutableState) payload).setValue("\u7167\u7247\u5df2\u79fb\u9664\uff0c\u4fdd\u5b58\u4fee\u6539\u540e\u751f\u6548");
                break;
            case 6:
                JobManageScreenKt.handleBlockedCompanyAction((Context) payload, (kotlinx.coroutines.CoroutineScope) scope, primaryState, secondaryState, (kotlin.jvm.functions.Function0) tertiaryState);
                break;
            case 7:
                // With an index chosen, onConfirm gets it and the current text; no check is made
                // on the text. With no index, the fallback action runs if one was given, and
                // otherwise tertiaryState receives a message.
                Integer num = (Integer) primaryState.getValue();
                if (num != null) {
                    int intValue = num.intValue();
                    String str = (String) secondaryState.getValue();
                    ((kotlin.jvm.functions.Function2) payload).invoke(intValue, str);
                } else {
                    kotlin.jvm.functions.Function0 fallbackAction = (kotlin.jvm.functions.Function0) scope;
                    if (fallbackAction != null) {
                        fallbackAction.invoke();
                    } else {
                        ((MutableState) tertiaryState).setValue("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a");
                    }
                }
                break;
            default:
                SwitchableAccount switchableAccount = (SwitchableAccount) tertiaryState;
                // All three guards must pass: the account is not already current, primaryState is
                // false, and AccountSwitcher reports no switch in progress. If any fails, nothing
                // happens.
                if (!switchableAccount.isCurrent() && !((Boolean) primaryState.getValue()).booleanValue()) {
                    AccountSwitcher.INSTANCE.getClass();
                    if (!AccountSwitcher.isSwitching()) {
                        // primaryState is set to true before switchAccount is called and is handed
                        // to both callbacks passed along with the list held in secondaryState.
                        primaryState.setValue(true);
                        AccountSwitcher.switchAccount((UserStore) scope, switchableAccount,
                                (List) secondaryState.getValue(),
                                new RecruiterActionHandler(switchableAccount, (kotlin.jvm.functions.Function1) payload, primaryState),
                                new StateSetterAction(26, primaryState));
                        break;
                    }
                }

                break;
        }
        return unit;
    }
}
