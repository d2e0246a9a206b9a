package com.valdano.app.ui.screens.common

import android.graphics.Bitmap
import android.content.Context
import app.model.AppConfig
import com.valdano.app.data.model.Company
import com.valdano.app.util.PosterSharer
import com.valdano.app.data.share.ShareCardPainterAction
import com.valdano.app.data.share.ShareCardRenderer

private suspend fun renderCompanyCover(
    data: ShareCardRenderer.CompanyCard
): Bitmap? = runCatching { ShareCardRenderer.render(AppConfig.colorTeal.toInt(), ShareCardPainterAction(data, AppConfig.colorTeal.toInt(), 1)) }.getOrNull()

/**
 * Shares the company's card to WeChat through the system share sheet (WeChat takes an image with a line of text):
 * the cover that ShareCardRenderer draws and the company's name. With [attachCompanyId] the text carries the
 * company's mini-program page with its id (the scene its poster's code carries), so the card opens this company.
 * False when the cover can't be drawn or the sheet can't be opened.
 */
suspend fun shareCompanyToWechat(context: Context, company: Company, attachCompanyId: Boolean): Boolean {
    val cover = renderCompanyCover(ShareCardRenderer.CompanyCard.of(company)) ?: return false
    val text = buildString {
        append(company.displayName).append(" 正在招聘")
        if (attachCompanyId) append("\n").append("pages-sub/company/detail?c=").append(company.id)
    }
    return PosterSharer.saveAndSharePosterBitmap(context, cover, "company_card", "shareCompanyToWechat failed", text)
}
