package com.valdano.app.ui.screens.recruiter

/** 输入中的数字，如验证码、编号：其他字符都去掉，"12a3-4" 得 "1234"。 */
internal fun extractNumericCode(text: String): String = text.filter { it.isDigit() }

/** 多选标签：已选的取消，未选的加上。 */
internal fun toggleItem(item: String, selected: Set<String>): Set<String> =
    if (item in selected) selected - item else selected + item
