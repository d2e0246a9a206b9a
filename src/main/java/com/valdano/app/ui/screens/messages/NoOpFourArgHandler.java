/*
 * Ignores four arguments after casting them. A null or non-Integer first or second argument
 * throws, and the result is always Unit.
 */
package com.valdano.app.ui.screens.messages;

public final class NoOpFourArgHandler implements kotlin.jvm.functions.Function4 {
    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        ((Integer) first).getClass();
        ((Integer) second).getClass();
        Integer thirdValue = (Integer) third;
        String fourthValue = (String) fourth;
        return kotlin.Unit.INSTANCE;
    }
}
