/*
 * Maps an item to a key chosen by type code. Codes 0 to 11 each cast the argument to one expected
 * class and mostly return its id, name or call id. Any other code expects an Int.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.Application
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.VipPackage

class KeySelector(private val type: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        // An argument of the wrong class throws ClassCastException at the cast.
        when (type) {
            0 -> {
                it as BenefitRecord
                return it.id
            }
            1 -> {
                it as BenefitRecordTab
                return it.name
            }
            2 -> {
                it as ResumeHistoryItem
                return it.id
            }
            3 -> {
                it as Application
                return it.id
            }
            4 -> {
                it as InboundCallRecord
                // Falls back to the object's hash code when callId is null, so this code never
                // returns null, unlike code 5.
                return it.callId ?: it.hashCode()
            }
            5 -> {
                it as InboundCallRecord
                return it.callId
            }
            6 -> {
                it as Int
                // Returns Unit for every Int, so all such items share one key.
                return Unit
            }
            7 -> {
                it as Job
                return it.id
            }
            8 -> {
                it as List<*>
                return emptyList<Any>()
            }
            9 -> {
                it as Job
                return it.id
            }
            10 -> {
                it as Order
                return it.id
            }
            11 -> {
                it as VipPackage
                return it.id
            }
            else -> {
                it as Int
                return Unit
            }
        }
    }
}
