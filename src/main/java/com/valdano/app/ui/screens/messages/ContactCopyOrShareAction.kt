/*
 * Click action that either puts the contact phone on the clipboard or builds an interview summary
 * from the message extras and hands it to a copy helper.
 */
package com.valdano.app.ui.screens.messages

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.valdano.app.data.model.MessageExtraData
import com.valdano.app.util.InterviewDetails

/** kind 为 0 时复制联系电话，其它时把面试信息交给工具方法处理。 */
class ContactCopyOrShareAction(private val context: Context, private val data: MessageExtraData?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> run {
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // A null data or a null phone puts an empty string on the clipboard.
                cm.setPrimaryClip(ClipData.newPlainText("联系电话", data?.contactPhone ?: ""))
            }
            else -> run {
                // jobTitle takes priority, and title is used only when jobTitle is null.
                val title = data?.jobTitle ?: data?.title
                val text = InterviewDetails(
                    title, data?.interviewTime, data?.interviewType,
                    data?.address, data?.contactName, data?.contactPhone, data?.notes,
                )
                com.valdano.app.util.AppLogger.copyText(context, text)
            }
        }
    }
}
