/*
 * Acts as a one-argument setter whose mode picks how the value is cast and written into state; a
 * value of the wrong type throws at the cast. Modes that receive a Throwable store either its
 * message or a fixed text. Several modes filter or trim strings first, and every branch returns
 * Unit.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.valdano.app.data.account.AccountSwitcher
import com.valdano.app.data.invite.MemberInviteRecord

class StateSetterAction(
    val mode: Int,
    val state: MutableState<Any?>
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any = when (mode) {
        0 -> {
            state.value = value as Boolean
            Unit
        }
        1 -> {
            state.value = value as String
            Unit
        }
        2 -> {
            // 移除指定下标的条目
            val index = value as Int
            // An index outside the list removes nothing, leaving an equal list.
            state.value = (state.value as List<String>).filterIndexed { i, _ -> i != index }
            Unit
        }
        3 -> {
            state.value = value as CallRecordTab
            Unit
        }
        4 -> {
            state.value = value as String
            Unit
        }
        5 -> {
            // Only a null message falls back; an empty message is stored as is.
            state.value = (value as Throwable).message ?: "加载失败"
            Unit
        }
        6 -> {
            state.value = value as String?
            Unit
        }
        7 -> {
            // The cast checks the type, but the exception's message is not shown.
            value as Throwable
            state.value = "身份切换失败，请重试"
            Unit
        }
        8 -> {
            // Unlike modes 5, 20 and 21, a blank message also falls back to the default text.
            state.value = (value as Throwable).message?.takeIf { !it.isBlank() } ?: "加载更多失败"
            Unit
        }
        9 -> {
            state.value = extractNumericCode(value as String)
            Unit
        }
        10 -> {
            state.value = (value as FocusState).isFocused
            Unit
        }
        11 -> {
            // Keeps at most the first 20 characters; longer input is cut, not rejected.
            state.value = (value as String).take(20)
            Unit
        }
        12 -> {
            state.value = toggleItem(value as String, state.value as Set<String>)
            Unit
        }
        13 -> {
            state.value = toggleItem(value as String, state.value as Set<String>)
            Unit
        }
        14 -> {
            val text = value as String
            // Choosing the current text again clears it: "a" then "a" gives "".
            state.value = if (state.value as String? == text) "" else text
            Unit
        }
        15 -> {
            state.value = toggleItem(value as String, state.value as Set<String>)
            Unit
        }
        16 -> {
            state.value = extractNumericCode(value as String)
            Unit
        }
        17 -> {
            state.value = value as String
            Unit
        }
        18 -> {
            value as Throwable
            state.value = "加载失败，请重试"
            Unit
        }
        19 -> {
            state.value = value as String
            Unit
        }
        20 -> {
            state.value = (value as Throwable).message ?: "浏览记录加载失败"
            Unit
        }
        21 -> {
            state.value = (value as Throwable).message ?: "加载更多失败"
            Unit
        }
        22 -> {
            // Non-digits are dropped before truncation, so "12a3456789" becomes "1234567".
            state.value = (value as String)
                .filter { it.isDigit() }
                .take(7)
            Unit
        }
        23 -> {
            state.value = (value as String)
                .filter { it.isDigit() }
                .take(11)
            // Same rule with eleven digits, so "1 2345 678 9012" becomes "12345678901".
            Unit
        }
        24 -> {
            state.value = value as String
            Unit
        }
        25 -> {
            state.value = value as MemberInviteRecord
            Unit
        }
        else -> {
            // Any mode outside 0 to 25 lands here: it stores false and passes the string to
            // AccountSwitcher.showMessage.
            val message = value as String
            state.value = false
            AccountSwitcher.showMessage(message)
            Unit
        }
    }
}
