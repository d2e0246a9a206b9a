/*
 * Writes one value into CandidateLabelsPageState by kind: 0 stages a label for deletion unless
 * busy, 1 sets the editor name, and any other kind sets the editor color.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.CandidateLabelDictItem

class CandidateLabelCallback(
    private val state: CandidateLabelsPageState,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> if (!state.busy) state.pendingDelete = value as CandidateLabelDictItem
            1 -> state.editorName = value as String
            else -> state.editorColor = value as String
        }
    }
}
