/*
 * Models an account profile where only id is required. Computed properties derive the shown name,
 * deletion state, avatar URL and sub-account status from the raw fields, and withLocalRole relies
 * on isSubAccount to decide whether the role may be replaced.
 */
package com.valdano.app.data.model

import com.valdano.app.data.api.AppEnv

data class User(
    val id: Int,
    val phone: String? = null,
    val contactPhone: String? = null,
    val nickname: String? = null,
    val realName: String? = null,
    val realNameAuth: Boolean? = null,
    val wechatNickname: String? = null,
    val avatar: String? = null,
    val role: String? = null,
    val gender: Int? = null,
    val birthday: String? = null,
    val wechatId: String? = null,     // 微信号
    val status: String? = null,
    val deletionStatus: String? = null,
    val deleted: Boolean = false,
    val seekerVip: Boolean? = null,
    val createdAt: String? = null,
    val hasResume: Boolean? = null,
    val hasCompany: Boolean? = null,
    val companyPreRegistered: Boolean? = null,
    val hasPassword: Boolean? = null,
    val roles: List<String>? = null,
    /** 关联公司 ID */
    val linkedCompanyId: Int? = null,
    val subAccountStatus: String? = null,
    val companySubAccountEnabled: Boolean? = null,
    val propMallPilot: Boolean? = null,
    val accountKind: String? = null,
) {
    /**
     * Takes the first non-blank of nickname, realName, wechatNickname and phone. For example,
     * nickname " " with realName null and wechatNickname "Ann" gives "Ann", and all of them blank
     * with id 7 gives "用户7".
     */
    val displayName: String get() = nickname?.ifBlank { null }
        ?: realName?.ifBlank { null }
        ?: wechatNickname?.ifBlank { null }
        ?: phone?.ifBlank { null }
        ?: "用户$id"

    /**
     * A pending deletion or a disabled status also counts as deleted, not only the deleted flag.
     */
    val isDeleted: Boolean get() = deleted || deletionStatus == "pending_hr" || deletionStatus == "deleted" || status == "disabled"

    /**
     * A null result from resolveUrl becomes an empty string, so callers always get a non-null
     * value.
     */
    val avatarUrl: String get() = AppEnv.resolveUrl(avatar).orEmpty()

    /**
     * 当前账号是否为 HR 子账号：linkedCompanyId 非 null，且 roles（为空时取 role）含 "sub_account"。
     */
    val isSubAccount: Boolean get() = linkedCompanyId != null &&
        (roles?.ifEmpty { null } ?: listOf(role))
            .contains(UserRole.SUB_ACCOUNT_VALUE)

    /** 子账号是否生效（status/subAccountStatus 都不是 disabled 才算生效，pending 也算生效） */
    val isActiveSubAccount: Boolean get() = isSubAccount && status != "disabled" && subAccountStatus != "disabled"

    /**
     * 子账号保持原样；否则返回 role 替换为 [localRole] 的副本。
     */
    fun withLocalRole(localRole: UserRole) = if (isSubAccount) this else copy(role = localRole.value)
}
