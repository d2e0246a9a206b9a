/*
 * Deletes the company video on the server; the shared video state is cleared only when that call
 * returns without throwing.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient

internal suspend fun removeCompanyVideo(
    companyVideo: MutableState<MyCompanyVideoState?>,
    toast: MutableState<String>
) {
    try {
        APIClient.delete("/companies/mine/video")
        companyVideo.value = null
        toast.value = "企业视频已移除"
    } catch (e: Exception) {
        toast.value = e.message ?: "移除失败"
    }
}
