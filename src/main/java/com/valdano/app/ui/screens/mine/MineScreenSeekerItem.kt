/*
 * Builds the job-seeker mine item. invoke reads the user, switching flag, seeker stats and resume
 * from their states and passes them with the store, name and navigate callback to MineSeekerLight.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.User
import com.valdano.app.data.store.UserStore

internal class MineScreenSeekerItem(
    private val userStore: UserStore,
    private val displayedName: String,
    private val onNavigate: (String) -> Unit,
    private val user: State<User?>,
    private val isSwitchingRole: State<Boolean>,
    private val seekerStats: MutableState<Map<String, Any>?>,
    private val resume: MutableState<Resume?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A null stats map or resume is passed on as null rather than replaced with a default.
        MineSeekerLight(
            userStore,
            user.value,
            displayedName,
            isSwitchingRole.value,
            seekerStats.value,
            resume.value,
            onNavigate,
        )
    }
}
