/*
 * Gson type token used to deserialize a VipQuota value.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.VipQuota

private class VipQuotaTypeToken : TypeToken<VipQuota>()
