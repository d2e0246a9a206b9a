package com.valdano.app.ui.screens.mine

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import com.valdano.app.util.dial

/** The mine page's click parts (MineClickAction, PhoneActionButton, MineAdminEntryItem) call these. */
internal fun MutableState<Boolean>.setBooleanState(value: Boolean) {
    this.value = value
}

internal fun State<Boolean>.getBooleanState(): Boolean = value

/** MineClickAction under the form MineQuickMenuItem builds it with. */
internal fun ClickHandler(id: Int, arg1: Any?, arg2: Any?) = MineClickAction(id, arg1, arg2)

/** The consultant popup in the form MineClickAction calls it: on this scope. */
internal fun CoroutineScope.openConsultantPopup(showConsultantDialog: MutableState<Boolean>, consultantPrompt: String) =
    openConsultantPopup(this, showConsultantDialog, consultantPrompt)

/** 站点电话对话框的「拨打」：关闭对话框并拨号。 */
internal class PhoneCallClick(
    private val context: Context,
    private val request: MineSitePhoneAction,
    private val pendingSitePhone: MutableState<MineSitePhoneAction?>,
) : () -> Unit {
    override fun invoke() {
        pendingSitePhone.value = null
        dial(context, request.phone)
    }
}

@Composable
internal fun PhoneCallButtonLabel() {
    Text("拨打")
}

/** Secondary text of the mine page (the consultant line's copy hint). */
@Composable
internal fun mutedTextColor(): Color = AppColors.textSecondary

/** The mine page's entry to the admin web console (kind 4 of the about/mine navigations). */
internal class AboutScreenDefaultCallback(
    private val onNavigate: (String) -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 4) onNavigate("admin_web")
    }
}

/** 「管理后台」入口行。 */
@Composable
internal fun AdminEntryCard(modifier: Modifier, onClick: () -> Unit) {
    Row(modifier.clickable(onClick = onClick).padding(16.dp)) {
        Text("管理后台", color = AppColors.textPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text("›", color = AppColors.textPlaceholder, fontSize = 16.sp)
    }
}
