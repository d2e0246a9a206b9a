/*
 * Bundles two navigation callbacks: one by file id, one by type and id.
 */
package com.valdano.app.ui.screens.messages

class ResumeImproveChatNavigator(
    val openResumeEdit: (fileId: String) -> Unit,
    val openTalentDetail: (type: String, id: String) -> Unit,
)
