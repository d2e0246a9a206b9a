/*
 * Keeps the most recent UnpaidShortfall in one slot for the whole process. A caller gets it back
 * only when job, days and boost type all match.
 */
package com.valdano.app.ui.screens.vip

object BoostShortfallMemo {
    var last: UnpaidShortfall? = null

    fun clearLastFor(orderId: Int) {
        if (last?.orderId == orderId) last = null
    }

    fun getMatching(jobId: Int, days: Int, boostType: String): UnpaidShortfall? {
        val sf = last ?: return null
        if (sf.jobId != jobId || sf.days != days || sf.boostType != boostType) return null
        return sf
    }
}
