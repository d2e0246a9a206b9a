package com.valdano.app.ui.screens.messages;

public final class NoOpFourArgHandler implements z1.g_2 {
    /**
     * A null first or second argument throws; third and fourth may be null.
     */
    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        ((Integer) first).getClass();
        ((Integer) second).getClass();
        Integer thirdValue = (Integer) third;
        String fourthValue = (String) fourth;
        return l1.A_2.a;
    }
}
