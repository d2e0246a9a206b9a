/*
 * Opens the job's poster with openedFromSaved set to false.
 */
package com.valdano.app.ui.screens.jobs

import android.content.Context
import com.valdano.app.data.model.Job

suspend fun openPosterWithoutSave(context: Context, target: Job) = openPoster(context, target, openedFromSaved = false)
