package com.valdano.app.ui.screens.common.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.JobCategory

/** 搜索页列表行里的合并 lambda 类按 Java 形式调用的 Compose 跟踪函数。 */
internal object ComposerKt {
    fun isTraceInProgress(): Boolean = androidx.compose.runtime.isTraceInProgress()
    fun traceEventStart(key: Int, dirty1: Int, dirty2: Int, info: String) =
        androidx.compose.runtime.traceEventStart(key, dirty1, dirty2, info)
    fun traceEventEnd() = androidx.compose.runtime.traceEventEnd()
}

/** 结果列表里的小标题（合并的 lambda 类以 composer 在前的形式调用）。 */
internal fun renderListHeader(composer: Composer, text: String) = renderSearchText(composer, text)

/** 列表底部的提示文字（加载中、没有更多了）。 */
internal fun renderFooterText(composer: Composer, text: String) = renderSearchText(composer, text)

private fun renderSearchText(composer: Composer, text: String) {
    val content: @Composable () -> Unit = { SearchText(text) }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/** 无结果时标题里的搜索对象：关键词，否则所选子分类名，否则进入时的分类名。 */
internal fun buildEmptyJobTitle(
    selectedSubCategoryId: MutableIntState,
    entryCategoryId: MutableIntState,
    categories: MutableState<List<JobCategory>>,
    baseKeyword: MutableState<String>,
): String = baseKeyword.value.ifEmpty {
    val sub = selectedSubCategoryId.intValue
    val id = if (sub > 0) sub else entryCategoryId.intValue
    if (id <= 0) "" else categories.value.firstNotNullOfOrNull { c -> if (c.id == id) c.name else c.children?.firstOrNull { it.id == id }?.name }.orEmpty()
}

/** 只有一行提示文字的列表行。 */
internal fun searchTextItem(text: String): @Composable LazyItemScope.() -> Unit = { SearchText(text) }

/** 工作性质的选择框：点一项即选中它。 */
@Composable
internal fun JobTypeSheet(options: List<SearchOption>, selected: String, onDismiss: () -> Unit, onPick: (String) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        title = { Text("工作性质") },
        text = {
            Column {
                options.forEach { option ->
                    Text(
                        option.label,
                        Modifier.fillMaxWidth().clickable { onPick(option.value) }.padding(12.dp),
                        color = if (selected == option.value) AppColors.primary else AppColors.textPrimary,
                    )
                }
            }
        },
    )
}
