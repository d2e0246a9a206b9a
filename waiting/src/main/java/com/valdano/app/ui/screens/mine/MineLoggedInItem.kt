/*
 * Draws the logged-in section of the mine screen by reading the current value of each shared state
 * and passing it to renderLoggedInContent in a top-aligned column. Because those values are read
 * during composition, any change to stats, resume, quota, consultant or user redraws the section.
 * Consultant requests go through a ShowConsultantPopupReference, which opens the consultant popup
 * on the given scope and dialog flag.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import com.valdano.app.data.model.Consultant
import com.valdano.app.data.model.HrStats
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.User
import com.valdano.app.data.model.VipQuota
import kotlinx.coroutines.CoroutineScope

class MineLoggedInItem(
    private val isRecruiter: Boolean,
    private val onNavigate: (String) -> Unit,
    private val onOpenMessages: (String) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val hrStats: MutableState<HrStats?>,
    private val seekerStats: MutableState<Map<String, Any>>,
    private val resume: MutableState<Resume?>,
    private val vipQuota: MutableState<VipQuota?>,
    private val consultant: MutableState<Consultant?>,
    private val user: State<User?>,
    private val showConsultantDialog: MutableState<Boolean>
) {

    @Composable
    fun LazyItemScope.Content() {
        // A null user or an unset flag counts as not a sub-account, and propMallPilot below
        // follows the same rule.
        val isSubAccount = user.value?.isSubAccount == true
        // The callback is kept across recompositions and rebuilt only when coroutineScope changes,
        // so renderLoggedInContent gets the same object each time.
        val onRequestConsultant = remember(coroutineScope) {
            ShowConsultantPopupReference(
                coroutineScope = coroutineScope,
                showConsultantDialog = showConsultantDialog
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            renderLoggedInContent(
                isRecruiter = isRecruiter,
                hrStats = hrStats.value,
                seekerStats = seekerStats.value,
                resume = resume.value,
                vipQuota = vipQuota.value,
                consultant = consultant.value,
                isSubAccount = isSubAccount,
                onNavigate = onNavigate,
                onOpenMessages = onOpenMessages,
                onRequestConsultant = onRequestConsultant,
                propMallPilot = user.value?.propMallPilot == true
            )
        }
    }
}
