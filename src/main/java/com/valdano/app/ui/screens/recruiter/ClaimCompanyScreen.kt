/*
 * Lets the user search for companies, pick one and submit a claim on it with an uploaded business
 * licence, an optional authorization letter and a remark, then lists the user's claims with their
 * review status. ClaimCompanyScreen keeps all of its state in remembered MutableState objects and
 * hands them to the top-level helpers, which read and reset them directly. A picked image is read
 * from its content Uri and uploaded, and only the returned URL is kept; submitting sends those
 * URLs through AccountLinkApi.submitLink. The submit and upload paths both set a busy flag before
 * launching and clear it in finally, and the screen reloads the claim list whenever the submitting
 * flag drops back to false.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ImageSourcePicker
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.valdano.app.data.account.AccountLinkApi
import com.valdano.app.data.account.AccountSwitcher
import com.valdano.app.data.account.ClaimableCompany
import com.valdano.app.data.account.MyCompanyClaim
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.uploadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Does the network part of a claim, with the form's states passed in so it can clear them after a
 * successful submission; the caller must already have set submitting to true.
 */
private suspend fun submitClaim(
    current: ClaimableCompany,
    licenseImage: MutableState<String>,
    authLetterImage: MutableState<String>,
    remark: MutableState<String>,
    selected: MutableState<ClaimableCompany?>,
    results: MutableState<List<ClaimableCompany>>,
    searched: MutableState<Boolean>,
    mine: MutableState<List<MyCompanyClaim>>,
    submitting: MutableState<Boolean>
) {
    try {
        val license = licenseImage.value
        // A blank authorization-letter URL is sent as null rather than as an empty string, since
        // that image is optional.
        val authLetter = authLetterImage.value.ifBlank { null }
        // The remark is trimmed first, so a remark of only spaces also goes out as null.
        val remarkText = remark.value.trim().ifBlank { null }
        AccountLinkApi.submitLink(
            companyId = current.id,
            businessLicense = license,
            authorizationLetter = authLetter,
            remark = remarkText
        )
        AccountSwitcher.showMessage("已提交，审核结果会在这里显示")
        // After success the form and the search are reset, so selected becomes null and the claim
        // card disappears until another company is picked.
        selected.value = null
        licenseImage.value = ""
        authLetterImage.value = ""
        remark.value = ""
        results.value = emptyList()
        searched.value = false
        // A failed refresh keeps the current list
        mine.value = runCatching { AccountLinkApi.loadMyClaims() }.getOrDefault(mine.value)
    } catch (exception: CancellationException) {
        // Cancellation is rethrown so that leaving the screen stops the coroutine instead of
        // showing it as a failed submission.
        throw exception
    } catch (exception: Exception) {
        // The server's message is shown when it has text; a null or blank message falls back to
        // the generic retry text.
        AccountSwitcher.showMessage(exception.message?.ifBlank { null } ?: "提交失败，请重试")
    } finally {
        // Runs on success, failure and cancellation alike; this drop to false is what re-runs the
        // screen's LaunchedEffect keyed on submitting.
        submitting.value = false
    }
}

/**
 * The claim button's action (ScreenDelegateAction, mode 0): nothing while a submission runs, the
 * licence is required, then the claim of the selected company is submitted. The screen refreshes
 * its search and claims when submitting ends.
 */
fun submitClaim(
    scope: CoroutineScope,
    selected: MutableState<ClaimableCompany?>,
    submitting: MutableState<Boolean>,
    licenseImage: MutableState<String>,
    authLetterImage: MutableState<String>,
    remark: MutableState<String>,
    results: MutableState<List<ClaimableCompany>>,
) {
    // With no company selected the tap does nothing, so the claim below always has a company id.
    val current = selected.value ?: return
    when {
        // A second tap while a submission is running is ignored.
        submitting.value -> Unit
        licenseImage.value.isEmpty() -> AccountSwitcher.showMessage("请上传营业执照")
        else -> {
            // The flag is set before launching, so a repeated tap in the same frame already sees
            // true and is rejected.
            submitting.value = true
            scope.launch {
                // searched and mine get fresh states here that the screen never reads, so the
                // visible search flag and claim list are updated by the screen's effect on
                // submitting, not by this call.
                submitClaim(current, licenseImage, authLetterImage, remark, selected, results, mutableStateOf(false), mutableStateOf(emptyList()), submitting)
            }
        }
    }
}

