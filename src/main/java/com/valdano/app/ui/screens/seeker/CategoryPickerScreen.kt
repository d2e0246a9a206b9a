/*
 * Picks job categories from a two-level tree: the left column lists parents and the right lists
 * the chosen parent's children as selectable options. The tree starts from the repository cache
 * and is refreshed on entry; once it can name them, the initial ids are turned into picks. Every
 * tap goes through `toggle`, which enforces the limit. Picks are returned through `onConfirm`,
 * either from the footer button or, in single tap-to-pick mode, straight from the tap.
 */
package com.valdano.app.ui.screens.seeker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.model.JobCategory
import com.valdano.app.data.repo.CategoryRepository
import com.valdano.app.util.AppLogger

/**
 * 职位分类选择：左列一级分类，右列其下的职位。最多选 [maxSelect] 个，确定后以 [onConfirm] 交回。
 * [pickOnTap] 且只能选 1 个时，点选即交回；[includeParentOption] 时每组先列"全部 + 一级分类"，选它即选整个分类；
 * [allowEmpty] 时不选也可确定（清空）。
 */
@Composable
fun CategoryPickerScreen(
    title: String? = null,
    maxSelect: Int,
    initialSelectedIds: List<Int>? = null,
    allowEmpty: Boolean = false,
    pickOnTap: Boolean = false,
    onConfirm: (List<PickedJobCategory>) -> Unit,
    onBack: () -> Unit,
    includeParentOption: Boolean = false,
) {
    // A missing "max" argument reads as 0; at least one pick stays possible.
    val limit = maxSelect.coerceAtLeast(1)
    // Seeding from the cache lets a cached tree show at once; the spinner appears only when the
    // cache is empty.
    var tree by remember { mutableStateOf(CategoryRepository.cached().orEmpty()) }
    var loading by remember { mutableStateOf(tree.isEmpty()) }
    var failed by remember { mutableStateOf(false) }
    var parentIndex by remember { mutableIntStateOf(0) }
    var picked by remember { mutableStateOf<List<PickedJobCategory>>(emptyList()) }
    var message by remember { mutableStateOf<String?>(null) }
    ShowToast(message) { message = null }

    // The refresh replaces the tree on success. On failure it keeps any cached tree and marks the
    // screen failed only when there is nothing to show. `loading` is cleared either way.
    LaunchedEffect(Unit) {
        try {
            tree = CategoryRepository.getOrFetch().orEmpty()
            failed = false
        } catch (error: Exception) {
            AppLogger.e("CategoryPicker load failed", throwable = error)
            failed = tree.isEmpty()
        } finally {
            loading = false
        }
    }
    // The initial ids become picks once the tree can name them.
    LaunchedEffect(tree) {
        // Initial ids apply only while nothing is picked, so a later tree refresh doesn't
        // overwrite the user's choices. Unknown ids are dropped and the rest are cut to the limit.
        // For example, ids [3, 5, 9] with limit 2, all found, become picks 3 and 5.
        if (picked.isEmpty() && !initialSelectedIds.isNullOrEmpty()) {
            picked = initialSelectedIds.mapNotNull { id -> findPicked(tree, id) }.take(limit)
        }
    }

    // Unpicking is checked first, so it always works even at the limit. Single tap-to-pick mode
    // confirms immediately, and limit 1 replaces the current pick. Otherwise, with limit 3 and
    // three picks, tapping a fourth shows the limit message instead of adding it.
    val toggle: (PickedJobCategory) -> Unit = { item ->
        when {
            picked.any { it.id == item.id } -> picked = picked.filterNot { it.id == item.id }
            pickOnTap && limit == 1 -> onConfirm(listOf(item))
            limit == 1 -> picked = listOf(item)
            picked.size >= limit -> message = "最多选择${limit}个"
            else -> picked = picked + item
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title ?: "选择职位类别", onBack)
        when {
            loading -> Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.primary)
            }
            failed || tree.isEmpty() -> Box(Modifier.weight(1f).fillMaxWidth()) {
                EmptyStateView(title = if (failed) "职位类别加载失败" else "暂无职位类别", isError = failed)
            }
            else -> Row(Modifier.weight(1f).fillMaxWidth()) {
                // Clamping keeps the selected parent valid if a refreshed tree is shorter. The
                // tree is non-empty in this branch, so `size - 1` is at least 0.
                val index = parentIndex.coerceIn(0, tree.size - 1)
                LazyColumn(Modifier.width(112.dp).fillMaxHeight().background(AppColors.bgPrimary)) {
                    itemsIndexed(tree) { i, parent ->
                        val selected = i == index
                        Text(
                            parent.name.orEmpty(),
                            color = if (selected) AppColors.primary else AppColors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.fillMaxWidth()
                                .background(if (selected) AppColors.bgWhite else AppColors.bgPrimary)
                                .clickable { parentIndex = i }
                                .padding(horizontal = 12.dp, vertical = 14.dp),
                        )
                    }
                }
                // The parent itself is offered when parent options are enabled or when it has no
                // children. It is labelled with the "全部" prefix only when it has children; a
                // childless parent is listed under its plain name as the only option. Children
                // carry the parent's name.
                val parent = tree[index]
                val parentName = parent.name.orEmpty()
                val options = buildList {
                    if (includeParentOption || parent.children.isNullOrEmpty()) {
                        add(PickedJobCategory(parent.id, if (parent.children.isNullOrEmpty()) parentName else "全部$parentName"))
                    }
                    parent.children.orEmpty().forEach { add(PickedJobCategory(it.id, it.name.orEmpty(), parentName)) }
                }
                LazyColumn(Modifier.weight(1f).fillMaxHeight().background(AppColors.bgWhite)) {
                    items(options, key = { it.id }) { option ->
                        val checked = picked.any { it.id == option.id }
                        Row(
                            Modifier.fillMaxWidth().clickable { toggle(option) }.padding(horizontal = 16.dp, vertical = 14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                option.name,
                                color = if (checked) AppColors.primary else AppColors.textPrimary,
                                fontSize = 14.sp,
                                modifier = Modifier.weight(1f),
                            )
                            if (checked) {
                                Icon(Icons.Filled.Check, contentDescription = null, tint = AppColors.primary, modifier = Modifier.size(18.dp))
                            }
                        }
                    }
                }
            }
        }
        // The footer is hidden in single tap-to-pick mode, because a tap already confirms.
        if (!(pickOnTap && limit == 1)) {
            Row(
                Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    if (picked.isEmpty()) "未选择" else picked.joinToString("、") { it.name },
                    color = AppColors.textSecondary,
                    fontSize = 13.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                // Confirming with no picks is possible only when `allowEmpty` is set. The label
                // shows the count against the limit, e.g. 2/3.
                Button(
                    onClick = { onConfirm(picked) },
                    enabled = allowEmpty || picked.isNotEmpty(),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                    shape = RoundedCornerShape(20.dp),
                    modifier = Modifier.height(40.dp),
                ) {
                    Text("确定(${picked.size}/$limit)", fontSize = 14.sp)
                }
            }
        }
    }
}

/** The category with [id] anywhere in the tree, as a pick (a child carries its parent's name). */
private fun findPicked(tree: List<JobCategory>, id: Int): PickedJobCategory? {
    // Parents are searched in order and each parent is checked before its children, so the first
    // match wins. A top-level match has no parent name, and only two levels are searched.
    for (parent in tree) {
        if (parent.id == id) return PickedJobCategory(parent.id, parent.name.orEmpty())
        parent.children.orEmpty().firstOrNull { it.id == id }?.let {
            return PickedJobCategory(it.id, it.name.orEmpty(), parent.name.orEmpty())
        }
    }
    // An id found nowhere in the tree gives null, which the caller drops.
    return null
}
