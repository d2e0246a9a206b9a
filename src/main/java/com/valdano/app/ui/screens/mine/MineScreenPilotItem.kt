/*
 * Builds the recruiter-side mine item by reading each state holder inside invoke and passing the
 * snapshot values to PilotMineRecruiter, so a change to any of them recomposes the item. The
 * consultant callback closes over the coroutine scope and the dialog flag, so the child composable
 * can open the consultant popup without holding either one.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.HrStats
import com.valdano.app.data.model.User
import com.valdano.app.data.model.VipQuota
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope

/**
 * vipQuota, hrStats and recruiterCompany are held as MutableState but are only read in this class.
 */
internal class MineScreenPilotItem(
    private val userStore: UserStore,
    private val displayedName: String,
    private val onNavigate: (String) -> Unit,
    private val onOpenMessages: (String) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val user: State<User?>,
    private val isSwitchingRole: State<Boolean>,
    private val vipQuota: MutableState<VipQuota?>,
    private val hrStats: MutableState<HrStats?>,
    private val recruiterCompany: MutableState<Company?>,
    private val adminEntryAvailable: State<Boolean>,
    private val showConsultantDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // openConsultantPopup gets showConsultantDialog as the MutableState itself, not its value,
        // so it can write the flag. The lambda is created again on each recomposition.
        PilotMineRecruiter(
            userStore,
            user.value,
            displayedName,
            isSwitchingRole.value,
            vipQuota.value,
            hrStats.value,
            recruiterCompany.value,
            adminEntryAvailable.value,
            onNavigate,
            onOpenMessages,
            { text -> openConsultantPopup(coroutineScope, showConsultantDialog, text) },
        )
    }
}
