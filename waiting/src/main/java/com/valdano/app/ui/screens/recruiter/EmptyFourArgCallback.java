package com.valdano.app.ui.screens.recruiter;

import functions.AnimatedContentSlot;
import lang.UnitValue;

/**
 * This callback does nothing except check its arguments. The first two must be non-null Integers,
 * and the last two must be an Integer and a String, or null.
 */
public final class EmptyFourArgCallback implements AnimatedContentSlot {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ((Integer) obj).getClass();
        ((Integer) obj2).getClass();
        Integer num = (Integer) obj3;
        String str = (String) obj4;
        int i = ApplicationsReceivedScreenKt.receivedScreenMarker;
        return UnitValue.INSTANCE;
    }
}
