/*
 * Shows the form that creates a gig or edits one of the user's own. All field values and picker
 * flags live in a GigPublishState kept for the screen's life. On entry it loads the category list
 * and, when editing, fetches the gig and fills the form, leaving the screen if that fetch fails.
 * Field edits and picker results are written back through GigPublishStateUpdater callbacks, and
 * the pickers are dialogs shown from the state's flags. Submitting validates with problem(), then
 * sends body() with the current browse region, as a PUT for an edit or a POST for a new gig.
 */
package com.valdano.app.ui.screens.common.gig

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.model.GIG_SALARY_UNITS
import com.valdano.app.data.model.GigCategoryNode
import com.valdano.app.data.model.GigJob
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.ZoneOffset

/**
 * Publishes a gig ([type] hire: someone is hired; seek: someone looks for work), or edits one's own
 * ([id] > 0). A form that lacks a title, category or a valid phone says so; once saved, [onDone]
 * opens my gigs of the type.
 */
@Composable
fun GigPublishScreen(type: String, id: Int, onDone: (String) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // An id of 0 or below becomes null, which the rest of the screen reads as a new gig. Any type
    // but "seek" is treated as hire.
    val state = remember { GigPublishState(if (type == "seek") "seek" else "hire", id.takeIf { it > 0 }) }
    val categories = remember { mutableStateOf<List<GigCategoryNode>>(emptyList()) }
    // True while a save request is running; it disables the submit button until the request ends.
    val submitting = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Categories of type "info" are fetched first. Any failure leaves the list empty, and the
        // category picker then shows its no-options text.
        categories.value = runCatching { APIClient.get<List<GigCategoryNode>>("/gig-market/categories", mapOf("type" to "info")) }.getOrNull().orEmpty()
        // Runs only when editing, and only after the category request has finished.
        state.id?.let { gigId ->
            runCatching { APIClient.get<GigJob>("/gig-jobs/$gigId") }
                .onSuccess { state.fill(it) }
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    // Cancellation is rethrown first, so leaving the screen mid-load neither shows
                    // a toast nor calls onBack. Other failures show the ApiException's message or
                    // a generic text, then leave the form, since there is nothing to edit.
                    Toast.makeText(context, (e as? ApiException)?.message ?: "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
                    onBack()
                }
        }
    }
    val submit: () -> Unit = submit@{
        // Validation runs before any request is made, and only the first problem found is shown.
        val problem = state.problem()
        if (problem != null) {
            Toast.makeText(context, problem, Toast.LENGTH_SHORT).show()
            return@submit
        }
        // Set before the coroutine starts, so the button is disabled from the next recomposition
        // on.
        submitting.value = true
        scope.launch {
            try {
                // The region is read at send time, not when the form opened.
                val body = state.body(browseRegionId)
                // The gig returned by the POST is not used; both branches lead to the same success
                // toast and onDone.
                if (state.id != null) APIClient.put("/gig-jobs/${state.id}", body) else APIClient.post<GigJob>("/gig-jobs", body)
                Toast.makeText(context, if (state.id != null) "已保存" else "发布成功", Toast.LENGTH_SHORT).show()
                // onDone receives the form's type, so the caller can open my gigs of that type.
                onDone(state.type)
            } catch (e: ApiException) {
                Toast.makeText(context, e.message ?: "发布失败", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(context, "发布失败，请稍后重试", Toast.LENGTH_SHORT).show()
            } finally {
                // Cleared on success and failure alike, so a failed submit can be tried again.
                submitting.value = false
            }
        }
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        // Edit mode takes priority in the title; otherwise the type picks between the two publish
        // titles.
        ValdanoTopBar(if (state.id != null) "编辑零工" else if (state.type == "seek") "发布找活" else "发布招工", onBack)
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            GigField("标题", state.title, GigPublishStateUpdater(state, 4))
            GigPickerRow("类别", state.selectedOption.ifBlank { "请选择" }) { state.setShowOptionPicker(true) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                GigField("薪资", state.salaryAmount, GigPublishStateUpdater(state, 10), KeyboardType.Decimal, Modifier.weight(1f))
                // Shows the label of the unit whose value matches the state, or an empty string
                // when no unit matches.
                GigPickerRow("单位", GIG_SALARY_UNITS.firstOrNull { it.value == state.salaryUnit }?.label.orEmpty(), Modifier.weight(1f)) {
                    state.setShowSalaryUnitPicker(true)
                }
            }
            GigField("人数", state.headcount, GigPublishStateUpdater(state, 6), KeyboardType.Number)
            GigField("地点", state.address, GigPublishStateUpdater(state, 5))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                GigPickerRow("开始日期", state.startDate.ifBlank { "请选择" }, Modifier.weight(1f)) { state.setShowStartDatePicker(true) }
                GigPickerRow("结束日期", state.endDate.ifBlank { "请选择" }, Modifier.weight(1f)) { state.setShowEndDatePicker(true) }
            }
            GigField("联系人", state.contactName, GigPublishStateUpdater(state, 7))
            GigField("联系电话", state.contactPhone, GigPublishStateUpdater(state, 8), KeyboardType.Phone)
            // The only multi-line field; all the others keep singleLine's default of true.
            GigField("描述", state.description, GigPublishStateUpdater(state, 9), singleLine = false)
        }
        // Bound to submitting, so the button is disabled while a save is running.
        Button(
            onClick = submit,
            enabled = !submitting.value,
            colors = ButtonDefaults.buttonColors(containerColor = GigBrand),
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) { Text(if (state.id != null) "保存" else "发布") }
    }
    // The dialogs sit outside the Column and are driven by the state's flags. Dismissing one sets
    // its flag back to false.
    if (state.showOptionPicker) {
        GigChoiceDialog("选择类别", categories.value.mapNotNull { it.name }, { state.setShowOptionPicker(false) }) {
            // GigChoiceDialog does not dismiss itself after a pick, so whether the dialog closes
            // depends on the updater.
            GigPublishStateUpdater(state, 1).invoke(it)
        }
    }
    if (state.showSalaryUnitPicker) {
        // The dialog lists labels, so the picked label is mapped back to its index in
        // GIG_SALARY_UNITS before it is written. Because the options come from that same list, the
        // index is always found.
        GigChoiceDialog("薪资单位", GIG_SALARY_UNITS.map { it.label }, { state.setShowSalaryUnitPicker(false) }) { label ->
            GigPublishStateUpdater(state, 2).invoke(GIG_SALARY_UNITS.indexOfFirst { it.label == label })
        }
    }
    // Both date dialogs hand a LocalDate to the updater, which decides how it is stored as text.
    if (state.showStartDatePicker) GigDateDialog({ state.setShowStartDatePicker(false) }) { GigPublishStateUpdater(state, 0).invoke(it) }
    if (state.showEndDatePicker) GigDateDialog({ state.setShowEndDatePicker(false) }) { GigPublishStateUpdater(state, 3).invoke(it) }
}

