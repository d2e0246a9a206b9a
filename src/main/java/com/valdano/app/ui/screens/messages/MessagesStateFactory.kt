/*
 * Supplies initial values for the messages screens, chosen by kind. Callers must cast the result
 * to the type that their kind returns.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.valdano.app.ValdanoApp

/** 消息相关页面的初始值工厂，按 kind 返回不同对象。 */
class MessagesStateFactory(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            // 搜索历史所用的 SharedPreferences
            0 -> ValdanoApp.instance.getSharedPreferences("valdano_im_search_history", Context.MODE_PRIVATE)
            1 -> null
            // Kinds 2, 4 and 5 each return a new int state starting at 0. Kind 1 and unknown kinds
            // give null.
            2 -> mutableIntStateOf(0)
            3 -> mutableStateOf<Any?>(null)
            4 -> mutableIntStateOf(0)
            5 -> mutableIntStateOf(0)
            else -> null
        }
}
