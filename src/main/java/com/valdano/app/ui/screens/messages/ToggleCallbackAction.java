/*
 * Calls a captured one-argument callback with a fixed Boolean chosen by variant, turning a Boolean
 * setter into a no-argument click action.
 */
package com.valdano.app.ui.screens.messages;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallbackAction implements Function0 {
    public final int variant;
    public final Function1 callback;

    public ToggleCallbackAction(Function1 function1, int i) {
        this.variant = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        // even variants report false, the others true
        switch (this.variant) {
            case 0:
            case 2:
            case 4:
                this.callback.invoke(Boolean.FALSE);
                break;
            // Variants 1 and 3 send true here, and so do 5, 6, negative values and any value other
            // than 0, 2 and 4; the callback's return value is discarded.
            default:
                this.callback.invoke(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}
