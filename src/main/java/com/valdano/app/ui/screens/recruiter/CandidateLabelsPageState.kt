/*
 * Holds snapshot state for a candidate-label screen: the fetched labels with their loading and
 * error flags, the add/edit dialog's fields and the label awaiting delete confirmation. Assigning
 * any var recomposes the composables that read it.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.data.model.CandidateLabelDictItem
import com.valdano.app.data.model.CandidateLabelRules
import kotlinx.coroutines.CoroutineScope

/** 标签管理页（含添加/编辑/删除弹窗）状态。 */
@Stable
class CandidateLabelsPageState {
    var labels by mutableStateOf<List<CandidateLabelDictItem>>(emptyList())
    var loading by mutableStateOf(false)
    var loadError by mutableStateOf("")
    var busy by mutableStateOf(false)

    var editorVisible by mutableStateOf(false)
    var editorId by mutableStateOf(0)
    var editorName by mutableStateOf("")
    var editorColor by mutableStateOf(CandidateLabelRules.COLORS[0])
    var editorSubmitting by mutableStateOf(false)

    /**
     * Null means no delete confirmation is open.
     */
    var pendingDelete by mutableStateOf<CandidateLabelDictItem?>(null)

    /** The screen's scope, in which [loadLabels] runs a retry. */
    var scope: CoroutineScope? = null
}
