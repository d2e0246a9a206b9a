/*
 * Fills a LazyColumn for the chat settings screen with rows in a fixed order: one settings
 * section, a rules title, one row per rule, then a premium footer. The section and every rule row
 * receive the same state holders, so a write to muteState from either one is seen by both.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * ChatSettingsScreen LazyColumn 构建器。
 * items: 规则列表；isPremium: 传给底部行；其它：State 引用传入。
 */
class ChatSettingsListBuilder(
    private val items: List<AutoResponseRule>,
    private val muteState: MutableState<Boolean>,
    private val blockState: MutableState<Boolean>,
    private val sectionState: MutableState<String?>,
    private val draftState: MutableState<AutoResponseRule>,
    private val settings: CoroutineScope,
    private val detailState: MutableState<AutoResponseRule?>,
    private val isPremium: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            ChatSettingsSection(
                muteState = muteState,
                blockState = blockState,
                sectionState = sectionState,
                draftState = draftState,
            )
        }
        scope.item { ChatSettingsRulesTitle() }
        // Rows carry no key, so each rule row is tracked by its position; index 0 is the first
        // rule in items.
        scope.itemsIndexed(items) { index, rule ->
            ChatSettingsRuleItem(
                index = index,
                rule = rule,
                settings = settings,
                muteState = muteState,
                detailState = detailState,
            )
        }
        scope.item {
            ChatSettingsPremiumFooter(isPremium = isPremium)
        }
    }
}
