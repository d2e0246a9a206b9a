/*
 * Packages the logged-in header's inputs into an object, so that a lazy list item is built by
 * calling it with the item scope. The State holders are stored without being read and are
 * dereferenced only inside invoke, which passes their current values to MineHeader.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.User
import com.valdano.app.data.model.VipQuota
import com.valdano.app.data.store.UserStore

/**
 * displayedName and isRecruiter are plain values fixed at construction, unlike the State fields,
 * which are read again on each composition. A change in name or role therefore needs a new
 * instance.
 */
internal class MineScreenLoggedInItem(
    private val userStore: UserStore,
    private val displayedName: String,
    private val isRecruiter: Boolean,
    private val onNavigate: (String) -> Unit,
    private val onRequireLogin: () -> Unit,
    private val user: State<User?>,
    private val isLoggedIn: State<Boolean>,
    private val isSwitchingRole: State<Boolean>,
    private val resume: MutableState<Resume?>,
    private val vipQuota: MutableState<VipQuota?>,
    private val recruiterCompany: MutableState<Company?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Snapshot reads happen here, so any change to these states recomposes the header.
        // Argument order must follow MineHeader's parameters.
        MineHeader(
            userStore,
            user.value,
            displayedName,
            isRecruiter,
            isLoggedIn.value,
            isSwitchingRole.value,
            resume.value,
            vipQuota.value,
            recruiterCompany.value,
            onNavigate,
            onRequireLogin,
        )
    }
}
