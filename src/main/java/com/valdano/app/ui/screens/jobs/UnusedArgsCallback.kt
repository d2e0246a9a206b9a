/*
 * Gives callers a function object that does nothing with its two numbers and two strings.
 */
package com.valdano.app.ui.screens.jobs

/**
 * 丢弃全部四个参数（两个 Double、两个 String）的空回调 `{ _, _, _, _ -> }`。
 */
class UnusedArgsCallback : Function4<Double, Double, String, String, Unit> {
    override fun invoke(p1: Double, p2: Double, p3: String, p4: String) {
        Unit
    }
}