/**
 * Uploads one picked image and stores its URL in the licence or authorization-letter state; target
 * "license" selects the licence and any other value selects the letter.
 */
private suspend fun upload(
    target: String,
    context: Context,
    uri: Uri,
    licenseImage: MutableState<String>,
    authLetterImage: MutableState<String>,
    uploading: MutableState<Boolean>
) {
    try {
        // The stream is read on the IO dispatcher; a null stream from the resolver becomes an
        // error, which is then shown as a message by the catch below.
        val bytes = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } ?: error("读取图片失败")
        val fileName = if (target == "license") "business_license.jpg" else "authorization_letter.jpg"
        val uploaded = APIClient.uploadImage(bytes, fileName)
        if (target == "license") {
            licenseImage.value = uploaded.url
        } else {
            authLetterImage.value = uploaded.url
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        AccountSwitcher.showMessage(exception.message?.ifBlank { null } ?: "上传失败，请检查网络后重试")
    } finally {
        // Re-enables the upload and submit buttons whether the upload worked, failed or was
        // cancelled.
        uploading.value = false
    }
}

/** Claim statuses as the server names them, with their labels. */
private val claimStatusLabels = mapOf("pending" to "审核中", "approved" to "已通过", "rejected" to "未通过")

/**
 * 认领企业：搜索企业、选中后上传营业执照（必填）与授权书、填写备注后提交，审核结果在「我的认领」里显示；
 * 审核通过后可在切换企业里切到该企业账号。
 */
