/*
 * Suspending action that, when launched, calls d() on the stored labelFilter and does nothing
 * else.
 */
package com.valdano.app.ui.screens.recruiter

import S0.U_2
import kotlinx.coroutines.CoroutineScope

private class LabelFilterLoader(
    val labelFilter: U_2
) : suspend (CoroutineScope) -> Unit {
   override suspend operator fun invoke(launchScope: CoroutineScope) {
      labelFilter.d()
   }
}
