package com.valdano.app.ui.screens.mine

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.account.AccountSwitcher
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TenantManager

/** 加载站点设置（公司名、ICP、客服/举报电话、各类许可证信息） */
suspend fun loadSiteSettings(
    companyName: MutableState<String>,
    icpNumber: MutableState<String>,
    contactPhone: MutableState<String>,
    reportPhone: MutableState<String>,
    contactWorkTime: MutableState<String>,
    appFilingCode: MutableState<String>,
    publicSecurityRecord: MutableState<String>,
    businessLicenseCode: MutableState<String>,
    businessLicenseImage: MutableState<String>,
    humanResourceLicense: MutableState<String>,
    resourcesServiceImage: MutableState<String>,
    telecomLicense: MutableState<String>,
    valueAddedTelecomImage: MutableState<String>,
) {
    // A null tenant maps to "default" both here and in the later check, so null before and after
    // counts as unchanged; any other change during the request discards the response.
    val tenantAtStart = TenantManager.currentTenantId()?.toString() ?: "default"
    // Any exception from the request or from the writes yields false, the same as a tenant switch.
    val applied = runCatching {
        val dto: Map<String, String?> = APIClient.request(
            "GET",
            "/system/site-settings",
            null,
            type = object : TypeToken<Map<String, String?>>() {}.type,
        )
        // 请求期间租户已切换 → 不写入
        if ((TenantManager.currentTenantId()?.toString() ?: "default") != tenantAtStart) {
            false
        } else {
            // A blank businessLicenseName, e.g. "  ", falls back to company; if both are missing
            // the result is "".
            companyName.value = (dto["businessLicenseName"] ?: "").ifBlank { dto["company"] ?: "" }
            icpNumber.value = dto["icpNumber"] ?: ""
            contactPhone.value = (dto["contactPhone"] ?: "").trim()
            reportPhone.value = (dto["reportPhone"] ?: "").trim()
            contactWorkTime.value = (dto["contactWorkTime"] ?: "").trim()
            appFilingCode.value = (dto["appFilingCode"] ?: "").trim()
            publicSecurityRecord.value = (dto["publicSecurityRecord"] ?: "").trim()
            businessLicenseCode.value = (dto["businessLicenseCode"] ?: "").trim()
            businessLicenseImage.value = (dto["businessLicenseImage"] ?: "").trim()
            humanResourceLicense.value = (dto["humanResourceLicense"] ?: "").trim()
            resourcesServiceImage.value = (dto["resourcesServiceImage"] ?: "").trim()
            telecomLicense.value = (dto["telecomLicense"] ?: "").trim()
            valueAddedTelecomImage.value = (dto["valueAddedTelecomImage"] ?: "").trim()
            // 账号关联开关
            AccountSwitcher.setAccountLinkOpen(dto["accountLinkOpen"] == "true")
            true
        }
    }.getOrDefault(false)
    // 未成功写入（失败或租户已切换）→ 清空客服与举报电话
    if (!applied) {
        // Only the two phone numbers are cleared here; every other field keeps whatever value it
        // held before this call.
        contactPhone.value = ""
        reportPhone.value = ""
    }
}
