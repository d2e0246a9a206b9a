package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.Company
import kotlin.coroutines.cancellation.CancellationException

/** The same state, typed for a writer that never stores null. */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> MutableState<T?>.asWritten(): MutableState<T> = this as MutableState<T>

/** Keys of the verification form's fields, as the server's required-field list names them. */
object CompanyVerifyField {
    const val NAME = "name"
    const val CONTACT = "contactPerson"
    const val PHONE = "contactPhone"
}

/**
 * The district picked on the verification form: its city, and the city the company was
 * pre-registered in (null once the user has accepted a move to another city).
 */
data class CompanyRegionChoice(val cityId: Int, val districtId: Int, val originalCityId: Int?)

/** A pick outside the pre-registered company's city is restricted: it needs the user's confirmation. */
fun isRegionRestricted(regionSelection: MutableState<Any?>): Boolean {
    val choice = regionSelection.value as? CompanyRegionChoice ?: return false
    return choice.originalCityId != null && choice.cityId != choice.originalCityId
}

/** Fills the address from the licence, with the place it stands at (unknown from a licence: null). */
fun MutableState<String>.setFormFields(
    latitudeState: MutableState<Double?>,
    longitudeState: MutableState<Double?>,
    regionCodeState: MutableState<Int?>,
    address: String,
    latitude: Double?,
    longitude: Double?,
    regionCode: Int?,
) {
    value = address
    latitudeState.value = latitude
    longitudeState.value = longitude
    regionCodeState.value = regionCode
}

/** The extra certificate thumbnails (tap to preview, × to remove) and, below the limit, the add tile. */
@Composable
fun extraCertificatesItems(
    images: List<String>,
    onPreview: (String) -> Unit,
    onRemove: (String) -> Unit,
    onAdd: () -> Unit,
) {
    images.forEach { url ->
        Box(Modifier.size(88.dp).clip(RoundedCornerShape(8.dp)).background(AppColors.borderLight).clickable { onPreview(url) }) {
            AsyncImage(
                model = AppEnv.resolveUrl(url),
                contentDescription = "资质图片",
                modifier = Modifier.size(88.dp),
                contentScale = ContentScale.Crop,
            )
            Box(
                Modifier.align(Alignment.TopEnd).size(20.dp)
                    .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(10.dp))
                    .clickable { onRemove(url) },
                contentAlignment = Alignment.Center,
            ) { Text("×", color = Color.White, fontSize = 12.sp) }
        }
    }
    if (images.size < COMPANY_CERT_IMAGE_MAX) {
        Box(
            Modifier.size(88.dp).clip(RoundedCornerShape(8.dp)).background(AppColors.borderLight).clickable(onClick = onAdd),
            contentAlignment = Alignment.Center,
        ) { Text("+ 添加", color = AppColors.textTertiary, fontSize = 13.sp) }
    }
}

/** Click actions of the verification dialogs that close what the state holds (the preview, the OCR name notice). */
internal class ActionLambda(private val kind: Int, private val state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // 26: close the image preview; 27: the OCR name notice is acknowledged.
        (state as MutableState<Any?>).value = null
    }
}

/** The OCR failure dialog's retry: closes the message and opens the licence picker again. */
internal class RegionGroupRowScopeUpdate(
    private val kind: Int,
    private val ocrFailMsg: MutableState<String?>,
    private val imagePickerTarget: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        ocrFailMsg.value = null
        imagePickerTarget.value = LICENSE_PICK
    }
}

internal const val LICENSE_PICK = "license"

/** The verification dialogs' fixed button labels. */
@Suppress("ClassName")
internal object `ComposableSingletons$CompanyVerifyScreenKt` {
    val replaceConfirmButtonContent: @Composable RowScope.() -> Unit = { Text("我知道了") }
    val retryButtonContent: @Composable RowScope.() -> Unit = { Text("重新上传") }
    val supportButtonContent: @Composable RowScope.() -> Unit = { Text("联系客服") }
    val cancelButtonContent: @Composable RowScope.() -> Unit = { Text("取消") }
    val conflictConfirmContent: @Composable RowScope.() -> Unit = { Text("确认更换") }
    val dialogTitle: @Composable () -> Unit = { Text("提示") }
}

/**
 * Sends the verification form. A company not yet registered (a pre-registered one included) sends
 * every field with the licence; a registered one sends its licence, and its name only when it may
 * be edited. The server's answer (the company) goes to [onLicenseSelected]; a refusal's message to
 * [errorMessage]. The labels, progress and counter states are the form's own and are not sent.
 */
suspend fun submitCompanyVerify(
    allowCompanyEdit: Boolean,
    onSubmitSuccess: () -> Unit,
    context: Context,
    onSubmitFailure: () -> Unit,
    onLicenseSelected: (Any?) -> Unit,
    isSubmitting: MutableState<Boolean>,
    companyState: MutableState<Company?>,
    companyName: MutableState<String>,
    scale: MutableState<String>,
    contactName: MutableState<String>,
    contactPhone: MutableState<String>,
    description: MutableState<String>,
    districtId: MutableState<Int?>,
    cityId: MutableState<Int?>,
    address: MutableState<String>,
    pendingRequest: MutableState<Any?>,
    industryLabel: MutableState<String>,
    scaleLabel: MutableState<String>,
    industryId: MutableState<Int?>,
    licenseUrl: MutableState<String>,
    regionLabel: MutableState<String>,
    cityLabel: MutableState<String>,
    certificates: MutableState<Any?>,
    licenseUploadError: MutableState<String?>,
    errorMessage: MutableState<String?>,
    regionSelection: MutableState<Any?>,
    licenseUploadProgress: MutableState<Float>,
    shortName: MutableState<String>,
    descriptionCounter: MutableState<Int>,
    contactPhoneError: MutableState<String?>,
    submitEnabled: MutableState<Boolean>,
) {
    if (isSubmitting.value) return
    isSubmitting.value = true
    errorMessage.value = null
    val body = buildMap<String, Any?> {
        put("licenseUrl", licenseUrl.value.ifBlank { null })
        if (companyState.value == null) {
            put("name", companyName.value.trim())
            put("shortName", shortName.value.trim().ifBlank { null })
            put("contactPerson", contactName.value.trim())
            put("contactPhone", contactPhone.value.trim())
            put("industryId", industryId.value)
            put("industry", industryLabel.value.ifBlank { null })
            put("scale", scale.value.ifBlank { null })
            put("regionId", districtId.value)
            put("address", address.value.trim())
            put("description", description.value.trim())
            put("certificates", (certificates.value as? List<*>).orEmpty())
        } else {
            // A registered company resubmits its licence image, and the name read from it when it may be edited.
            putAll(buildVerifyParams(mutableStateOf(licenseUrl.value.ifBlank { null }), mutableStateOf(allowCompanyEdit), companyName, confirmHighRisk = false))
        }
    }
    pendingRequest.value = body
    try {
        val company = APIClient.post<Company>("/companies/mine/verify", body)
        pendingRequest.value = null
        companyState.value = company
        onLicenseSelected(company)
        Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show()
        onSubmitSuccess()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorMessage.value = e.message?.takeIf { it.isNotBlank() } ?: "提交失败，请重试"
        onSubmitFailure()
    } finally {
        isSubmitting.value = false
    }
}
