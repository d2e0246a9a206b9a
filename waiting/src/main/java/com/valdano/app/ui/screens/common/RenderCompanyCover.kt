package com.valdano.app.ui.screens.common

import android.graphics.Bitmap
import app.model.AppConfig
import com.valdano.app.data.share.ShareCardPainterAction
import com.valdano.app.data.share.ShareCardRenderer

private suspend fun renderCompanyCover(
    data: ShareCardRenderer.CompanyCard
): Bitmap? = runCatching { ShareCardRenderer.render(AppConfig.colorTeal.toInt(), ShareCardPainterAction(data, AppConfig.colorTeal.toInt(), 1)) }.getOrNull()
