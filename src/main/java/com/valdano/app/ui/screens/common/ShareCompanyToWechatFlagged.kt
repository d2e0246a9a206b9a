/*
 * Shares a company through shareCompanyToWechat with attachCompanyId enabled, so callers need not
 * pass the flag.
 */
package com.valdano.app.ui.screens.common

import android.content.Context
import com.valdano.app.data.model.Company

suspend fun shareCompanyToWechatFlagged(context: Context, company: Company) =
    shareCompanyToWechat(
        context = context,
        company = company,
        attachCompanyId = true
    )
