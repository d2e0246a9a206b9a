/*
 * Renders the privacy-settings page, which loads the user's settings and, for job seekers only,
 * the number of blocked companies from the API, and saves each change as a partial PUT. Every
 * switch or picker updates the in-memory settings at once, then sends only the changed field. The
 * server's reply replaces the whole settings object, and a failed save runs a revert supplied for
 * that field. The isRecruiter flag picks the sections: seekers get visibility switches and a
 * blocked-companies link, and recruiters get a bottom sheet to choose how their name is shown.
 * Shared row composables are also exposed through internal wrappers, and privacyToggleAction gives
 * the same optimistic save to callers that keep settings in MutableState objects.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ui.compose.AppModalBottomSheet
import app.ui.compose.ValdanoTopBar
import app.ui.compose.ShowToast
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacySettingsScreen(
    isRecruiter: Boolean,
    onNavigate: (String) -> Unit,
    onBack: () -> Unit
) {
    // Starts from the PrivacySettings() defaults, so the switches show those defaults until the
    // GET returns, or for good if it fails.
    var settings by remember { mutableStateOf(PrivacySettings()) }
    // Stays 0 for recruiters and when every fetch fails; it feeds the "已屏蔽 $blockedCompanyCount 家"
    // subtitle.
    var blockedCompanyCount by remember { mutableStateOf(0) }
    var showHrDisplayPicker by remember { mutableStateOf(false) }
    // A non-null value is shown by ShowToast, whose callback sets it back to null so the same text
    // can be shown again later.
    var toast by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Saves a partial settings patch; the caller's revert restores the optimistic change on failure
    fun saveField(patch: Map<String, Any?>, revert: () -> Unit) {
        // Runs in the screen's remembered scope, so each save belongs to this composition rather
        // than to the click handler.
        scope.launch {
            try {
                // The whole object from the reply replaces local state, so any field the server
                // changes also shows up, not just the patched one.
                settings = APIClient.request(
                    "PUT",
                    "/users/privacy-settings",
                    body = patch,
                    type = object : TypeToken<PrivacySettings>() {}.type
                )
            } catch (error: Exception) {
                // Every caller in this screen passes a revert that restores its own field and sets
                // the "保存失败" toast, so the error detail is not shown here.
                revert()
            }
        }
    }

    // Keyed on Unit, so the loads run once when the screen enters composition and do not run again
    // if isRecruiter changes.
    LaunchedEffect(Unit) {
        try {
            settings = APIClient.request<PrivacySettings>(
                "GET",
                "/users/privacy-settings",
                type = object : TypeToken<PrivacySettings>() {}.type
            )
        } catch (error: Exception) {
            // On failure the settings keep their earlier value and the error is turned into
            // user-facing text by toErrorMessage.
            toast = toErrorMessage(error, "加载失败")
        }
        if (!isRecruiter) {
            // runCatching drops any failure, so the count keeps its last value; it is the list
            // size, so each entry counts once, duplicates included.
            runCatching {
                val list = APIClient.request<List<String>>(
                    "GET",
                    "/users/me/blocked-companies",
                    type = object : TypeToken<List<String>>() {}.type
                )
                blockedCompanyCount = list.size
            }
        }
    }

    // Keyed on isRecruiter so the observer is rebuilt with the current role. Adding it while the
    // screen is already resumed replays ON_RESUME, so this also fetches on first show, alongside
    // the LaunchedEffect. Later resumes refresh the count after returning from the "blocked_companies"
    // screen.
    DisposableEffect(lifecycleOwner, isRecruiter) {
        // The lambda captures isRecruiter when it is built, which is why the effect is keyed on
        // it.
        val observer = LifecycleEventObserver { _, event ->
                if (event != Lifecycle.Event.ON_RESUME || isRecruiter) return@LifecycleEventObserver
                scope.launch {
                    try {
                        val list = APIClient.request<List<String>>(
                            "GET",
                            "/users/me/blocked-companies",
                            type = object : TypeToken<List<String>>() {}.type
                        )
                        blockedCompanyCount = list.size
                    } catch (_: Throwable) {
                        // keep current
                    }
                }
            }
        // If the owner is already resumed, adding the observer delivers the pending events up to
        // ON_RESUME right away.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removal on dispose or on a key change stops observers piling up on the lifecycle.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    ShowToast(toast) { toast = null }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("隐私设置", onBack = onBack)
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState())
        ) {
            // The role decides the first section: seekers see visibility controls, recruiters see
            // the display-name choice.
            if (!isRecruiter) {
                SettingsSection("求职可见性") {
                    ToggleRow(
                        "联系方式保护",
                        "开启后 HR 必须经\"换电话/微信\"才能看到你的手机号",
                        settings.contactProtection
                    ) { checked ->
                        settings = settings.copy(contactProtection = checked)
                        // The new value is already on screen before the request, and the revert
                        // flips it back with !checked.
                        saveField(mapOf("contactProtection" to checked)) {
                            settings = settings.copy(contactProtection = !checked)
                            toast = "保存失败"
                        }
                    }
                    RowDivider()
                    ToggleRow(
                        "真名脱敏展示",
                        "默认展示\"张先生/李女士\"，交换联系方式后 HR 才看到全名",
                        settings.maskRealName
                    ) { checked ->
                        settings = settings.copy(maskRealName = checked)
                        saveField(mapOf("maskRealName" to checked)) {
                            settings = settings.copy(maskRealName = !checked)
                            toast = "保存失败"
                        }
                    }
                    RowDivider()
                    // The subtitle count is refreshed by the resume observer when the user comes
                    // back from this route.
                    NavRow("屏蔽公司", "已屏蔽 $blockedCompanyCount 家") {
                        onNavigate("blocked_companies")
                    }
                }
            } else {
                SettingsSection("招聘展示") {
                    NavRow(
                        "对求职者展示的称呼",
                        if (settings.hrDisplayPref == "title") "仅职位称呼" else "真实姓名"
                    ) { showHrDisplayPicker = true }
                }
            }

            SettingsSection("通用") {
                ToggleRow("个性化推荐", null, settings.personalizedRecommendation) { checked ->
                    settings = settings.copy(personalizedRecommendation = checked)
                    saveField(mapOf("personalizedRecommendation" to checked)) {
                        settings = settings.copy(personalizedRecommendation = !checked)
                        toast = "保存失败"
                    }
                }
                if (!isRecruiter) {
                    RowDivider()
                    StaticInfoRow(
                        "屏蔽公司浏览不留痕",
                        "访问已屏蔽公司的人/职位时，自动不写入\"浏览记录\""
                    )
                }
            }

            SettingsSection("合规与数据") {
                NavRow("第三方 SDK 和服务列表", null) { onNavigate("third_party_sdk") }
                RowDivider()
                NavRow("应用权限说明", null) { onNavigate("app_permissions") }
            }

            Spacer(Modifier.height(20.dp))
        }
    }

    // The sheet stays in composition only while the flag is true, so its state is created anew on
    // each opening.
    if (showHrDisplayPicker) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        AppModalBottomSheet(
            onDismissRequest = { showHrDisplayPicker = false },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            containerColor = AppColors.bgWhite,
            scrimColor = Color.Black.copy(alpha = 0.45f)
        ) {
            Column {
                // Each pair is the stored hrDisplayPref value and its label; the check mark
                // appears on the row whose value equals the current setting.
                listOf("real" to "真实姓名", "title" to "仅职位称呼（如\"王总 / 人事经理\"）").forEach { (value, label) ->
                    val selected = settings.hrDisplayPref == value
                    Row(
                        Modifier.fillMaxWidth().clickable {
                            // The sheet closes on any tap, but choosing the current value sends no
                            // request.
                            showHrDisplayPicker = false
                            if (settings.hrDisplayPref != value) {
                                // The old string is kept for the revert, because unlike the
                                // boolean switches it cannot be worked out by negating the new
                                // value.
                                val previous = settings.hrDisplayPref
                                settings = settings.copy(hrDisplayPref = value)
                                saveField(mapOf("hrDisplayPref" to value)) {
                                    settings = settings.copy(hrDisplayPref = previous)
                                    toast = "保存失败"
                                }
                            }
                        }.padding(horizontal = 16.dp, vertical = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(label, fontSize = 15.sp, color = AppColors.adaptiveColor(0xFF262626), modifier = Modifier.weight(1f))
                        if (selected) Text("✓", fontSize = 16.sp, color = AppColors.brandText, fontWeight = FontWeight.Bold)
                    }
                    HorizontalDivider(thickness = 0.5.dp, color = AppColors.border)
                }
                // A 4dp band in the page colour sets the cancel row apart from the options.
                Spacer(Modifier.fillMaxWidth().height(4.dp).background(AppColors.bgPrimary))
                // Cancel only closes the sheet and leaves the settings unchanged.
                Row(
                    Modifier.fillMaxWidth().clickable { showHrDisplayPicker = false }.padding(vertical = 14.dp),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text("取消", fontSize = 15.sp, color = AppColors.textSecondary)
                }
            }
        }
    }
}

@Composable
@JvmName("showSettingsSection")
fun SettingsSection(title: String, content: @Composable () -> Unit) {
    // The first padding lies outside v2SettingsCard, which puts space between cards, and the
    // second lies inside it, which insets the title and rows.
    Column(
        Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp).v2SettingsCard()
            .padding(horizontal = 16.dp)
    ) {
        Text(
            title,
            modifier = Modifier.padding(top = 12.dp, bottom = 6.dp),
            fontSize = 12.sp,
            color = AppColors.textTertiary
        )
        content()
    }
}

@Composable
private fun NavRow(title: String, subtitle: String?, onClick: () -> Unit) {
    // clickable comes before heightIn and padding, so the whole padded row reacts to taps, not
    // just the text.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick)
            .heightIn(min = v2SettingsRowMinHeight).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(title, fontSize = 15.sp, color = AppColors.textPrimary)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null subtitle leaves only the chevron on the right.
            subtitle?.let { Text(it, fontSize = 13.sp, color = AppColors.textTertiary) }
            Text("›", fontSize = 14.sp, color = AppColors.textPlaceholder, modifier = Modifier.padding(start = 6.dp))
        }
    }
}

@Composable
private fun ToggleRow(title: String, subtitle: String?, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().heightIn(min = v2SettingsRowMinHeight).padding(vertical = 12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Column(Modifier.weight(1f)) {
            Text(title, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = AppColors.textPrimary)
            // A null or empty subtitle drops both the spacer and the text, so the title sits
            // alone.
            if (!subtitle.isNullOrEmpty()) {
                Spacer(Modifier.height(4.dp))
                Text(subtitle, fontSize = 12.sp, color = AppColors.textTertiary, lineHeight = 18.sp)
            }
        }
        Spacer(Modifier.width(8.dp))
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            // Shrinks the switch's layout footprint to 80%
            modifier = Modifier.layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // For example, a switch measured at 52×32 reports 42×26, since 41.6 and 25.6 round
                // up.
                val width = (placeable.width * 0.8f).roundToInt()
                val height = (placeable.height * 0.8f).roundToInt()
                layout(width, height) {
                    // With those numbers the offsets are (42−52)/2 = −5 and (26−32)/2 = −3, so the
                    // switch is centred and overhangs its smaller slot by that much on each side.
                    placeable.place((width - placeable.width) / 2, (height - placeable.height) / 2)
                }
            },
            colors = SwitchDefaults.colors(
                checkedTrackColor = AppColors.brand,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = AppColors.adaptiveColor(0xFFE5E5E5),
                uncheckedBorderColor = AppColors.adaptiveColor(0xFFD9D9D9)
            )
        )
    }
}

@Composable
private fun RowDivider() { HorizontalDivider(thickness = 0.5.dp, color = AppColors.border) }

@Composable
@JvmName("showStaticInfoRow")
fun StaticInfoRow(title: String, value: String) {
    Column(Modifier.fillMaxWidth().heightIn(min = v2SettingsRowMinHeight).padding(vertical = 12.dp)) {
        Text(title, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = AppColors.textPrimary)
        Spacer(Modifier.height(4.dp))
        Text(value, fontSize = 12.sp, color = AppColors.textTertiary, lineHeight = 18.sp)
    }
}

/** Saves one privacy field for the Java toggles; a failed save runs [rollback] and shows why. */
fun saveField(scope: CoroutineScope, toast: MutableState<String?>, patch: Map<String, Any>, rollback: () -> Unit) {
    // Runs in the caller's scope, so the caller's lifetime bounds the save.
    scope.launch { savePrivacySettings(patch, rollback, toast) }
}

