package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.valdano.app.data.account.AccountLinkApi
import com.valdano.app.data.account.AccountSwitcher
import com.valdano.app.data.account.ClaimableCompany
import com.valdano.app.data.account.MyCompanyClaim
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.uploadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Clears the form and search only after a successful submit; submitting is reset on every exit, so
 * callers set it true first
 */
private suspend fun submitClaim(
    current: ClaimableCompany,
    licenseImage: MutableState<String>,
    authLetterImage: MutableState<String>,
    remark: MutableState<String>,
    selected: MutableState<ClaimableCompany?>,
    results: MutableState<List<ClaimableCompany>>,
    searched: MutableState<Boolean>,
    mine: MutableState<List<MyCompanyClaim>>,
    submitting: MutableState<Boolean>
) {
    try {
        val license = licenseImage.value
        // Blank optional fields are sent as null rather than empty strings
        val authLetter = authLetterImage.value.ifBlank { null }
        val remarkText = remark.value.trim().ifBlank { null }
        AccountLinkApi.submitLink(
            companyId = current.id,
            businessLicense = license,
            authorizationLetter = authLetter,
            remark = remarkText
        )
        AccountSwitcher.showMessage("已提交，审核结果会在这里显示")
        selected.value = null
        licenseImage.value = ""
        authLetterImage.value = ""
        remark.value = ""
        results.value = emptyList()
        searched.value = false
        // A failed refresh keeps the current list
        mine.value = runCatching { AccountLinkApi.loadMyClaims() }.getOrDefault(mine.value)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        // Falls back to a fixed message when the exception message is null or blank
        AccountSwitcher.showMessage(exception.message?.ifBlank { null } ?: "提交失败，请重试")
    } finally {
        submitting.value = false
    }
}

/**
 * Any target other than "license" writes the authorization letter image
 */
private suspend fun upload(
    target: String,
    context: Context,
    uri: Uri,
    licenseImage: MutableState<String>,
    authLetterImage: MutableState<String>,
    uploading: MutableState<Boolean>
) {
    try {
        val bytes = withContext(Dispatchers.IO) {
            // A null stream from the resolver becomes an error shown as a message
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } ?: error("读取图片失败")
        val fileName = if (target == "license") "business_license.jpg" else "authorization_letter.jpg"
        val uploaded = APIClient.uploadImage(bytes, fileName)
        if (target == "license") {
            licenseImage.value = uploaded.url
        } else {
            authLetterImage.value = uploaded.url
        }
    } catch (exception: CancellationException) {
        // Rethrown so cancellation is not reported as a failed upload
        throw exception
    } catch (exception: Exception) {
        AccountSwitcher.showMessage(exception.message?.ifBlank { null } ?: "上传失败，请检查网络后重试")
    } finally {
        uploading.value = false
    }
}
