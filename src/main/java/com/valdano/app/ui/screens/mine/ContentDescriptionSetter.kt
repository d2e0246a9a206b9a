/*
 * Sets the contentDescription on a semantics receiver, and kind picks the text. Kinds 0 and 1 use
 * value directly as a String. Any other kind reads a MutableState<String?> and puts its current
 * value into the filing-number sentence.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * 「我的」页语义节点的无障碍描述；其余情况为 APP 备案号描述。
 */
@Suppress("UNCHECKED_CAST")
class ContentDescriptionSetter(
    val value: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        val t = target as SemanticsPropertyReceiver
        when (kind) {
            0 -> {
                t.contentDescription = value as String
            }
            1 -> {
                t.contentDescription = value as String
            }
            else -> {
                t.contentDescription = "APP备案号：${(value as MutableState<String?>).value}，点击查询"
            }
        }
        return Unit
    }
}