private fun toErrorMessage(error: Exception, defaultMessage: String): String {
    // Anything that is not an ApiException gets the default text.
    val api = error as? ApiException ?: return defaultMessage
    // Network errors and negative codes are checked first, so they never reach the status mapping
    // below.
    if (api.isNetworkError || api.code < 0) return defaultMessage
    return when {
        api.code == 401 -> "登录已过期"
        api.code == 429 -> "操作太频繁，请稍后再试"
        api.code in 500..599 -> "服务暂时不可用，请稍后重试"
        // A 404 whose message is the generic "服务器错误(" form, for example "服务器错误(404)", becomes
        // "请求的资源不存在"; a 404 with its own message falls through to the else branch.
        api.code == 404 && api.message.orEmpty().startsWith("服务器错误(") -> "请求的资源不存在"
        else -> {
            val message = api.message
            // A server message is shown only when it is non-blank and not the generic form; a 400
            // carrying "服务器错误(400)" shows "操作失败，请稍后重试".
            if (!message.isNullOrBlank() && !message.startsWith("服务器错误(")) message else "操作失败，请稍后重试"
        }
    }
}

/** A row that opens a picker or page; [value] shows the current choice. */
@Composable
internal fun drawNavRow(title: String, value: String, onClick: () -> Unit) = NavRow(title, value, onClick)

