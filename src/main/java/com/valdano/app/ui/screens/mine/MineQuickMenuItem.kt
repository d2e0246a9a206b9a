/*
 * Builds the quick menu block of the mine screen. It derives login and account flags from the
 * shared login and user states, then passes them with the navigation, login and dialog callbacks
 * to renderQuickMenu inside a top-aligned column. Because those states are read during
 * composition, the block redraws whenever login or user changes.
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
import com.valdano.app.data.model.User
import kotlinx.coroutines.CoroutineScope

class MineQuickMenuItem(
    private val isRecruiter: Boolean,
    private val onNavigate: (String) -> Unit,
    private val onRequireLogin: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val isLoggedIn: State<Boolean>,
    private val user: State<User?>,
    private val showConsultantDialog: MutableState<Boolean>
) {

    @Composable
    fun LazyItemScope.Content() {
        val loggedIn = isLoggedIn.getBooleanState()
        val notLoggedIn = !isLoggedIn.value
        // A null user or a missing field gives different defaults. isSubAccount and propMallPilot
        // fall back to false, but companySubAccountEnabled falls back to true, so company
        // sub-accounts stay enabled.
        val isSubAccount = user.value?.isSubAccount == true
        val companySubAccountEnabled = user.value?.companySubAccountEnabled != false
        val propMallPilot = user.value?.propMallPilot == true
        // The handler is built once per coroutineScope. showConsultantDialog is not a key, so a
        // new state object alone does not rebuild it.
        val onRequestLogin = remember(coroutineScope) {
            ClickHandler(
                id = 5,
                arg1 = coroutineScope,
                arg2 = showConsultantDialog
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            renderQuickMenu(
                isRecruiter = isRecruiter,
                isLoggedIn = loggedIn,
                isNotLoggedIn = notLoggedIn,
                isSubAccount = isSubAccount,
                companySubAccountEnabled = companySubAccountEnabled,
                propMallPilot = propMallPilot,
                onNavigate = onNavigate,
                onRequireLogin = onRequireLogin,
                onProtectedRoute = onRequestLogin
            )
        }
    }
}
