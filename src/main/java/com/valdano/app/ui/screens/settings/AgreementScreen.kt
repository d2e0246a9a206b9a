/*
 * Shows an agreement or policy page as HTML, with a footer of company and filing details.
 * AgreementScreen loads site settings and the page for a slug at the same time, and prefers
 * agreement text stored in the settings over the page body. Its three states are error, loading
 * and loaded, and the loaded state hands the HTML and footer values to AgreementContent.
 * AgreementContent lays out a scrollable card with AgreementFooter below it, and LicenseRowAction
 * is the footer's click handler.
 */
package com.valdano.app.ui.screens.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.api.APIClient
import app.model.AppConfig
import app.ui.compose.FitContentHtmlView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import kotlinx.coroutines.async

/**
 * The title bar always shows fallbackTitle, whatever is loaded; preConsentMode only changes which
 * APIClient call each request uses.
 */
@Composable
fun AgreementScreen(
    slug: String,
    fallbackTitle: String,
    onBack: () -> Unit,
    preConsentMode: Boolean = false,
) {
    // A null html with a null error is what the layout treats as still loading.
    var html by remember { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var siteCompany by remember { mutableStateOf("") }
    var siteIcpNumber by remember { mutableStateOf("") }

    // Keyed on slug and preConsentMode, so a change to either cancels the running load and starts
    // a new one.
    LaunchedEffect(slug, preConsentMode) {
        error = null
        // Both requests start with async before either is awaited, so they run at the same time. A
        // failed settings call becomes null, and the screen then works without settings.
        val siteSettingsDeferred = async {
            runCatching {
                if (preConsentMode) {
                    APIClient.publicGet<Map<String, String>>("/system/site-settings")
                } else {
                    APIClient.get<Map<String, String>>("/system/site-settings")
                }
            }.getOrNull()
        }
        // The page result is kept as a Result, not collapsed to null, so that a failure can set
        // the error message below.
        val pageDeferred = async {
            runCatching {
                if (preConsentMode) {
                    APIClient.publicGet<CustomPage>("/pages/$slug")
                } else {
                    APIClient.get<CustomPage>("/pages/$slug")
                }
            }
        }
        val siteSettings = siteSettingsDeferred.await()
        if (siteSettings != null) {
            // Prefers the business licence name and falls back to company only when it is blank:
            // {businessLicenseName: " ", company: "Acme"} gives "Acme", while a missing key for
            // both gives an empty string.
            siteCompany = siteSettings["businessLicenseName"].orEmpty().ifBlank {
                siteSettings["company"].orEmpty()
            }
            siteIcpNumber = siteSettings["icpNumber"].orEmpty()
        }

        // Only these two slugs can take their text from the settings; any other slug always uses
        // the page request.
        val siteSettingsContent = when (slug) {
            "user-agreement" -> siteSettings?.get("userAgreement")
            "privacy-policy" -> siteSettings?.get("privacyPolicy")
            else -> null
        }
        // Agreement text from the site settings takes precedence over the page request
        if (!siteSettingsContent.isNullOrBlank()) {
            // The settings text wins, so the page request still in flight is cancelled and its
            // result is never read.
            pageDeferred.cancel()
            val contactPhone = AppConfig.contactPhone
            // Fills the two template placeholders; siteCompany may be empty here if the settings
            // named no company.
            html = siteSettingsContent
                .replace("{{siteName}}", "示例求职")
                .replace("{{businessLicenseName}}", siteCompany)
            return@LaunchedEffect
        }

        // A null or empty page body shows a short placeholder paragraph instead of an empty view.
        pageDeferred.await()
            .onSuccess { page ->
                html = page.content?.takeIf { it.isNotEmpty() } ?: "<p>暂无内容</p>"
            }
            .onFailure {
                // Only the error is set; html stays as it was, and the layout checks error first,
                // so the message is shown.
                error = "加载失败，请稍后重试"
            }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title = fallbackTitle, onBack = onBack)
        // Branch order matters: an error hides both the spinner and any earlier content.
        when {
            error != null -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(error.orEmpty(), color = AppColors.textTertiary, fontSize = 14.sp)
                }
            }

            html == null -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = AppColors.brand, strokeWidth = 2.5.dp)
                        Spacer(Modifier.height(12.dp))
                        Text("加载中...", color = AppColors.textTertiary, fontSize = 13.sp)
                    }
                }
            }

            else -> {
                AgreementContent(html.orEmpty(), siteCompany, siteIcpNumber)
            }
        }
    }
}

/**
 * The whole column scrolls, and the HTML view fills the card's width, so long agreements scroll
 * with the footer under them.
 */
@Composable
@JvmName("renderAgreementContent")
fun AgreementContent(html: String, siteCompany: String, siteIcpNumber: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = AppColors.bgWhite,
        ) {
            FitContentHtmlView(
                html = html,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 18.dp),
            )
        }

        AgreementFooter(
            siteCompany = siteCompany,
            siteIcpNumber = siteIcpNumber,
        )
    }
}

/**
 * Each value is shown only when it is not blank, and when all three are blank nothing is drawn,
 * not even the padding.
 */
@Composable
@JvmName("renderAgreementFooter")
fun AgreementFooter(siteCompany: String, siteIcpNumber: String) {
    val safeSiteCompany = siteCompany.takeIf { !it.isBlank() }
    val safeSiteIcpNumber = siteIcpNumber.takeIf { !it.isBlank() }
    // The app filing number comes from AppConfig, not from the site settings, so it can appear
    // even when the settings request failed.
    val icpNumber = AppConfig.icpRecord.takeIf { !it.isBlank() }
    val context = LocalContext.current

    if (safeSiteCompany != null || safeSiteIcpNumber != null || icpNumber != null) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            safeSiteCompany?.let {
                Text(
                    text = it,
                    color = AppColors.textPlaceholder,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )
            }
            safeSiteIcpNumber?.let {
                Text(
                    text = it,
                    color = AppColors.textPlaceholder,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )
            }
            icpNumber?.let {
                // Remembered per context, so recompositions reuse one handler instance for the
                // click modifier.
                val openIcpRecord = remember(context) { LicenseRowAction(context, 1) }
                Text(
                    text = "APP备案号：$it",
                    color = AppColors.brandText,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.clickable(onClick = openIcpRecord),
                )
            }
        }
    }
}

/** Click action of the footer: kind 1 opens the ICP filing lookup in the browser. */
internal class LicenseRowAction(private val context: Context, private val kind: Int) : () -> Unit {
    /**
     * Only kind 1 does anything, and it opens the fixed address with an ACTION_VIEW intent; any
     * other kind makes the click a no-op.
     */
    override fun invoke() {
        if (kind == 1) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")))
        }
    }
}
