package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import widgets.CompanyCategorySearchPicker
import widgets.MobileOptionPicker

fun unwrapStringState(state: MutableState<String>): String = state.value

@Composable
private fun DropdownField(
    label: String,
    value: String,
    options: List<String>,
    placeholder: String = "请选择企业规模",
    searchable: Boolean = false,
    onSelect: (String) -> Unit,
) {
    // One flag drives both the picker's visibility and the field's click, so a tap opens whichever
    // picker the searchable flag selects.
    val showPicker = remember { mutableStateOf(false) }
    val pickerOptions = options
    // A value not found in options, such as an empty one, opens the non-searchable picker on the
    // first entry (index 0).
    val currentIndex = options.indexOf(value).takeIf { it >= 0 } ?: 0
    // Keyed on options and onSelect, so the callback is rebuilt whenever the caller passes a new
    // list or lambda.
    val dismissSelect = remember(options, onSelect) {
        { selectedValue: String ->
            val selectedIndex = pickerOptions.indexOfFirst { it == selectedValue }
            // A selection not found in pickerOptions is dropped without calling onSelect, but the
            // picker still closes below.
            if (selectedIndex >= 0) {
                onSelect(pickerOptions[selectedIndex])
            }
            // Closing here as well as in onDismiss means every choice hides the picker.
            showPicker.value = false
        }
    }

    if (searchable) {
        CompanyCategorySearchPicker(
            visible = showPicker.value,
            options = pickerOptions,
            currentIndex = options.indexOf(value),
            onDismiss = { showPicker.value = false },
            onSelect = dismissSelect
        )
    } else {
        MobileOptionPicker(
            visible = showPicker.value,
            title = label.removePrefix("* "),
            options = pickerOptions,
            currentIndex = currentIndex,
            onDismiss = { showPicker.value = false },
            onSelect = dismissSelect
        )
    }

    PickerField(
        title = label,
        value = value,
        placeholder = placeholder,
        onClick = { showPicker.value = true }
    )
}

fun unwrapModelState(state: MutableState<l1.k>): l1.k = state.value

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ExtraCertificatesCard(
    images: List<String>,
    onAdd: () -> Unit,
    onPreview: (String) -> Unit,
    onRemove: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite, RoundedCornerShape(12.dp))
            .padding(horizontal = 4.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("其他资质上传", color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.width(8.dp))
            Text("选填", color = AppColors.textTertiary, fontSize = 11.sp)
        }
        Text("如营业相关资质证书，可上传提升企业可信度", color = AppColors.textTertiary, fontSize = 12.sp)
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            maxItemsInEachRow = 3
        ) {
            extraCertificatesItems(
                images = images,
                onPreview = onPreview,
                onRemove = onRemove,
                onAdd = onAdd
            )
        }
    }
}

fun unwrapTextState(state: MutableState<String>): String = state.value

@Composable
fun FormField(
    label: String,
    value: String,
    placeholder: String,
    required: Boolean = false,
    onValueChange: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MiniProgramFieldLabel(if (required) "* $label" else label)
        Spacer(modifier = Modifier.height(8.dp))
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(AppColors.bgInput, RoundedCornerShape(4.dp))
                .padding(horizontal = 12.dp),
            textStyle = TextStyle(color = AppColors.textPrimary, fontSize = 14.sp),
            singleLine = true,
            cursorBrush = SolidColor(AppColors.cursorColor),
            decorationBox = { innerTextField ->
                // Shows the placeholder while the field is empty
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                    if (value.isEmpty()) {
                        Text(placeholder, color = AppColors.textTertiary, fontSize = 14.sp)
                    }
                    // Drawn after the placeholder, so the typed text and cursor sit on top of it
                    // in the Box.
                    innerTextField()
                }
            }
        )
    }
}

fun unwrapListState(state: MutableState<List<*>>): List<*> = state.value
