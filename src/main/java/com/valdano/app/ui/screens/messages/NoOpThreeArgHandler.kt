/*
 * Three-argument callback that ignores two numbers and a string.
 */
package com.valdano.app.ui.screens.messages

/** 忽略全部参数的空回调。 */
class NoOpThreeArgHandler : Function3<Double, Double, String, Unit> {
    override fun invoke(p1: Double, p2: Double, p3: String) = Unit
}
