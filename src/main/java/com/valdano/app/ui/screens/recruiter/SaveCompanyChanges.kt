/*
 * Passes every argument unchanged, in the same order, to persistCompanyChanges and adds no logic
 * of its own. The album deletion IDs, album images, company, saving flag and toast are handed over
 * as mutable Compose states.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.CompanyAlbumImage
import com.valdano.app.data.model.CompanyUpdateImpact

internal suspend fun saveCompanyChanges(
    pendingAlbumDeletionIds: MutableState<Set<Int>>,
    albumImages: MutableState<List<CompanyAlbumImage>>,
    toast: MutableState<String>,
    company: MutableState<Company>,
    saving: MutableState<Boolean>,
    body: Map<String, Any>,
    impact: CompanyUpdateImpact
) {
    persistCompanyChanges(
        pendingAlbumDeletionIds,
        albumImages,
        toast,
        company,
        saving,
        body,
        impact
    )
}
