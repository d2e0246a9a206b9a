/*
 * Packages an account switch that carries a link as a no-argument Kotlin function. invoke passes
 * the user store, the target account and the current account list to
 * AccountSwitcher.switchAccount. The success callback stores the held Uri in PendingDeepLink, and
 * the message callback forwards text to AccountSwitcher.showMessage.
 */
package com.valdano.app.data.account;

import com.valdano.app.data.deeplink.PendingDeepLink;

import android.net.Uri;

import com.valdano.app.data.store.UserStore;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * 把可切换账号列表与目标账号交给 AccountSwitcher 处理。
 */
public final class ActingAccountHintAction implements Function0<Object> {

    public final UserStore userStore;

    public final SwitchableAccount switchableAccount;

    public final SwitchableAccountList accountList;

    public final Uri uri;

    public ActingAccountHintAction(UserStore userStore, SwitchableAccount switchableAccount, SwitchableAccountList accountList, Uri uri) {
        this.userStore = userStore;
        this.switchableAccount = switchableAccount;
        this.accountList = accountList;
        this.uri = uri;
    }

    @Override
    public Object invoke() {
        // The list is fetched each time invoke runs rather than captured in the constructor.
        List<SwitchableAccount> accounts = accountList.getAccounts();
        // After the switch the link is kept pending, so it opens in the new account.
        AccountSwitcher.switchAccount(userStore, switchableAccount, accounts, role -> {
            PendingDeepLink.INSTANCE.setUri(uri);
            return Unit.INSTANCE;
        }, message -> {
            AccountSwitcher.showMessage(message);
            return Unit.INSTANCE;
        });
        // Unit is returned whichever callback fires, if any, so the caller gets no outcome from
        // this value.
        return Unit.INSTANCE;
    }
}