/**
 * onChange is typed Any? to Any? so the updater objects can be passed straight in. Each new text
 * is forwarded unchanged.
 */
@Composable
private fun GigField(
    label: String,
    value: String,
    onChange: (Any?) -> Any?,
    keyboardType: KeyboardType = KeyboardType.Text,
    modifier: Modifier = Modifier.fillMaxWidth(),
    singleLine: Boolean = true,
) {
    OutlinedTextField(
        value = value,
        onValueChange = { onChange(it) },
        label = { Text(label) },
        singleLine = singleLine,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = modifier,
    )
}

/**
 * A read-only tile standing in for a field whose value comes from a picker; the whole tile is the
 * tap target.
 */
@Composable
private fun GigPickerRow(label: String, value: String, modifier: Modifier = Modifier.fillMaxWidth(), onClick: () -> Unit) {
    Column(modifier.clickable(onClick = onClick).background(AppColors.bgSecondary).padding(12.dp)) {
        Text(label, color = AppColors.textSecondary, fontSize = 12.sp)
        Text(value, color = AppColors.textPrimary, fontSize = 15.sp)
    }
}

/**
 * Tapping an option only calls onPick. The single button, labelled cancel, just dismisses. An
 * empty list shows a placeholder line instead of options.
 */
@Composable
private fun GigChoiceDialog(title: String, options: List<String>, onDismiss: () -> Unit, onPick: (String) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                if (options.isEmpty()) Text("暂无可选项", color = AppColors.textSecondary)
                options.forEach { option -> Text(option, Modifier.fillMaxWidth().clickable { onPick(option) }.padding(vertical = 10.dp)) }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/**
 * Confirming with no day chosen just closes the dialog. Otherwise the selected millis are read at
 * UTC, because the date picker reports the chosen day as midnight UTC; this keeps the picked day
 * the same in every time zone. After onPick the dialog is not closed here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GigDateDialog(onDismiss: () -> Unit, onPick: (java.time.LocalDate) -> Unit) {
    val pickerState = rememberDatePickerState()
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                val millis = pickerState.selectedDateMillis
                if (millis == null) onDismiss() else onPick(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate())
            }) { Text("确定") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    ) { DatePicker(pickerState) }
}
