/*
 * Each selector value makes invoke perform one fixed task. Selectors 0, 6 and 7 return a key or an
 * id. Selectors 3 and 4 set a fixed contentDescription on a semantics receiver. Selectors 1, 2 and
 * 5, and any other value, cast the argument and return Unit. An argument of the wrong type throws
 * ClassCastException.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.valdano.app.data.model.Job
import com.valdano.app.data.region.RegionPickerItem

/** Small shared callbacks of the talent screens; [selector] picks the one this instance runs. */
class TalentSelectorMapper(@JvmField val selector: Int) : (Any?) -> Any {

    override fun invoke(value: Any?): Any = when (selector) {
        0 -> (value as TalentCardModel).key
        1 -> (value as Int).let { Unit }
        2 -> (value as Boolean).let { Unit }
        3 -> {
            (value as SemanticsPropertyReceiver).contentDescription = "不合适"
            Unit
        }
        4 -> {
            (value as SemanticsPropertyReceiver).contentDescription = "搜职位、技能"
            Unit
        }
        5 -> (value as Throwable).let { Unit }
        6 -> (value as RegionPickerItem).key
        7 -> (value as Job).id
        else -> (value as Throwable?).let { Unit }
    }
}
