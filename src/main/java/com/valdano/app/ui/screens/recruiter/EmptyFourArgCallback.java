/*
 * A four-argument callback that only casts its arguments to Integer, Integer, Integer and String
 * and returns Unit, acting as a no-op.
 */
package com.valdano.app.ui.screens.recruiter;

import kotlin.jvm.functions.Function4;
import kotlin.Unit;

public final class EmptyFourArgCallback implements Function4 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ((Integer) obj).getClass();
        ((Integer) obj2).getClass();
        Integer num = (Integer) obj3;
        String str = (String) obj4;
        int i = ApplicationsReceivedScreenKt.receivedScreenMarker;
        return Unit.INSTANCE;
    }
}
