/*
 * Holds the publish form's field values and picker flags as separate Compose state holders, each
 * with a read-only getter and a setter. Composables that read a field recompose when it changes.
 * fill() copies an existing gig into the fields for editing. problem() checks the form before
 * sending, and body() turns the text into the request map, with numbers parsed, text trimmed and
 * blank dates sent as null.
 */
package com.valdano.app.ui.screens.common.gig

import androidx.compose.runtime.mutableStateOf
import com.valdano.app.data.model.GIG_SALARY_UNITS
import com.valdano.app.data.model.GigJob

/**
 * The publish form of a gig ([type] hire or seek; [id] when an own gig is edited). Each field is
 * Compose state, written through its setter (GigPublishStateUpdater).
 */
internal class GigPublishState(val type: String, val id: Int?) {
    private val titleState = mutableStateOf("")
    private val selectedOptionState = mutableStateOf("")
    private val salaryAmountState = mutableStateOf("")
    /**
     * The unit starts as the first entry of GIG_SALARY_UNITS, so the form has a unit even if the
     * picker is never opened. fill falls back to the same value.
     */
    private val salaryUnitState = mutableStateOf(GIG_SALARY_UNITS.first().value)
    private val headcountState = mutableStateOf("")
    private val addressState = mutableStateOf("")
    private val startDateState = mutableStateOf("")
    private val endDateState = mutableStateOf("")
    private val contactNameState = mutableStateOf("")
    private val contactPhoneState = mutableStateOf("")
    private val descriptionState = mutableStateOf("")
    /**
     * These flags only control which picker dialog the screen shows; body() never sends them.
     */
    private val showOptionPickerState = mutableStateOf(false)
    private val showSalaryUnitPickerState = mutableStateOf(false)
    private val showStartDatePickerState = mutableStateOf(false)
    private val showEndDatePickerState = mutableStateOf(false)

    /**
     * Each getter reads the state's value, which is what lets a reading composable subscribe to
     * changes.
     */
    val title get() = titleState.value
    val selectedOption get() = selectedOptionState.value
    val salaryAmount get() = salaryAmountState.value
    val salaryUnit get() = salaryUnitState.value
    val headcount get() = headcountState.value
    val address get() = addressState.value
    val startDate get() = startDateState.value
    val endDate get() = endDateState.value
    val contactName get() = contactNameState.value
    val contactPhone get() = contactPhoneState.value
    val description get() = descriptionState.value
    val showOptionPicker get() = showOptionPickerState.value
    val showSalaryUnitPicker get() = showSalaryUnitPickerState.value
    val showStartDatePicker get() = showStartDatePickerState.value
    val showEndDatePicker get() = showEndDatePickerState.value

    fun setTitle(value: String) { titleState.value = value }
    fun setSelectedOption(value: String) { selectedOptionState.value = value }
    fun setSalaryAmount(value: String) { salaryAmountState.value = value }
    fun setSalaryUnit(value: String) { salaryUnitState.value = value }
    fun setHeadcount(value: String) { headcountState.value = value }
    fun setAddress(value: String) { addressState.value = value }
    fun setStartDate(value: String) { startDateState.value = value }
    fun setEndDate(value: String) { endDateState.value = value }
    fun setContactName(value: String) { contactNameState.value = value }
    fun setContactPhone(value: String) { contactPhoneState.value = value }
    fun setDescription(value: String) { descriptionState.value = value }
    fun setShowOptionPicker(value: Boolean) { showOptionPickerState.value = value }
    fun setShowSalaryUnitPicker(value: Boolean) { showSalaryUnitPickerState.value = value }
    fun setShowStartDatePicker(value: Boolean) { showStartDatePickerState.value = value }
    fun setShowEndDatePicker(value: Boolean) { showEndDatePickerState.value = value }

    /** Fills the form from an own gig being edited. */
    fun fill(gig: GigJob) {
        setTitle(gig.title.orEmpty())
        setSelectedOption(gig.category.orEmpty())
        // Whole amounts drop the fraction so the field looks as the user would type it: 120.0
        // shows as "120", while 12.5 stays "12.5". A null amount leaves the field empty.
        setSalaryAmount(gig.salaryAmount?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }.orEmpty())
        setSalaryUnit(gig.salaryUnit ?: GIG_SALARY_UNITS.first().value)
        setHeadcount(gig.headcount?.toString().orEmpty())
        setAddress(gig.address.orEmpty())
        // Dates are kept as the strings the server returned.
        setStartDate(gig.startDate.orEmpty())
        setEndDate(gig.endDate.orEmpty())
        setContactName(gig.contactName.orEmpty())
        setContactPhone(gig.contactPhone.orEmpty())
        setDescription(gig.description.orEmpty())
    }

    /** The first thing the form lacks, or null when it can be sent. */
    fun problem(): String? = when {
        title.isBlank() -> "请填写标题"
        selectedOption.isBlank() -> "请选择类别"
        contactPhone.isBlank() -> "请填写联系电话"
        !isContactPhone(contactPhone) -> "联系电话格式不正确"
        // Only checked when both dates are set. The dates compare as strings, which matches day
        // order only when both share the same zero-padded year-month-day form; in that form a day
        // "09" sorts before "10".
        startDate.isNotBlank() && endDate.isNotBlank() && endDate < startDate -> "结束日期不能早于开始日期"
        else -> null
    }

    /**
     * Title, address, contact name and description are trimmed, while category and salary unit go
     * as stored. Amount and headcount are parsed: "12.5" becomes 12.5, and blank or unparsable
     * text such as "abc" becomes null. Headcount needs a whole number, so "2.5" becomes null as
     * well. Blank dates become null, and the phone goes through stripPhoneSeparators.
     */
    fun body(regionId: Int?): Map<String, Any?> = mapOf(
        "type" to type,
        "title" to title.trim(),
        "category" to selectedOption,
        "salaryAmount" to salaryAmount.toDoubleOrNull(),
        "salaryUnit" to salaryUnit,
        "headcount" to headcount.toIntOrNull(),
        "address" to address.trim(),
        "startDate" to startDate.ifBlank { null },
        "endDate" to endDate.ifBlank { null },
        "contactName" to contactName.trim(),
        "contactPhone" to stripPhoneSeparators(contactPhone),
        "description" to description.trim(),
        "regionId" to regionId,
    )
}
