/*
 * A click action that clears a MutableState and then hands text to AppLogger. Kind 0 copies the
 * text with its hyphens removed. Any other kind copies the whole text along with a fixed message.
 * RechargeTextButtonContent builds it with kind 0.
 */
package app.paywall;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.valdano.app.ui.screens.common.CompanyDetailScreenKt;
import com.valdano.app.util.AppLogger;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CopyTextAction implements Function0 {
    public final Context context;
    public final int kind;
    public final String text;
    public final MutableState resultState;

    public CopyTextAction(final Context context, final String text, final MutableState resultState, final int kind) {
        this.kind = kind;
        this.context = context;
        this.text = text;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        final Unit instance = Unit.INSTANCE;

        final Context context = this.context;
        final String text = this.text;
        final MutableState resultState = this.resultState;
        switch (this.kind) {
            case 0:

                // The state is cleared before the copy call, so it is already null even if copying
                // throws.
                resultState.setValue(null);
                // Removes every "-" and is case-sensitive (ignoreCase is false). For example,
                // "12-34-56" is copied as "123456".
                AppLogger.copyText(context, StringsKt.replace(text, "-", "", false));
                return instance;
            default:
                final int defaultIndex = CompanyDetailScreenKt.defaultIndex;
                resultState.setValue(null);

                // In this branch the text goes out whole, with its hyphens kept.
                AppLogger.copyTextWithMessage(context, text, "文案已复制");
                return instance;
        }
    }
}
