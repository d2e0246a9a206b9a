/*
 * Screens job position id and name pairs. An entry is rejected when its id is missing or not
 * positive, or when its name is blank, matches a fixed set of placeholder names, or ends with the
 * "other related position" pattern. toPositionEntry and filterValid both check names through
 * isPlaceholder.
 */
package com.valdano.app.util

import com.valdano.app.data.model.ExpectedPositionItem
import java.util.regex.Pattern

object PositionUtils {
    private val placeholderNames = setOf(
        "其他分类",
        "其他职位",
        "其它职位",
        "不限",
        "未填写",
        "暂无",
        "未知职位"
    )

    /** 职位 id+name 组成一对；占位文案或 id 非法返回 null */
    fun toPositionEntry(id: Int?, name: String?): Pair<Int, String>? {
        val safeName = name?.trim().orEmpty()
        val safeId = id ?: 0
        // A null id becomes 0 and is rejected. For example, (5, " 其他职位 ") trims to a placeholder
        // name and yields null.
        return if (safeId <= 0 || isPlaceholder(safeName)) null else safeId to safeName
    }

    /** 过滤掉 id 非法或名称为占位文案的职位 */
    fun filterValid(positions: List<ExpectedPositionItem>?): ArrayList<ExpectedPositionItem> =
        (positions ?: emptyList()).filterTo(ArrayList()) { (it.id ?: 0) > 0 && !isPlaceholder(it.name) }

    fun isPlaceholder(name: String?): Boolean {
        val value = name?.trim().orEmpty()
        return value.isEmpty() ||
            value in placeholderNames ||
            Pattern.compile("其[他它]相关职位$").matcher(value).find()
    }
}