@Composable
internal fun drawToggleRow(title: String, subtitle: String?, checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    ToggleRow(title, subtitle, checked, onCheckedChange)

@Composable
internal fun addRowDivider() = RowDivider()

/** The seeker's note that browsing leaves no trace for companies the seeker has blocked. */
@Composable
internal fun browsingNoTraceInfoRow() =
    StaticInfoRow("无痕浏览", "浏览已屏蔽企业的职位时，对方不会收到你的访问记录")

/** The privacy switches that [privacyToggleAction] saves one at a time. */
enum class PrivacyToggle(val field: String) {
    // Each field string is the JSON key sent in the patch, so it has to match the server's field
    // name.
    PERSONALIZED("personalizedRecommendation"),
    ONLINE_HIDDEN("hideOnlineStatus"),
}

/** Shows the switch at once and saves it; a failed save puts the old settings back. */
internal fun CoroutineScope.privacyToggleAction(
    settings: MutableState<PrivacySettings>,
    toast: MutableState<String?>,
    toggle: PrivacyToggle,
): (Boolean) -> Unit = { checked ->
    val previous = settings.value
    settings.value = when (toggle) {
        // The when has no else branch, so adding a PrivacyToggle entry needs a matching branch
        // here.
        PrivacyToggle.PERSONALIZED -> previous.copy(personalizedRecommendation = checked)
        // The snapshot is taken before this copy, so the rollback restores the whole earlier
        // object, not just this one field.
        PrivacyToggle.ONLINE_HIDDEN -> previous.copy(hideOnlineStatus = checked)
    }
    saveField(this, toast, mapOf(toggle.field to checked)) { settings.value = previous }
}
