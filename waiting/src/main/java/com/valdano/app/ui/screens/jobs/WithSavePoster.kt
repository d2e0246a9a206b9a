/*
 * Opens the job's poster with openedFromSaved set to true.
 */
package com.valdano.app.ui.screens.jobs

import android.content.Context
import com.valdano.app.data.model.Job

suspend fun openPosterWithSave(context: Context, target: Job) = openPoster(context, target, openedFromSaved = true)
