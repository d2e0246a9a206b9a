package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.uploadImage
import com.valdano.app.data.model.Company

// The uploads that MediaPickerResultHandler starts with the picker's result, under its untyped states.

@JvmName("uploadPickedCompanyVideo")
@Suppress("UNCHECKED_CAST")
internal suspend fun uploadCompanyVideo(context: Context, uri: Uri, uploading: MutableState<*>, toast: MutableState<*>, video: MutableState<*>) =
    uploadCompanyVideo(context, uri, uploading as MutableState<Boolean>, toast as MutableState<String>, video as MutableState<MyCompanyVideoState?>)

/** Uploads the picked logo and saves it as the company's at once; [company] takes the saved company. */
@Suppress("UNCHECKED_CAST")
internal suspend fun uploadCompanyLogo(context: Context, uri: Uri, uploading: MutableState<*>, toast: MutableState<*>, company: MutableState<*>) {
    (uploading as MutableState<Boolean>).value = true
    try {
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        if (bytes == null) {
            (toast as MutableState<String>).value = "读取图片失败"
            return
        }
        val url = APIClient.uploadImage(bytes, "company_logo.jpg").url
        (company as MutableState<Company>).value = APIClient.put<Company>("/companies/mine", mapOf("logo" to url))
        (toast as MutableState<String>).value = "企业Logo已更新"
    } catch (e: Exception) {
        (toast as MutableState<String>).value = e.message ?: "上传失败"
    } finally {
        uploading.value = false
    }
}

internal suspend fun uploadCompanyCertImages(uris: List<Uri>, uploading: MutableState<*>, toast: MutableState<*>, context: Context, images: MutableState<*>) =
    uploadVerifyExtraImages(uris, uploading, toast, context, images)

/**
 * Uploads the picked images one by one and adds each to [images] (a list of urls), up to COMPANY_CERT_IMAGE_MAX;
 * the rest are left out with a message. An image that fails stops the rest.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun uploadVerifyExtraImages(uris: List<Uri>, uploading: MutableState<*>, toast: MutableState<*>, context: Context, images: MutableState<*>) {
    val urls = images as MutableState<Any?>
    val room = COMPANY_CERT_IMAGE_MAX - (urls.value as? List<*>).orEmpty().size
    (uploading as MutableState<Boolean>).value = true
    try {
        for (uri in uris.take(room.coerceAtLeast(0))) {
            val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ?: throw IllegalStateException("读取图片失败")
            val url = APIClient.uploadImage(bytes, "certificate.jpg").url
            urls.value = (urls.value as? List<*>).orEmpty().filterIsInstance<String>() + url
        }
        if (uris.size > room) (toast as MutableState<String?>).value = "最多上传${COMPANY_CERT_IMAGE_MAX}张资质图片"
    } catch (e: Exception) {
        (toast as MutableState<String?>).value = e.message ?: "上传失败"
    } finally {
        uploading.value = false
    }
}
