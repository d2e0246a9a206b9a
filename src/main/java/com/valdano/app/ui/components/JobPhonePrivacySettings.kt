/*
 * Groups two choice lists with three optional defaults and a membership flag; every field has a
 * default value.
 */
package com.valdano.app.ui.components

data class JobPhonePrivacySettings(
    val options: List<JobPhonePrivacyChoice> = emptyList(),
    val all: List<JobPhonePrivacyChoice> = emptyList(),
    val defaultValue: String? = null,
    val companyDefault: String? = null,
    val siteDefault: String? = null,
    val isMember: Boolean = false,
)
