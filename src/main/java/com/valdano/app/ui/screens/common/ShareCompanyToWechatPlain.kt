/*
 * Shares a company through shareCompanyToWechat with attachCompanyId disabled; this is the
 * counterpart of the flagged variant.
 */
package com.valdano.app.ui.screens.common

import android.content.Context
import com.valdano.app.data.model.Company

suspend fun shareCompanyToWechatPlain(context: Context, company: Company) =
    shareCompanyToWechat(
        context = context,
        company = company,
        attachCompanyId = false
    )
