/*
 * Fills a LazyColumn from one of two sources picked by kind: grouped search results, or a stored
 * list of dismissed talents. The three untyped constructor fields change meaning with kind. Each
 * branch casts them without checks at its start, so they must be passed as that kind expects.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.DismissedTalent
import com.valdano.app.data.model.ImSearchResult
import kotlinx.coroutines.CoroutineScope

/**
 * kind 为 0 时把搜索结果按分组渲染成 LazyColumn 段：联系人 / 公司 / 消息三段，空段不渲染；
 * 其它 kind 渲染 source 中保存的列表。
 */
class SearchResultsListBuilder(
    private val source: Any?,     // kind=0: ImSearchResult；其它: MutableState<List<DismissedTalent>>
    private val query: Any?,      // kind=0: 搜索关键词；其它: 条目点击回调
    private val onOpen: Any?,     // kind=0: 打开回调；其它: CoroutineScope
    private val kind: Int,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                val result = source as ImSearchResult
                val query = query as String
                val onOpen = onOpen as Function2<String, String, Unit>
                // Sections keep a fixed order of contacts, then companies, then messages. A
                // section with no entries emits neither a header nor rows, so an empty result adds
                // nothing.
                if (result.contacts.isNotEmpty()) {
                    // Header keys start with "header-", which keeps them apart from the row keys
                    // made by ItemKeyMapper.
                    scope.item(key = "header-contacts") { ImSearchContactsHeader(result) }
                    val contacts = result.contacts
                    scope.items(contacts, key = ItemKeyMapper(4)) { contact -> ImSearchContactItemBody(contact, query, onOpen) }
                }
                if (result.companies.isNotEmpty()) {
                    scope.item(key = "header-companies") { ImSearchCompaniesHeader(result) }
                    val companies = result.companies
                    scope.items(companies, key = ItemKeyMapper(5)) { company -> ImSearchCompanyItemBody(company, query, onOpen) }
                }
                if (result.messages.isNotEmpty()) {
                    scope.item(key = "header-messages") { ImSearchMessagesHeader(result) }
                    val messages = result.messages
                    scope.items(messages, key = ItemKeyMapper(6)) { message -> ImSearchMessageItemBody(message, query, onOpen) }
                }
            }
            else -> {
                val state = source as MutableState<List<DismissedTalent>>
                // The list is read once here, and each row also receives the state holder itself.
                val talents = state.value
                val onClick = query as (DismissedTalent) -> Unit
                val coroutineScope = onOpen as CoroutineScope
                // ItemKeyMapper(13) falls through to its last branch, so each row is keyed by
                // resumeId.
                scope.items(talents, key = ItemKeyMapper(13)) { talent -> MessageListItemBody(talent, onClick, coroutineScope, state) }
            }
        }
    }

}
