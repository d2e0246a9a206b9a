/*
 * Serves as the submit handler for two separate flows, chosen by which constructor built it. The
 * OneClickLoginManager constructor sets kind 0 for one-click login, and the WorkExperienceItem
 * constructor sets kind 1 for saving a work-experience entry. The shared fields hold different
 * things per kind; for example, loading is a Boolean busy flag in kind 0 but the first text
 * field's state in kind 1. Kind 1 checks three required texts and either writes a message into
 * holder or builds an item for onResult. Kind 0 guards on the busy flag and either falls back at
 * once or requests a token.
 */
package com.valdano.app.ui.screens.auth;

import app.ui.compose.MultiActionLambda;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.valdano.app.data.auth.OneClickLoginAction;
import com.valdano.app.data.auth.OneClickLoginManager;
import com.valdano.app.data.model.UserRole;
import com.valdano.app.data.model.WorkExperienceItem;
import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.resume.ExperienceEditorsKt;

import java.util.ArrayList;


import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SubmitAction implements Function0 {

    public final int kind;

    public final Object source;

    public final MutableState loading;

    public final Object holder;

    public final Function1 onResult;

    public final MutableState dataA;

    public final MutableState dataB;

    public final Object dataC;

    public final Object dataD;

    public final Object dataE;

    /**
     * Kind 0: source may be null, holder is a Context, dataA holds the selected role, and dataB is
     * passed on as the result handler's error state. dataC is the coroutine scope, dataD the user
     * store and dataE the success callback.
     */
    public SubmitAction(OneClickLoginManager source, MutableState loading, Context holder, Function1 onResult, MutableState dataA, MutableState dataB, CoroutineScope dataC, UserStore dataD, Function1 dataE) {
        this.kind = 0;
        this.source = source;
        this.loading = loading;
        this.holder = holder;
        this.onResult = onResult;
        this.dataA = dataA;
        this.dataB = dataB;
        this.dataC = dataC;
        this.dataD = dataD;
        this.dataE = dataE;
    }

    /**
     * Kind 1: loading, dataA and dataB hold the three required texts, and dataC and dataD two
     * optional texts. dataE is the Boolean that drops dataC, holder receives the validation
     * message, and source is the item being edited, or null for a new one.
     */
    public SubmitAction(WorkExperienceItem source, Function1 onResult, MutableState loading, MutableState dataA, MutableState dataB, MutableState holder, MutableState dataE, MutableState dataC, MutableState dataD) {
        this.kind = 1;
        this.source = source;
        this.onResult = onResult;
        this.loading = loading;
        this.dataA = dataA;
        this.dataB = dataB;
        this.holder = holder;
        this.dataE = dataE;
        this.dataC = dataC;
        this.dataD = dataD;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        if (this.kind != 0) {
            ArrayList arrayList = new ArrayList();
            int i = ExperienceEditorsKt.zeroIndex;
            // Each blank required field adds its label in field order, so the message lists
            // missing fields in the order loading, dataA, dataB.
            if (StringsKt.isBlank((String) ((State) this.loading).getValue())) {
                arrayList.add("公司名称");
            }
            if (StringsKt.isBlank((String) ((State) this.dataA).getValue())) {
                arrayList.add("职位");
            }
            if (StringsKt.isBlank((String) ((State) this.dataB).getValue())) {
                arrayList.add("开始日期");
            }
            // Any blank required field stops the save and writes the message into holder. Only
            // when all three are filled is holder cleared to null and the item built, so an
            // earlier message disappears on a successful save.
            if (!arrayList.isEmpty()) {
                // Labels are joined with "、" and no limit; for example, two blank fields give the
                // prefix followed by the two labels separated by a single "、".
                String missing = kotlin.collections.CollectionsKt.joinToString(arrayList, "、", "", "", -1, "...", null);
                ((MutableState) this.holder).setValue("请填写：" + missing);
            } else {
                ((MutableState) this.holder).setValue(null);
                WorkExperienceItem workExperienceItem = (WorkExperienceItem) this.source;
                // A null source means a new entry and gets id 0; otherwise the edited item's id is
                // carried over.
                int id = workExperienceItem != null ? workExperienceItem.getId() : 0;
                String str = (String) ((State) this.loading).getValue();
                CharSequence trimmed = StringsKt.trim(str);
                // Each text is trimmed, and an empty result becomes null: "  Acme " gives "Acme"
                // and "   " gives null. The required fields already passed the blank check, so
                // they are never null here.
                String string = trimmed.length() == 0 ? null : trimmed.toString();
                String str2 = (String) ((State) this.dataA).getValue();
                CharSequence trimmed2 = StringsKt.trim(str2);
                String string2 = trimmed2.length() == 0 ? null : trimmed2.toString();
                String str3 = (String) ((State) this.dataB).getValue();
                CharSequence trimmed3 = StringsKt.trim(str3);
                String string3 = trimmed3.length() == 0 ? null : trimmed3.toString();
                String string4;
                // When dataE is true, dataC is stored as null whatever it contains, so text typed
                // there before the flag was set is not saved.
                if (((Boolean) ((State) this.dataE).getValue()).booleanValue()) {
                    string4 = null;
                } else {
                    CharSequence trimmed4 = StringsKt.trim((String) ((State) this.dataC).getValue());
                    string4 = trimmed4.length() == 0 ? null : trimmed4.toString();
                }
                Boolean bool = (Boolean) ((State) this.dataE).getValue();
                String str5 = (String) ((State) this.dataD).getValue();
                CharSequence trimmed5 = StringsKt.trim(str5);
                String string5 = trimmed5.length() == 0 ? null : trimmed5.toString();
                // Constructor order: id, the three required texts, dataC or null, dataD, then the
                // dataE flag.
                WorkExperienceItem workExperienceItem2 = new WorkExperienceItem(id, string, string2, string3, string4, string5, bool.booleanValue());
                this.onResult.invoke(workExperienceItem2);
            }
        } else {
            OneClickLoginManager oneClickLoginManager = (OneClickLoginManager) this.source;
            MutableState mutableState = this.loading;
            // A true busy flag makes the call do nothing, so repeated taps during a token request
            // start nothing new.
            if (!((Boolean) mutableState.getValue()).booleanValue()) {
                Context context = (Context) this.holder;
                MutableState mutableState2 = this.dataA;
                // Without a manager the screen falls back immediately: a long toast, loading
                // cleared, and onResult called with the selected role from dataA.
                if (oneClickLoginManager == null) {
                    Toast.makeText(context, OneClickLoginFallbackKt.ONE_CLICK_UNAVAILABLE_FALLBACK_TOAST, 1).show();
                    if (oneClickLoginManager != null) {
                        oneClickLoginManager.runOnMainThread(new OneClickLoginAction(oneClickLoginManager, 0));
                    }
                    QuickLoginScreenKt.clearLoading(mutableState);
                    this.onResult.invoke((UserRole) mutableState2.getValue());
                } else {
                    // Busy is set before requestToken, so the guard above already blocks a second
                    // tap while the request is pending.
                    mutableState.setValue(Boolean.TRUE);
                    MultiActionLambda multiActionLambda = new MultiActionLambda(this.onResult, mutableState, mutableState2, 10);
                    MutableState mutableState3 = this.dataB;
                    LoginToggleAction loginToggleAction = new LoginToggleAction(2, mutableState, mutableState3);
                    CoroutineScope coroutineScope = (CoroutineScope) this.dataC;
                    UserStore userStore = (UserStore) this.dataD;
                    // requestToken gets three callbacks: a MultiActionLambda and a
                    // LoginToggleAction, both built over the busy flag with dataA and dataB
                    // respectively, and the result handler. The handler receives this same manager
                    // twice, as the one it uses for fallback and as the one passed into the login
                    // coroutine, and onResult doubles as its fallback callback.
                    oneClickLoginManager.requestToken(multiActionLambda, loginToggleAction, new OneClickLoginResultHandler(coroutineScope, context, this.onResult, mutableState2, oneClickLoginManager, mutableState, userStore, oneClickLoginManager, (Function1) this.dataE, mutableState3));
                }
            }
        }
        return unit;
    }
}
