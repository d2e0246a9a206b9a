/*
 * Bundles four separate settings-screen click handlers into one no-argument function object. The
 * constructor used fixes a mode from 0 to 3, and invoke switches on that mode to cast the generic
 * fields back to concrete types. Modes 0 to 2 check Compose state, write an error message on
 * failure and otherwise launch a coroutine body that is handed the same states. Mode 3 only resets
 * and seeds state synchronously. What each field holds depends on the mode, so a field is
 * meaningful only inside its own mode's branch.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.invite.PendingMemberInvite
import com.valdano.app.data.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The fields are typed as Any or MutableState<*> so that one class can carry values of different
 * types; only mode says how to read them.
 */
class AccountSettingsAction private constructor(
    private val mode: Int,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val fifthState: Any,
    private val valueSource: Any,
    private val scope: Any,
) : () -> Unit {
    /**
     * Mode 0: valueSource is the current phone number, and scope launches the send-code body.
     * fifthState is only passed on to that body.
     */
    constructor(valueSource: String, scope: CoroutineScope, firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>, fourthState: MutableState<*>, fifthState: MutableState<*>) : this(
        mode = 0,
        firstState = firstState,
        secondState = secondState,
        thirdState = thirdState,
        fourthState = fourthState,
        fifthState = fifthState,
        valueSource = valueSource,
        scope = scope,
    )

    /**
     * Mode 1: valueSource is a callback handed to the decline body. fourthState and fifthState are
     * passed through without being read here.
     */
    constructor(scope: CoroutineScope, valueSource: () -> Unit, firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>, fourthState: MutableState<*>, fifthState: MutableState<*>) : this(
        mode = 1,
        firstState = firstState,
        secondState = secondState,
        thirdState = thirdState,
        fourthState = fourthState,
        fifthState = fifthState,
        valueSource = valueSource,
        scope = scope,
    )

    /**
     * Mode 2: fifthState is the existing phrase list, used only for its size. valueSource is a
     * string forwarded to the add-phrase body.
     */
    constructor(fifthState: List<*>, scope: CoroutineScope, firstState: MutableState<*>, secondState: MutableState<*>, valueSource: String, thirdState: MutableState<*>, fourthState: MutableState<*>) : this(
        mode = 2,
        firstState = firstState,
        secondState = secondState,
        thirdState = thirdState,
        fourthState = fourthState,
        fifthState = fifthState,
        valueSource = valueSource,
        scope = scope,
    )

    /**
     * Mode 3 launches nothing. The parameter named scope is a boolean state that invoke sets to
     * true, and valueSource holds the current user.
     */
    constructor(firstState: MutableState<*>, secondState: MutableState<*>, thirdState: MutableState<*>, valueSource: State<*>, fourthState: MutableState<*>, fifthState: MutableState<*>, scope: MutableState<*>) : this(
        mode = 3,
        firstState = firstState,
        secondState = secondState,
        thirdState = thirdState,
        fourthState = fourthState,
        fifthState = fifthState,
        valueSource = valueSource,
        scope = scope,
    )

    /**
     * These casts are not checked against generic arguments, so a state of the wrong element type
     * is not caught here; it fails only where its value is used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                val sendingState = firstState as MutableState<Boolean>
                val countdownState = secondState as MutableState<Int>
                // Taps are ignored without any message while a send is in progress or the
                // countdown is above zero. A countdown of 0 or less allows a new request.
                if (!sendingState.value && countdownState.value <= 0) {
                    val phoneState = thirdState as MutableState<String>
                    val errorState = fourthState as MutableState<String?>
                    // The pattern requires exactly 11 digits, starting with 1 and with a second
                    // digit from 3 to 9. "13812345678" passes, while "12812345678" or a 10-digit
                    // number sets the error.
                    if (!Regex("^1[3-9]\\d{9}$").matches(phoneState.value)) {
                        errorState.value = "请输入正确的新手机号"
                    } else if (phoneState.value == valueSource as String) {
                        errorState.value = "新手机号与当前手机号一致"
                    } else {
                        val coroutineScope = scope as CoroutineScope
                        coroutineScope.launch(
                            block = `AccountSecurityScreenKt$AccountSecurityScreen$sendPhoneCode$1`(
                                sendingState,
                                phoneState,
                                errorState,
                                coroutineScope,
                                fifthState as MutableState<*>,
                                countdownState,
                                null,
                            ),
                        )
                    }
                }
            }
            1 -> {
                // A null pending invite makes the tap a no-op, and no state is changed.
                val invite = firstState.value as PendingMemberInvite?
                if (invite != null) {
                    (secondState as MutableState<Boolean>).value = false
                    val joinState = thirdState as MutableState<JoinState>
                    joinState.value = JoinState.WORKING
                    (scope as CoroutineScope).launch(
                        block = `JoinCompanyScreenKt$JoinCompanyScreen$decline$1`(
                            invite,
                            valueSource as () -> Unit,
                            fourthState,
                            fifthState as MutableState<*>,
                            joinState,
                            null,
                        ),
                    )
                }
            }
            2 -> {
                val inputState = firstState as MutableState<String>
                // Only the trimmed text is checked and sent. "  hi  " becomes "hi", and input made
                // only of whitespace counts as empty.
                val text = inputState.value.trim()
                val errorState = secondState as MutableState<String>
                if (text.isEmpty()) {
                    errorState.value = "请输入常用语内容"
                } else if ((fifthState as List<*>).size >= 20) {
                    errorState.value = "最多添加20条常用语"
                } else {
                    (scope as CoroutineScope).launch(
                        block = `MessageSettingsScreenKt$MessageSettingsScreen$addPhrase$1`(
                            valueSource as String,
                            text,
                            inputState,
                            thirdState,
                            fourthState,
                            errorState,
                            null,
                        ),
                    )
                }
            }
            else -> {
                (firstState as MutableState<String>).value = ""
                (secondState as MutableState<String>).value = ""
                (thirdState as MutableState<String>).value = ""
                // Before this, the three text states are emptied. A null user, or one whose
                // hasPassword is not true, seeds the fourth state with false. After this, the
                // fifth flag is cleared and the flag held in scope is set.
                val user = (valueSource as State<*>).value as User?
                (fourthState as MutableState<Boolean>).value = user?.hasPassword == true
                (fifthState as MutableState<Boolean>).value = false
                (scope as MutableState<Boolean>).value = true
            }
        }
    }
}
