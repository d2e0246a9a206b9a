/*
 * Uploads a business-license image and runs OCR on it, then writes the results into the screen's
 * Compose states. The image bytes are read from the content URI and uploaded, and the returned URL
 * is posted to the OCR endpoint. On success, the URL, the local-change flag, the company name and
 * possibly the address are updated. An OCR failure clears the URL and sets ocrFailMsg, while any
 * other failure goes to toastMsg. uploadLicenseBlock casts untyped states back to their types and
 * wraps the call as a coroutine block.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.uploadImage
import com.valdano.app.data.model.BusinessLicenseInfo
import com.valdano.app.data.model.Company

/**
 * 营业执照上传 + OCR 识别。
 * 上传图片 → 调用 OCR 接口识别营业执照信息（公司名、地址）。
 * OCR 成功 → 记录执照图片 URL，标记 licenseChangedLocally，自动填充公司名称（原名称移入 shortName），
 * 新建流程且地址为空时填入执照地址（已填的不覆盖）。
 * OCR 失败 → 清除已上传图片，提示要求重新上传清晰图片。
 */
internal suspend fun uploadLicense(
    ctx: Context,
    uri: Uri,
    uploadingLicense: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    licenseUrl: MutableState<String>,
    ocrFailMsg: MutableState<String>,
    licenseChangedLocally: MutableState<Boolean>,
    companyName: MutableState<String>,
    shortName: MutableState<String>,
    ocrReplaceInfo: MutableState<Pair<String, String>?>,
    existing: MutableState<Company?>,
    address: MutableState<String>,
    lat: MutableState<Double?>,
    lng: MutableState<Double?>,
    regionId: MutableState<Int?>,
) {
    // 上传期间标记为上传中，结束后（无论成败）复位
    setHighRiskDialogVisible(uploadingLicense, true)
    try {
        // If the stream cannot be opened, the early return still passes through finally, so the
        // uploading flag is reset.
        val bytes = ctx.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: run { toastMsg.value = "读取图片失败"; return }

        // 上传营业执照图片
        val uploadResult = APIClient.uploadImage(bytes, "business_license.jpg")

        // OCR 识别营业执照信息
        val result: BusinessLicenseInfo
        try {
            // The OCR call has its own catch so that its failure can be reported as an unreadable
            // license. An upload failure instead reaches the outer catch and shows a toast.
            result = APIClient.request("POST", "/ocr/business-license",
                body = mapOf("imageUrl" to uploadResult.url),
                type = object : TypeToken<BusinessLicenseInfo>() {}.type,
            )
        } catch (e: Exception) {
            // OCR 失败：清除已上传图片 URL，提示重新上传
            licenseUrl.value = ""
            // A null or blank exception message falls back to the fixed re-upload prompt.
            ocrFailMsg.value = e.message?.takeIf { it.isNotBlank() } ?: "图片不清晰或不是营业执照，请重新上传清晰图片"
            return
        }

        // The URL is stored only after OCR succeeds, so a rejected image never leaves a license
        // URL behind.
        licenseUrl.value = uploadResult.url

        // OCR 成功后标记本地改过执照
        setFlagState(licenseChangedLocally, true)

        // 执照识别的公司名称替换当前名称，原名称移入 shortName
        val trimmedOcrName = result.companyName?.trim().orEmpty()
        val trimmedCurrentAbbr = companyName.value.trim()

        // For example, OCR "ABC Trading Co." and current "ABC" sets the name to the OCR text,
        // stores "ABC" as the short name, and records the pair. If the two names are equal, or the
        // OCR name is empty, nothing changes.
        val nameReplacedByOcr = trimmedOcrName.isNotEmpty() && trimmedCurrentAbbr.isNotEmpty()
            && trimmedOcrName != trimmedCurrentAbbr
        if (nameReplacedByOcr) {
            companyName.value = trimmedOcrName
            shortName.value = trimmedCurrentAbbr
            ocrReplaceInfo.value = trimmedOcrName to trimmedCurrentAbbr
        } else if (trimmedOcrName.isNotEmpty() && trimmedCurrentAbbr.isEmpty()) {
            // With an empty current name there is nothing to keep, so shortName and ocrReplaceInfo
            // stay untouched.
            companyName.value = trimmedOcrName
        }

        // 营业执照地址直接填入（仅新建流程用户地址为空时兜底，已填不覆盖）
        val ocrAddress = result.address?.trim().orEmpty()
        // A null existing company marks the new-company flow. A user-entered address is never
        // overwritten.
        if (existing.value == null && ocrAddress.isNotEmpty() && address.value.isBlank()) {
            address.setFormFields(lat, lng, regionId, ocrAddress, null, null, null)
        }
    } catch (e: Exception) {
        // This catches read, upload and post-OCR errors, using a default text when the message is
        // null.
        toastMsg.value = e.message ?: "上传失败"
    } finally {
        setHighRiskDialogVisible(uploadingLicense, false)
    }
}

/** [uploadLicense] as the block ScreenEffectLambda's upload mode launches, its states handed in untyped. */
@Suppress("UNCHECKED_CAST")
internal fun uploadLicenseBlock(
    ctx: Context,
    uri: Uri,
    uploadingLicense: MutableState<*>,
    toastMsg: MutableState<*>,
    licenseUrl: MutableState<*>,
    ocrFailMsg: MutableState<*>,
    licenseChangedLocally: MutableState<*>,
    companyName: MutableState<*>,
    shortName: MutableState<*>,
    ocrReplaceInfo: MutableState<*>,
    existing: MutableState<*>,
    address: MutableState<*>,
    lat: MutableState<*>,
    lng: MutableState<*>,
    regionId: MutableState<*>,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    uploadLicense(
        ctx, uri, uploadingLicense as MutableState<Boolean>, toastMsg as MutableState<String>, licenseUrl as MutableState<String>,
        ocrFailMsg as MutableState<String>, licenseChangedLocally as MutableState<Boolean>, companyName as MutableState<String>,
        shortName as MutableState<String>, ocrReplaceInfo as MutableState<Pair<String, String>?>, existing as MutableState<Company?>,
        address as MutableState<String>, lat as MutableState<Double?>, lng as MutableState<Double?>, regionId as MutableState<Int?>,
    )
}
