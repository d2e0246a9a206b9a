/*
 * Click handler for editing a job that runs the same create-click gate as copying, with an
 * EditJobAction as the proceed step. The company state, context, scope, guard flag, toast and
 * onPostJob are passed through unchanged, so any edit happens only through whatever
 * handleCreateClick does with proceed.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope

internal class EditJobClickAction(
    private val onEditJob: (Int) -> Unit,
    private val job: Job,
    private val userStore: UserStore,
    private val myCompany: MutableState<Company?>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val showCompanyGuard: MutableState<Boolean>,
    private val toast: MutableState<String?>,
    private val onPostJob: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // EditJobAction is built from onEditJob and this job on every click, so each click gets a
        // new proceed step bound to this job.
        handleCreateClick(
            userStore = userStore,
            myCompany = myCompany,
            context = context,
            scope = scope,
            showCompanyGuard = showCompanyGuard,
            toast = toast,
            onPostJob = onPostJob,
            proceed = EditJobAction(onEditJob = onEditJob, job = job),
        )
    }
}
