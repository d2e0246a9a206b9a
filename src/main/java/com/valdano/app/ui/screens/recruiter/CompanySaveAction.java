/*
 * Handles saving the company management form, checking the company name before any save work
 * starts. If the name is blank, it writes a Chinese prompt asking for the company name into the
 * name-error state and returns without starting anything. Otherwise it launches a coroutine in the
 * captured scope, with the empty context and default start mode. It hands that coroutine the text
 * check, the phone privacy state and every captured MutableState. The state holders are shared
 * with the screen, so whatever the coroutine writes reaches the UI through them.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class CompanySaveAction implements Function0 {
    public final MutableState nameState;
    public final MutableState nameErrorState;
    public final MutableState stateA;
    public final MutableState slotF;
    public final MutableState slotG;
    public final MutableState slotH;
    public final MutableState slotI;
    public final MutableState slotJ;
    public final MutableState slotK;
    public final MutableState slotL;
    public final MutableState slotM;
    public final MutableState slotN;
    public final MutableState slotO;
    public final MutableState slotP;
    public final MutableState slotQ;
    public final MutableState slotR;
    public final MutableState slotS;
    public final MutableState slotT;
    public final MutableState slotU;
    public final MutableState slotV;
    public final MutableState slotW;
    public final MutableState slotX;
    public final MutableState slotY;
    public final MutableState slotZ;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final MutableState stateE;
    public final MutableState stateF;
    public final CompanyPhonePrivacyState phonePrivacy;
    /**
     * Despite its name, this is the CoroutineScope the save coroutine is launched in. Cancelling
     * that scope cancels a save still in progress, by ordinary structured concurrency.
     */
    public final CoroutineScope pickerState;
    public final TextCheckState textCheck;

    /**
     * The constructor's parameter order differs from the field order, and callers must follow this
     * list. Nearly every parameter is a MutableState, so two swapped arguments would compile and
     * bind the wrong state.
     */
    public CompanySaveAction(CoroutineScope pickerState, MutableState nameState, MutableState nameErrorState, TextCheckState textCheck, CompanyPhonePrivacyState phonePrivacy, MutableState slotF, MutableState slotG, MutableState slotH, MutableState slotI, MutableState slotJ, MutableState slotK, MutableState slotL, MutableState slotM, MutableState slotN, MutableState slotO, MutableState slotP, MutableState slotQ, MutableState slotR, MutableState slotS, MutableState slotT, MutableState slotU, MutableState slotV, MutableState slotW, MutableState slotX, MutableState slotY, MutableState slotZ, MutableState stateA, MutableState stateB, MutableState stateC, MutableState stateD, MutableState stateE, MutableState stateF) {
        this.pickerState = pickerState;
        this.nameState = nameState;
        this.nameErrorState = nameErrorState;
        this.textCheck = textCheck;
        this.phonePrivacy = phonePrivacy;
        this.slotF = slotF;
        this.slotG = slotG;
        this.slotH = slotH;
        this.slotI = slotI;
        this.slotJ = slotJ;
        this.slotK = slotK;
        this.slotL = slotL;
        this.slotM = slotM;
        this.slotN = slotN;
        this.slotO = slotO;
        this.slotP = slotP;
        this.slotQ = slotQ;
        this.slotR = slotR;
        this.slotS = slotS;
        this.slotT = slotT;
        this.slotU = slotU;
        this.slotV = slotV;
        this.slotW = slotW;
        this.slotX = slotX;
        this.slotY = slotY;
        this.slotZ = slotZ;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
    }

    @Override
    public final Object invoke() {
        int initialIndex = CompanyManageScreenKt.InitialIndex;
        MutableState nameState = this.nameState;
        // isBlank treats empty text and whitespace-only text the same way, so a name made only of
        // spaces is rejected. The value is cast to String, so nameState must hold a String.
        boolean isNameBlank = StringsKt.isBlank((String) nameState.getValue());
        MutableState nameErrorState = this.nameErrorState;
        if (isNameBlank) {
            // Validation stops here: only the error text is written, and no coroutine is launched.
            nameErrorState.setValue("请填写企业名称");
        } else {
            // The arguments are not in field order here; for example, nameErrorState follows slotG
            // and nameState follows slotR. The order must match the coroutine body's own parameter
            // list.
            BuildersKt.launch(pickerState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CompanyManageScreenKt$CompanyManageScreen$11$4$onSave$1$1$1(textCheck, phonePrivacy, slotF, slotG, nameErrorState, slotH, slotI, slotJ, slotK, slotL, slotM, slotN, slotO, slotP, slotQ, slotR, nameState, slotS, slotT, slotU, slotV, slotW, slotX, slotY, slotZ, stateA, stateB, stateC, stateD, stateE, stateF, null));
        }
        // Returns right after launching, so the save runs asynchronously and the caller gets Unit
        // before it finishes.
        return Unit.INSTANCE;
    }
}
