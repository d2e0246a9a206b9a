/*
 * Validates a company verification form held in Compose states and, when it passes, starts
 * submitCompanyVerify in the given coroutine scope. Two license checks run first on every call.
 * The per-field checks run only when companyState is null, so an existing company goes straight to
 * submission. Each failing check writes one message to errorMessage and returns, so only the first
 * failure in this order is shown. The region-conflict case opens showConflictDialog instead of
 * setting a message.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Company
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CompanyVerifySubmitAction(
    val originalDistrictId: Int?,
    val scope: CoroutineScope,
    val companyState: MutableState<Company?>,
    val licenseUrl: MutableState<String>,
    val errorMessage: MutableState<String?>,
    val agreementChecked: MutableState<Boolean>,
    val requiredFields: MutableState<Set<String>>,
    val companyName: MutableState<String>,
    val contactName: MutableState<String>,
    val contactPhone: MutableState<String>,
    val industryId: MutableState<Int?>,
    val scale: MutableState<String>,
    val districtId: MutableState<Int?>,
    val cityId: MutableState<Int?>,
    val regionSelection: MutableState<Any?>,
    val showConflictDialog: MutableState<Boolean>,
    val address: MutableState<String>,
    val description: MutableState<String>,
    val licenseRequired: MutableState<Boolean>,
    val allowCompanyEdit: Boolean,
    val onSubmitSuccess: () -> Unit,
    val context: Context,
    val onSubmitFailure: () -> Unit,
    val onLicenseSelected: (Any?) -> Unit,
    val isSubmitting: MutableState<Boolean>,
    val pendingRequest: MutableState<Any?>,
    val industryLabel: MutableState<String>,
    val scaleLabel: MutableState<String>,
    val regionLabel: MutableState<String>,
    val cityLabel: MutableState<String>,
    val licenseUploadState: MutableState<Any?>,
    val licenseUploadError: MutableState<String?>,
    val licenseUploadProgress: MutableState<Float>,
    val addressDetailState: MutableState<String>,
    val descriptionCounter: MutableState<Int>,
    val contactPhoneError: MutableState<String?>,
    val submitEnabled: MutableState<Boolean>
) : () -> Any? {
    override fun invoke() {
        // An existing company with a blank license URL is stopped here before any other check.
        if (companyState.value != null && licenseUrl.value.isBlank()) {
            errorMessage.value = "请先上传营业执照"
        } else if (!licenseUrl.value.isBlank() && !agreementChecked.value) {
            errorMessage.value = "请先阅读并同意营业执照认证说明"
        } else {
            val companyExists = companyState.value != null
            // These trimmed snapshots are used only for the checks below; the launch passes the
            // MutableState objects themselves.
            val localName = companyName.value.trim()
            val localContact = contactName.value.trim()
            val localPhone = contactPhone.value.trim()
            val selectedIndustry = industryId.value
            val selectedScale = scale.value
            val formDistrictId = districtId.value
            val formCityId = cityId.value
            val addressValue = address.value
            val descriptionValue = description.value
            if (!companyExists) {
                // Name, contact, phone, industry, scale, address and description are enforced only
                // when their key is in requiredFields.
                if ("name" in requiredFields.value && localName.isEmpty()) {
                    errorMessage.value = "请输入企业名称"
                    return
                }
                if ("contactPerson" in requiredFields.value && localContact.isEmpty()) {
                    errorMessage.value = "请输入联系人姓名"
                    return
                }
                if ("contactPhone" in requiredFields.value && localPhone.isEmpty()) {
                    errorMessage.value = "请输入联系电话"
                    return
                }
                // The format check runs whenever a phone is entered, required or not: "1" plus
                // exactly ten digits, so "12345678901" passes and "1234567890" (ten digits) fails.
                if (localPhone.isNotEmpty() && !Pattern.compile("^1\\d{10}$").matcher(localPhone).matches()) {
                    errorMessage.value = "请输入正确的 11 位手机号"
                    return
                }
                if ("industryId" in requiredFields.value && selectedIndustry == null) {
                    errorMessage.value = "请选择企业分类"
                    return
                }
                if ("scale" in requiredFields.value && selectedScale.isBlank()) {
                    errorMessage.value = "请选择企业规模"
                    return
                }
                // District and city are always required, whatever requiredFields holds.
                if (formDistrictId == null || formCityId == null) {
                    errorMessage.value = "请选择企业归属的具体区县"
                    return
                }
                // 所选区县与原区县不一致时弹出确认对话框
                if (isRegionRestricted(regionSelection) && originalDistrictId != null && formDistrictId != originalDistrictId) {
                    showConflictDialog.value = true
                    return
                }
                if ("address" in requiredFields.value && addressValue.trim().isEmpty()) {
                    errorMessage.value = "请选择企业地址"
                    return
                }
                if ("description" in requiredFields.value && descriptionValue.trim().isEmpty()) {
                    errorMessage.value = "请填写企业简介"
                    return
                }
                // The limit applies to the trimmed text even when description is optional: 5000
                // characters pass and 5001 fail.
                if (descriptionValue.trim().length > 5000) {
                    errorMessage.value = "企业简介不能超过 5000 字"
                    return
                }
                // This license check is reached only for a new company; the first check covers
                // existing ones.
                if (licenseRequired.value && licenseUrl.value.isBlank()) {
                    errorMessage.value = "请上传企业营业执照"
                    return
                }
            }
            // The coroutine is launched without waiting, so invoke returns before submission
            // finishes.
            scope.launch {
                submitCompanyVerify(
                    allowCompanyEdit,
                    onSubmitSuccess,
                    context,
                    onSubmitFailure,
                    onLicenseSelected,
                    isSubmitting,
                    companyState,
                    companyName,
                    scale,
                    contactName,
                    contactPhone,
                    description,
                    districtId,
                    cityId,
                    address,
                    pendingRequest,
                    industryLabel,
                    scaleLabel,
                    industryId,
                    licenseUrl,
                    regionLabel,
                    cityLabel,
                    licenseUploadState,
                    licenseUploadError,
                    errorMessage,
                    regionSelection,
                    licenseUploadProgress,
                    addressDetailState,
                    descriptionCounter,
                    contactPhoneError,
                    submitEnabled
                )
            }
        }
    }
}
