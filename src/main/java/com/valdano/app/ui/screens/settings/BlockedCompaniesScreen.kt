/*
 * Shows the companies the user has blocked, loaded from GET /users/me/blocked-companies, and a
 * dialog for adding one more. The list, input, error and submitting flags are remembered states
 * created in BlockedCompaniesScreen; the dialog's add action and blockCompany read and write them.
 * A successful POST replaces the whole list with the list in the server's reply. The
 * Composer-taking label function lets callers with their own Composer draw the section label.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.compose.invokeComposable
import app.ui.theme.AppColors
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 屏蔽列表里的一家公司。 */
data class BlockedItem(val companyName: String)

/** 屏蔽公司：被屏蔽公司的招聘者看不到你的简历。GET/POST /users/me/blocked-companies。 */
@Composable
fun BlockedCompaniesScreen(onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val input = remember { mutableStateOf("") }
    val submitting = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }
    val blocked = remember { mutableStateOf<List<String>>(emptyList()) }
    val showAdd = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }

    ShowToast(toast.value) { toast.value = null }
    /**
     * Loads once on entry; if the load fails, the list stays empty and only a toast reports the
     * failure.
     */
    LaunchedEffect(Unit) {
        try {
            blocked.value = APIClient.request<List<String>>(
                "GET", "/users/me/blocked-companies", type = object : TypeToken<List<String>>() {}.type,
            )
        } catch (e: Exception) {
            toast.value = resolveErrorMessage(e, "加载失败")
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("屏蔽公司", onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("屏蔽后，这些公司的招聘者将无法在人才库中看到你的简历。", fontSize = 13.sp, color = AppColors.textSecondary,
                lineHeight = 20.sp, modifier = Modifier.padding(horizontal = 4.dp))
            // Clears any earlier error before opening, so the dialog starts without one.
            TextButton(onClick = { error.value = null; showAdd.value = true }) { Text("+ 添加屏蔽公司", fontSize = 14.sp) }
            // For example, three names give 已屏蔽 3 家.
            BlockedSectionLabel("已屏蔽 ${blocked.value.size} 家")
            if (blocked.value.isEmpty()) {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    Text("还没有屏蔽任何公司", fontSize = 14.sp, color = AppColors.textTertiary)
                }
            } else {
                // Tapping a row only shows a toast with its name; nothing is removed.
                showBlockedCompanies(blocked.value.map { BlockedItem(it) }) { toast.value = "已屏蔽「${it.companyName}」" }
            }
        }
    }

    if (showAdd.value) {
        // Rebuilt on each recomposition while the dialog is shown, so it always sees the current
        // states.
        val add = DeleteOrBlockAction(scope, 1, input, submitting, toast, blocked, showAdd, error)
        AlertDialog(
            onDismissRequest = { if (!submitting.value) showAdd.value = false },
            title = { Text("添加屏蔽公司") },
            text = {
                OutlinedTextField(
                    input.value, { input.value = it.take(50); error.value = null },
                    label = { Text("公司名称") }, singleLine = true,
                    isError = error.value != null,
                    supportingText = error.value?.let { message -> { Text(message) } },
                )
            },
            confirmButton = { TextButton(onClick = { add.invoke() }, enabled = !submitting.value) { Text("屏蔽") } },
            dismissButton = { TextButton(onClick = { showAdd.value = false }) { Text("取消") } },
        )
    }
}

/** 屏蔽公司的卡片列表；点一行交给 [onItemAction]。 */
@Composable
fun showBlockedCompanies(items: List<BlockedItem>, onItemAction: (BlockedItem) -> Unit) {
    Column(Modifier.v2SettingsCard()) {
        items.forEachIndexed { index, item ->
            Text(
                item.companyName, fontSize = 15.sp, color = AppColors.textPrimary,
                modifier = Modifier.fillMaxWidth().heightIn(min = v2SettingsRowMinHeight)
                    .clickable { SettingsAction(0, onItemAction, item).invoke() }
                    .padding(horizontal = 16.dp, vertical = 15.dp),
            )
            // Puts a divider between rows but not after the last one, so a single item gets none.
            if (index < items.lastIndex) HorizontalDivider(Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = AppColors.border)
        }
    }
}

/**
 * Blocks [name] (already trimmed by the caller): POST /users/me/blocked-companies answers the new list.
 */
fun blockCompany(
    scope: CoroutineScope,
    input: MutableState<String>,
    submitting: MutableState<Boolean>,
    toast: MutableState<String?>,
    blocked: MutableState<List<String>>,
    showAdd: MutableState<Boolean>,
    error: MutableState<String?>,
    name: String,
    onDone: (() -> Unit)?,
) {
    // Returns at once while a request is in flight, so a double tap sends only one POST.
    if (submitting.value) return
    // An empty name sets the dialog's error and sends nothing; the dialog stays open.
    if (name.isEmpty()) {
        error.value = "请输入公司名称"
        return
    }
    // Exact string match, so a name that differs only in letter case or spacing passes this check.
    if (name in blocked.value) {
        error.value = "该公司已在屏蔽列表中"
        return
    }
    // Set before launching, so the confirm button and outside dismissal stay disabled for the
    // whole request.
    submitting.value = true
    scope.launch {
        try {
            // The reply replaces the list rather than being appended to it, so the screen shows
            // whatever list the server returns.
            blocked.value = APIClient.request<List<String>>(
                "POST", "/users/me/blocked-companies", body = mapOf("companyName" to name),
                type = object : TypeToken<List<String>>() {}.type,
            )
            input.value = ""
            showAdd.value = false
            toast.value = "已屏蔽「$name」"
            // Runs only after a successful block, once the dialog has been closed.
            onDone?.invoke()
        } catch (e: Exception) {
            // On failure the dialog stays open, with the message under the field and the typed
            // name kept.
            error.value = resolveErrorMessage(e, "屏蔽失败")
        }
        // Placed after the try/catch, so it runs after both success and failure.
        submitting.value = false
    }
}

@Composable
private fun BlockedSectionLabel(text: String) {
    Text(text, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.padding(start = 4.dp))
}

@JvmName("showSectionLabel")
fun blockedSectionLabel(composer: Composer, changed: Int, text: String) =
    invokeComposable(composer, changed) { BlockedSectionLabel(text) }
