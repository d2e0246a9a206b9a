package com.valdano.app.data.account;

import app.callbacks.DispatchFunction;

import android.net.Uri;

import com.valdano.app.data.store.UserStore;

import java.util.List;

import core.UnitValue;

import functions.NoArgAction;

/**
 * 把可切换账号列表与目标账号交给 AccountSwitcher 处理。
 */
public final class ActingAccountHintAction implements NoArgAction {

    /**
     * Fields are public and final, so everything passed to switchToAccount is fixed when the
     * action is built.
     */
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
        AccountSwitcher accountSwitcher = AccountSwitcher.INSTANCE;
        // The account list is read when invoke runs, not at construction, so it reflects the
        // list's contents at that moment.
        List<SwitchableAccount> accounts = accountList.getAccounts();
        DispatchFunction dispatchFunction = new DispatchFunction(uri, 16);
        AccountSwitcher$handleActingAccountHint$1$shown$2$2 accountSwitcherHandleActingAccountHint1ShownCallback = new AccountSwitcher$handleActingAccountHint$1$shown$2$2(accountSwitcher);
        AccountSwitcher.switchToAccount(userStore, switchableAccount, accounts, dispatchFunction, accountSwitcherHandleActingAccountHint1ShownCallback);
        return UnitValue.INSTANCE;
    }
}
