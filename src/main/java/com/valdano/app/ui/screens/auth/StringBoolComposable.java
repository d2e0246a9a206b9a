/*
 * Stores a string, a boolean and a change mask, and by kind replays one of eight composables, each
 * taking the text and the flag in that order. Two constructors let callers pass the string and the
 * boolean in either order. Both store them into the same fields and leave the mask as given. Every
 * branch forwards changedBits unchanged and passes the Composer from the first invoke argument.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.messages.ChatMessageBubblesKt;
import com.valdano.app.ui.screens.messages.ResumeImproveMessagesKt;
import com.valdano.app.ui.screens.recruiter.CompanyManageScreenKt;
import com.valdano.app.ui.screens.vip.PilotMallSectionKt;
import com.valdano.app.ui.screens.vip.VipPricingScreenKt;

public final class StringBoolComposable implements kotlin.jvm.functions.Function2 {
    /**
     * 0 and 1 are login loading overlays, 2 a chat text bubble, 3 a resume improvement message, 4
     * and 5 company-manage overlays, 6 a mall label, and any higher value the VIP pricing label.
     */
    public final int kind;
    public final String text;
    public final boolean flag;
    public final int changedBits;
    public StringBoolComposable(String s, boolean z, int n, int n2) {
        this.kind = n2;
        this.text = s;
        this.flag = z;
        this.changedBits = n;
    }
    /**
     * Differs from the other constructor only in the order of its first two parameter types, so
     * Java overload resolution picks one from the argument types.
     */
    public StringBoolComposable(boolean z, String s, int n, int n2) {
        this.kind = n2;
        this.flag = z;
        this.text = s;
        this.changedBits = n;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                LoginScreenKt.SmsRequestLoadingOverlay2(text, flag, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                LoginScreenKt.SmsRequestLoadingOverlayAlt(text, flag, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                ChatMessageBubblesKt.showTextBubble(text, flag, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                ResumeImproveMessagesKt.ImproveMessageText(text, flag, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                CompanyManageScreenKt.rerenderCompanyManageLoadingOverlayAlt(text, flag, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                CompanyManageScreenKt.rerenderCompanyManageLoadingOverlay(text, flag, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                PilotMallSectionKt.PilotMallLabel(text, flag, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                VipPricingScreenKt.VipPricingLabel(text, flag, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
