/*
 * Sends a favorite-toggle request for a company and flags the mine screen to force a reload. It
 * then flips the local favorited state and shows a toast for the new state, or a failure toast if
 * either step throws.
 */
package com.valdano.app.ui.screens.common

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.ui.screens.mine.MineRefreshSignal

internal suspend fun toggleCompanyFavorite(
    companyId: Int,
    context: Context,
    isFavorited: MutableState<Boolean>
) {
    runCatching {
        APIClient.post2(
            "/favorites/toggle",
            mapOf("targetId" to companyId, "targetType" to "company")
        )
        MineRefreshSignal.markForceReload()
    }.onSuccess {
        // The new state is the old state inverted, not a value read from the server reply.
        isFavorited.value = !isFavorited.value
        Toast.makeText(
            context,
            if (isFavorited.value) "已关注" else "已取消关注",
            Toast.LENGTH_SHORT
        ).show()
    }.onFailure {
        Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show()
    }
}
