/*
 * Callback that writes its argument into a MutableState, with kind choosing the expected argument
 * type and any length cap. The state must hold the type being written, since the cast to
 * MutableState<Any> does not check it.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

/** 把回调参数写回 MutableState，写入方式由 kind 决定。 */
class StateSetterCallback(
    private val kind: Int,
    private val state: MutableState<*>,
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any) {
        val target = state as MutableState<Any>
        when (kind) {
            // AsyncImage 的 onError 回调：加载失败时把状态翻为 true
            0 -> {
                result as AsyncImagePainter.State.Error
                // The error detail is dropped, and only the flag is set.
                target.value = true
            }
            // 把 String（文本）原样写回
            1 -> target.value = result as String
            2 -> target.value = result as String
            // 文本 onValueChange：截断到限定长度后写回
            3 -> target.value = (result as String).take(200)
            // take keeps at most n characters. With kind 4, a 70-character input keeps its first
            // 50, and shorter text is unchanged.
            4 -> target.value = (result as String).take(50)
            5 -> target.value = (result as String).take(20)
            6 -> target.value = (result as String).take(500)
            else -> target.value = result as String
        }
    }
}
