/*
 * A no-argument click callback whose behaviour is picked by kind, with target and payload cast to
 * whatever that kind expects. The kinds forward a menu item or a tool route to a callback, toast
 * the role just switched to, or copy a phone number to the clipboard. Others hide the seeking
 * panel before navigating, open the consultant popup, or choose between the claim and switch
 * company routes.
 */
package com.valdano.app.ui.screens.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.account.CompanySwitchEntry
import com.valdano.app.data.model.UserRole
import kotlinx.coroutines.CoroutineScope

/**
 * 「我的」页的无参点击动作，按 kind 分派。
 */
@Suppress("UNCHECKED_CAST")
class MineClickAction(
        val kind: Int,
        val target: Any?,
        val payload: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> { val r = target as (Any?) -> Any?
                r(payload as MineMenuItem)
            }
            1 -> { val r = target as (Any?) -> Any?
                val route = (payload as PilotTool).route
                r(route)
            }
            2 -> { val c = target as Context
                // Any role other than RECRUITER gets the job-seeking toast.
                val role = payload as UserRole
                Toast.makeText(
                    c,
                    if (role == UserRole.RECRUITER) "已切到招聘模式" else "已切到求职模式",
                    Toast.LENGTH_SHORT
                ).show()
            }
            3 -> { val c = target as Context
                val cm = c.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // payload must be a String here or the cast throws; the first ClipData argument is
                // the clip's label, not its content.
                cm.setPrimaryClip(ClipData.newPlainText("客服电话", payload as String))
                Toast.makeText(c, "电话已复制", Toast.LENGTH_SHORT).show()
            }
            4 -> { val isSeekingVisible = payload as MutableState<Boolean>
                val onNavigate = target as (Any?) -> Any?
                isSeekingVisible.setBooleanState(false)
                onNavigate("seeking_status")
            }
            5 -> {
                val navigator = target as CoroutineScope
                val isConsultantInvoked = payload as MutableState<Boolean>
                navigator.openConsultantPopup(isConsultantInvoked, "consultant_call")
            }
            else -> { val r = target as (Any?) -> Any?
                val entry = (payload as State<CompanySwitchEntry>).value
                // The State is read when the tap happens, so the route follows needsClaim as it
                // stands then, not as it was when this action was built.
                r(if (entry.needsClaim) "claim_company" else "switch_company")
            }
        }
        return Unit
    }
}
