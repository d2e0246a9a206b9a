/*
 * Collects a company name, contact person and city for a quick company registration, then hands
 * off to job posting through onContinueJobPost. On first composition a LaunchedEffect loads the
 * region list and either skips the form for users who already have or pre-registered a company, or
 * preselects a city from BrowseRegionStore. The loadingRegions flag keeps the city picker and the
 * initial load from running overlapping region loads. Submitting validates the trimmed input,
 * calls createCompanyDraftAndLogin and shows a blocking overlay while it runs.
 * fetchCompanyQuickRegisterEnabled reads a site setting from the API and treats any failure as
 * disabled.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.compose.MobileOptionPicker
import app.ui.compose.ShowToast
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.data.store.RegionTreeNode
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Key read from the site-settings map; only the exact string "true" under it counts as enabled.
 */
private const val COMPANY_QUICK_REGISTER_KEY = "companyQuickRegisterEnabled"

/**
 * 企业快速注册页：收集企业名称、联系人和所在城市。
 */
@Composable
fun CompanyQuickScreen(
    userStore: UserStore,
    loggedIn: Boolean,
    phoneNumber: String,
    onBack: () -> Unit,
    onContinueJobPost: () -> Unit,
    onNavigateLogin: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()

    // The typed text and the chosen city use rememberSaveable so they survive recreation; the
    // loaded list and the flags below use plain remember and start fresh.
    var companyName by rememberSaveable { mutableStateOf("") }
    var contactName by rememberSaveable { mutableStateOf("") }
    var selectedCityId by rememberSaveable { mutableStateOf<Int?>(null) }
    var cities by remember { mutableStateOf<List<RegionTreeNode>>(emptyList()) }
    var loadingRegions by remember { mutableStateOf(false) }
    var showPicker by remember { mutableStateOf(false) }
    var submitting by remember { mutableStateOf(false) }
    var toastMessage by remember { mutableStateOf<String?>(null) }
    var alertMessage by remember { mutableStateOf<String?>(null) }

    // 加载城市列表；正在加载时直接返回当前列表是否可用
    suspend fun loadRegionOptions(showToast: Boolean): Boolean {
        // Re-entry guard: a call made while a load runs returns at once, reporting whether the
        // current list is non-empty, without waiting for the running load.
        if (loadingRegions) return cities.isNotEmpty()
        loadingRegions = true
        val loaded = try {
            // Always forces a refresh. An exception clears the list, and a successful but empty
            // result also counts as not loaded.
            cities = RegionDataStore.buildTree(RegionDataStore.loadRegions(forceRefresh = true))
            cities.isNotEmpty()
        } catch (e: Exception) {
            cities = emptyList()
            false
        } finally {
            // Runs in finally so the flag is cleared even when the load throws or the coroutine is
            // cancelled.
            loadingRegions = false
        }
        // Only user-triggered reloads pass true; the initial load reports its own failure from the
        // LaunchedEffect.
        if (showToast) {
            toastMessage = if (loaded) "地区已加载，请重新选择" else "地区加载失败，请稍后重试"
        }
        return loaded
    }

    // Clearing toastMessage on dismiss lets the same text be shown again later.
    ShowToast(message = toastMessage, onDismiss = { toastMessage = null })

    BackHandler { onBack() }

    // Keyed on Unit, so it runs once each time the screen enters composition. The region load
    // finishes before the company check, so even users who are sent straight on wait for it.
    LaunchedEffect(Unit) {
        val regionsReady = coroutineScope {
            loadRegionOptions(showToast = false)
        }

        // Users who already have a company or are pre-registered skip the form entirely.
        if (userStore.hasCompany.value || userStore.isCompanyPreRegistered) {
            onContinueJobPost()
        } else if (regionsReady && selectedCityId == null) {
            val currentCityId = BrowseRegionStore.state.value.cityId?.toInt()
            val currentNode = currentCityId?.let { BrowseRegionStore.findRegionNode(it, cities) }
            val cityIds = cities.map { it.id }
            // A browse node with a positive id wins, otherwise the first loaded id. Example: ids
            // [1, 2, 3] and a browse node id 5 give fallback 5, which the next line rejects,
            // leaving no selection; with no browse node the fallback is 1.
            val fallbackId = currentNode?.id?.takeIf { it > 0 } ?: cityIds.firstOrNull()
            selectedCityId = fallbackId?.takeIf { it in cityIds }
        } else if (!regionsReady) {
            toastMessage = "地区加载失败，请稍后重试"
        }
    }

    // The dismiss request does nothing, so the dialog can only be closed by its button, which also
    // continues to job posting.
    alertMessage?.let { message ->
        AlertDialog(
            onDismissRequest = { },
            title = { Text("提示") },
            text = { Text(message) },
            confirmButton = {
                Button(
                    onClick = {
                        alertMessage = null
                        onContinueJobPost()
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.brandAction,
                        contentColor = Color.White,
                    ),
                ) {
                    Text("去完善")
                }
            },
        )
    }

    val cityNames = cities.map { it.name }
    // indexOfFirst gives -1 when nothing matches; coercing to 0 makes the picker start on the
    // first item.
    val selectedCityIndex = cities.indexOfFirst { it.id == selectedCityId }.coerceAtLeast(0)

    MobileOptionPicker(
        visible = showPicker,
        title = "所在城市",
        items = cityNames,
        selectedIndex = selectedCityIndex,
        onDismiss = { showPicker = false },
        onConfirm = { index ->
            selectedCityId = cities.getOrNull(index)?.id
            showPicker = false
        },
    )

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColors.bgWhite),
        ) {
        ValdanoTopBar(title = "", onBack = onBack)

        // weight(1f) gives the scrolling form the remaining height so the button stays at the
        // bottom; tapping empty space clears focus without a ripple.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { focusManager.clearFocus() },
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 4.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    "企业基本信息",
                    color = AppColors.textPrimary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    "先留下企业名称和联系人，下一步再完善资料",
                    color = AppColors.textSecondary,
                    fontSize = 13.sp,
                    lineHeight = 19.sp,
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(0.5.dp, AppColors.border, RoundedCornerShape(4.dp))
                    .padding(horizontal = 14.dp),
            ) {
                FormField("企业名称", companyName, "请输入企业名称", true) { companyName = it }
                HorizontalDivider(thickness = 0.5.dp, color = AppColors.border)
                FormField("联系人", contactName, "请输入联系人姓名", true) { contactName = it }
                HorizontalDivider(thickness = 0.5.dp, color = AppColors.border)
                // Empty when no city is chosen or the chosen id is not in the current list, so the
                // placeholder shows.
                val cityText = cities.firstOrNull { it.id == selectedCityId }?.name.orEmpty()
                PickerField(
                    label = "* 所在城市",
                    value = cityText,
                    placeholder = "请选择企业所在城市",
                    onClick = {
                        focusManager.clearFocus()
                        if (cities.isEmpty() && !loadingRegions) {
                            scope.launch {
                                loadRegionOptions(showToast = true)
                                if (cities.isNotEmpty()) showPicker = true
                            }
                        } else if (!loadingRegions && cities.isNotEmpty()) {
                            showPicker = true
                        } else if (cities.isEmpty()) {
                            toastMessage = "地区加载失败，请稍后重试"
                        }
                    },
                )
            }

            // Masks only exactly eleven digits, e.g. 13812345678 becomes 138****5678; any other
            // value leaves the number out of the hint.
            val maskedPhone = if (phoneNumber.matches(Regex("^\\d{11}$"))) {
                phoneNumber.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
            } else {
                ""
            }
            val phoneHint = buildString {
                append("联系电话将使用您的登录手机号")
                if (maskedPhone.isNotEmpty()) append("（$maskedPhone）")
                append("，无需填写。")
            }
            Text(
                text = "${phoneHint}企业地址、简介、营业执照等资料在下一步填写。",
                color = AppColors.textSecondary,
                fontSize = 12.sp,
                lineHeight = 19.sp,
                modifier = Modifier.padding(horizontal = 4.dp),
            )
        }

        // Half-dp strip with a light shadow separating the scrolling form from the fixed button.
        Box(
            Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .shadow(
                    6.dp, RectangleShape,
                    ambientColor = Color.Black.copy(alpha = 0.05f),
                    spotColor = Color.Black.copy(alpha = 0.05f),
                )
                .background(AppColors.adaptiveColor(0xFFF0F0F0))
        )

        // Repeat taps are ignored while submitting, and the login check comes before any field
        // validation.
        Button(
            onClick = {
                if (submitting) return@Button
                if (!loggedIn) {
                    onNavigateLogin()
                    return@Button
                }
                val name = companyName.trim()
                val user = contactName.trim()
                val cityId = selectedCityId
                when {
                    name.isEmpty() -> {
                        toastMessage = "请填写企业名称"
                        return@Button
                    }
                    user.isEmpty() -> {
                        toastMessage = "请填写联系人"
                        return@Button
                    }
                    cityId == null -> {
                        toastMessage = "请选择企业所在城市"
                        return@Button
                    }
                }

                submitting = true
                scope.launch {
                    try {
                        // onContinueJobPost runs only if this call returns normally; any exception
                        // skips it.
                        createCompanyDraftAndLogin(
                            companyName = name,
                            contactPerson = user,
                            cityId = cityId,
                            userStore = userStore,
                        )
                        onContinueJobPost()
                    } catch (e: Exception) {
                        // This one exact message opens the dialog instead of a toast; any other
                        // exception shows its message, or the generic text when the message is
                        // null.
                        if (e.message == "COMPANY_QUICK_REGISTER_DISABLED") {
                            alertMessage = "当前暂未开启企业快速发布，请完善企业资料后继续"
                        } else {
                            toastMessage = e.message ?: "提交失败"
                        }
                    } finally {
                        // Cleared in finally so the button and overlay recover after both success
                        // and failure.
                        submitting = false
                    }
                }
            },
            enabled = !submitting,
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.bgWhite)
                .padding(horizontal = 20.dp, vertical = 10.dp)
                .navigationBarsPadding()
                .height(48.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.brandAction,
                contentColor = Color.White,
                disabledContainerColor = AppColors.brandDisabledContainer,
                disabledContentColor = AppColors.brandDisabledContent,
            ),
        ) {
            if (submitting) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            } else {
                Text("下一步")
            }
        }
        }

        if (submitting) {
            // The full-screen dim with a no-op clickable absorbs touches, blocking the form and
            // button while a submission runs.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.30f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier
                        .background(AppColors.bgWhite, RoundedCornerShape(12.dp))
                        .padding(horizontal = 24.dp, vertical = 18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = AppColors.brand,
                        strokeWidth = 2.dp,
                    )
                    Text(
                        text = "提交中...",
                        color = AppColors.textPrimary,
                        fontSize = 13.sp,
                    )
                }
            }
        }
    }
}

suspend fun fetchCompanyQuickRegisterEnabled(): Boolean {
    // A request or parsing failure yields null and then an empty map, so the flag reads as
    // disabled instead of throwing.
    val settings = runCatching {
        APIClient.get<Map<String, String>>("/system/site-settings")
    }.getOrNull().orEmpty()
    return settings[COMPANY_QUICK_REGISTER_KEY] == "true"
}
