/*
 * Fetches a job's call contacts by delegating directly to fetchCallContacts.
 */
package com.valdano.app.ui.screens.jobs

import com.valdano.app.data.model.JobContactItem

internal suspend fun callContactsForJob(jobId: Int): Result<List<JobContactItem>> =
    fetchCallContacts(jobId)
