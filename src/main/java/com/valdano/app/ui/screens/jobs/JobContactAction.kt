/*
 * Runs one phone action as a no-argument click handler, writing its result into the shared
 * JobDetailUiState: kind picks whether the number is dialed after clearing a dialog or picker
 * field, or copied to the clipboard with a toast.
 */
package com.valdano.app.ui.screens.jobs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.valdano.app.util.dial

/**
 * 联系电话相关按钮的回调：
 * 0 关闭弹窗并拨号，1 复制号码并关闭弹窗，其余清空待选联系人后拨号。
 */
class JobContactAction(
    private val state: JobDetailUiState,
    private val context: Context,
    private val phoneNumber: String,
    private val kind: Int,
) : Function0<Unit> {

    /**
     * Kind is fixed at 1 here, so instances built this way always take the copy branch; the
     * parameter order differs from the primary constructor.
     */
    constructor(context: Context, phoneNumber: String, state: JobDetailUiState) :
        this(state, context, phoneNumber, 1)

    override fun invoke() {
        when (kind) {
            0 -> run {
                state.dupPhoneDialog = null
                dial(context, phoneNumber)
                Unit
            }
            1 -> run {
                // The cast expects the clipboard system service to come back as a
                // ClipboardManager.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("电话号码", phoneNumber)
                clipboard.setPrimaryClip(clipData)
                state.dupPhoneDialog = null
                // This toast text is set only in the copy branch; the dial branches leave the
                // toast unchanged.
                state.toast = "电话已复制"
                Unit
            }
            else -> run {
                state.contactPickerContacts = emptyList()
                dial(context, phoneNumber)
                Unit
            }
        }
    }
}