@Composable
fun ClaimCompanyScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val keyword = remember { mutableStateOf("") }
    val results = remember { mutableStateOf<List<ClaimableCompany>>(emptyList()) }
    val searched = remember { mutableStateOf(false) }
    val selected = remember { mutableStateOf<ClaimableCompany?>(null) }
    val licenseImage = remember { mutableStateOf("") }
    val authLetterImage = remember { mutableStateOf("") }
    val remark = remember { mutableStateOf("") }
    val mine = remember { mutableStateOf<List<MyCompanyClaim>>(emptyList()) }
    val submitting = remember { mutableStateOf(false) }
    // True while an image upload runs; it disables both upload buttons and makes the submit button
    // ignore taps.
    val uploading = remember { mutableStateOf(false) }
    // "license" or "auth": which picture the image picker is for; null while it is closed.
    val uploadTarget = remember { mutableStateOf<String?>(null) }
    val toast = remember { mutableStateOf<String?>(null) }

    // The toast's dismiss callback clears the text, so the same message can be shown again later.
    ShowToast(toast.value) { toast.value = null }
    // Every message emitted on AccountSwitcher.messages becomes the toast, including those sent by
    // the helpers above.
    LaunchedEffect(Unit) { AccountSwitcher.messages.collect { toast.value = it } }
    // On opening and after each submission: my claims anew; a submitted claim also ends the search.
    LaunchedEffect(submitting.value) {
        if (submitting.value) return@LaunchedEffect
        // Only after a successful submission are both the selection and results empty, so this
        // hides the "no companies found" line; after a failed one the selection stays and searched
        // is left alone.
        if (selected.value == null && results.value.isEmpty()) searched.value = false
        // A failed load keeps the list already shown.
        mine.value = runCatching { AccountLinkApi.loadMyClaims() }.getOrDefault(mine.value)
    }
    // The picker is visible exactly while uploadTarget is non-null; closing it or picking an image
    // sets it back to null.
    ImageSourcePicker(
        visible = uploadTarget.value != null,
        onDismiss = { uploadTarget.value = null },
        onSelected = { uri ->
            val target = uploadTarget.value ?: "license"
            uploadTarget.value = null
            uploading.value = true
            scope.launch { upload(target, context, uri, licenseImage, authLetterImage, uploading) }
        },
        onError = { toast.value = it },
    )

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("认领企业", onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            SectionCard {
                Text("搜索要认领的企业", fontSize = 15.sp, color = AppColors.textPrimary)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        keyword.value, { keyword.value = it.take(50) }, label = { Text("企业名称") },
                        singleLine = true, modifier = Modifier.weight(1f),
                    )
                    Button(onClick = {
                        val text = keyword.value.trim()
                        if (text.isEmpty()) {
                            toast.value = "请输入企业名称"
                        } else scope.launch {
                            try {
                                // A successful search replaces the results; a failed one leaves
                                // the previous results and only shows a toast.
                                results.value = AccountLinkApi.searchCompanies(text)
                                searched.value = true
                            } catch (e: Exception) {
                                toast.value = e.message?.ifBlank { null } ?: "搜索失败，请重试"
                            }
                        }
                    }, modifier = Modifier.padding(start = 8.dp)) { Text("搜索") }
                }
                // Shown only after a search has run and returned nothing, not before the first
                // search.
                if (searched.value && results.value.isEmpty()) Text("没有找到相关企业", fontSize = 13.sp, color = AppColors.textTertiary)
                results.value.forEach { company ->
                    val chosen = selected.value?.id == company.id
                    Row(
                        // RecruiterMultiAction kind 4: a company under review is refused; another company clears the claim's fields.
                        Modifier.fillMaxWidth().clickable {
                            RecruiterMultiAction(company, selected, licenseImage, authLetterImage, remark, 4).invoke()
                        }.padding(vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(company.name.orEmpty(), fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
                        // A pending claim shows its tag even on the selected row, because it is
                        // checked first.
                        when {
                            company.isClaimPending -> ColoredTag("审核中", AppColors.textTertiary, AppColors.bgInput)
                            chosen -> ColoredTag("已选择", Color.White, AppColors.brandAction)
                        }
                    }
                }
            }
            val current = selected.value
            // The claim form exists only while a company is selected.
            if (current != null) SectionCard {
                Text("认领「${current.name.orEmpty()}」", fontSize = 15.sp, color = AppColors.textPrimary)
                // Disabled during an upload, so a second image cannot be picked while one is still
                // being sent.
                OutlinedButton(onClick = { StateResetAction(8, uploadTarget)() }, enabled = !uploading.value, modifier = Modifier.fillMaxWidth()) {
                    Text(if (licenseImage.value.isEmpty()) "上传营业执照（必填）" else "营业执照已上传，点此更换")
                }
                OutlinedButton(onClick = { StateResetAction(10, uploadTarget)() }, enabled = !uploading.value, modifier = Modifier.fillMaxWidth()) {
                    Text(if (authLetterImage.value.isEmpty()) "上传授权书（选填）" else "授权书已上传，点此更换")
                }
                // The remark is cut to 200 characters.
                OutlinedTextField(remark.value, { remark.value = it.take(200) }, label = { Text("备注（选填）") }, modifier = Modifier.fillMaxWidth())
                Button(
                    onClick = { if (!uploading.value) ScreenDelegateAction(scope, selected, submitting, licenseImage, authLetterImage, remark, results).invoke() },
                    modifier = Modifier.fillMaxWidth().height(46.dp),
                ) { Text(if (submitting.value) "提交中…" else "提交认领") }
            }
            if (mine.value.isNotEmpty()) SectionCard {
                Text("我的认领", fontSize = 15.sp, color = AppColors.textPrimary)
                mine.value.forEach { claim ->
                    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(claim.companyName.orEmpty(), fontSize = 14.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
                        // An unknown status shows as the raw server value; a null status shows as
                        // empty text.
                        val label = claimStatusLabels[claim.status] ?: claim.status.orEmpty()
                        // Only approved claims get white text on the brand colour; every other
                        // status uses the muted pair.
                        ColoredTag(label, if (claim.status == "approved") Color.White else AppColors.textSecondary,
                            if (claim.status == "approved") AppColors.brandAction else AppColors.bgInput)
                    }
                }
            }
        }
    }
}

/** A white rounded card holding one part of the claim form. */
@Composable
fun SectionCard(content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}

/** A small label in [textColor] on [background]. */
@Composable
fun ColoredTag(label: String, textColor: Color, background: Color) {
    Text(
        label, color = textColor, fontSize = 12.sp,
        modifier = Modifier.background(background, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/** Read by the screen's Java parts (StateResetAction) as ClaimCompanyScreenKt.ClaimDefaultFlags. */
const val ClaimDefaultFlags = 0
