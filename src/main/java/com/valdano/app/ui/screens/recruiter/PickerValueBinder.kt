/*
 * Each call casts its argument to NumberPicker and valueState's value to Number, truncating it
 * with toInt, so both must have those types.
 */
package com.valdano.app.ui.screens.recruiter

import android.os.Build
import android.widget.NumberPicker
import androidx.compose.runtime.MutableState

/**
 * 把 valueState 的当前值写入 NumberPicker，并在 API 29 及以上设置文字颜色。
 */
class PickerValueBinder(
    val textColor: Int,
    val valueState: MutableState<*>
) : (Any?) -> Any? {
    override fun invoke(value: Any?) {
        val picker = value as NumberPicker
        picker.value = (valueState.value as Number).toInt()
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(textColor)
        }
    }
}
