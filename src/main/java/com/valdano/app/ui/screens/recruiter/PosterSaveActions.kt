package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The poster saved to the album where no storage permission is needed (RecruiterScreenAction kind 0). */
internal class `JobManageScreenKt$JobManageScreen$7$1$1`(
    private val context: Context,
    private val poster: Bitmap,
    private val message: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        message.value = if (saveCompanyPosterBitmap(context, poster)) "海报已保存到相册" else "保存失败"
    }
}

/**
 * The poster saved once the storage permission is held (RecruiterScreenAction kind 0, Android 9 and older); [saving]
 * is cleared when done. RecruiterScreenAction hands on [result] and [progress] too; the save reads neither.
 */
internal class `JobManageScreenKt$JobManageScreen$7$1$2`(
    private val context: Context,
    private val poster: Bitmap,
    private val message: MutableState<String?>,
    @Suppress("unused") private val result: MutableState<*>,
    @Suppress("unused") private val progress: MutableIntState,
    private val saving: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val saved = saveCompanyPosterBitmap(context, poster)
        saving.value = false
        message.value = if (saved) "海报已保存到相册" else "保存失败"
    }
}

/**
 * A member's settings saved (RecruiterScreenAction kind 1): the name and e-coin quota being edited go to the server;
 * on success the settings close and the list loads again, else [toast] says why. [saving] is cleared either way.
 */
internal class `SubAccountsScreenKt$SubAccountsScreen$5$1$3$1$4$1$2$2$1$1`(
    private val account: SubAccount,
    private val editing: MutableState<*>,
    private val editName: MutableState<*>,
    private val editQuota: MutableState<*>,
    private val saving: MutableState<*>,
    private val toast: MutableState<*>,
    private val reloadKey: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            APIClient.put<Any?>("/companies/mine/members/${account.userId}", mapOf("remark" to editName.value, "ecoinQuota" to editQuota.value))
            (editing as MutableState<Any?>).value = null
            (toast as MutableState<Any?>).value = "已保存"
            (reloadKey as MutableState<Int>).value++
        } catch (e: Exception) {
            (toast as MutableState<Any?>).value = e.message ?: "保存失败"
        } finally {
            (saving as MutableState<Any?>).value = false
        }
    }
}
