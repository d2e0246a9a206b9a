/*
 * A search callback that accepts every argument and does nothing.
 */
package com.valdano.app.ui.screens.talents

class TalentSearchIgnoreCallback : Function4<Int, Int?, String?, String, Unit> {
    override fun invoke(callbackGeneration: Int, executionId: Int?, searchKey: String?, nextKeyword: String) = Unit
}
