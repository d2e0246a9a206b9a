package com.valdano.app.ui.screens.messages

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.DismissedTalent
import com.valdano.app.data.model.ImSearchCompany
import com.valdano.app.data.model.ImSearchContact
import com.valdano.app.data.model.ImSearchMessage
import com.valdano.app.data.model.ImSearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ImSearchResultTypeToken : TypeToken<ImSearchResult>()

/** 搜索一次：空白关键词不搜，提示输入；结果为空显示无结果。 */
internal suspend fun searchIm(role: String, keyword: String): ImSearchResult =
    APIClient.requestOn("GET", "/im/search", query = mapOf("keyword" to keyword, "role" to role), type = ImSearchResultTypeToken().type)

/**
 * 消息搜索：按关键词搜联系人、企业与聊天记录，点结果打开那段会话（[onOpenChat] 收会话 id 与消息 id）。
 * 搜过的词记在 [ImSearchHistoryStore]，可点选或清空。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ImSearchScreen(role: String, onOpenChat: (Any?, Any?) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val query = remember { mutableStateOf("") }
    val history = remember { mutableStateOf(ImSearchHistoryStore.loadHistory()) }
    val showHistory = remember { mutableStateOf(true) }
    val result = remember { mutableStateOf<ImSearchResult?>(null) }
    val searchedFor = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val searchSeq = remember { mutableStateOf(0) }
    val onOpen: (String, String) -> Unit = remember(onOpenChat) {
        { conversationId, messageId -> onOpenChat(conversationId.toInt(), messageId.toIntOrNull()) }
    }
    val search: (String) -> Unit = { raw ->
        val keyword = raw.trim()
        if (keyword.isEmpty()) {
            Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show()
        } else {
            query.value = keyword
            ImSearchHistoryStore.addKeyword(keyword)
            history.value = ImSearchHistoryStore.loadHistory()
            showHistory.value = false
            loading.value = true
            searchSeq.value += 1
            val seq = searchSeq.value
            scope.launch {
                try {
                    val found = searchIm(role, keyword)
                    if (seq == searchSeq.value) {
                        result.value = found
                        searchedFor.value = keyword
                    }
                } catch (e: Exception) {
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    Toast.makeText(context, resolveErrorMessage(e, "搜索失败"), Toast.LENGTH_SHORT).show()
                } finally {
                    if (seq == searchSeq.value) loading.value = false
                }
            }
        }
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        Row(Modifier.fillMaxWidth().statusBarsPadding().padding(end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it; if (it.isEmpty()) showHistory.value = true },
                modifier = Modifier.weight(1f),
                placeholder = { Text("搜索联系人、公司、聊天记录") },
                singleLine = true,
                trailingIcon = if (query.value.isEmpty()) null else {
                    { IconButton(onClick = { StateResetAction2(1, query, showHistory).invoke() }) { Text("✕", color = AppColors.textSecondary) } }
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { search(query.value) }),
            )
            TextButton(onClick = { search(query.value) }) { Text("搜索") }
        }
        if (showHistory.value || result.value == null) {
            if (history.value.isNotEmpty()) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    showImSearchHeader("搜索历史")
                    Row(Modifier.weight(1f)) {}
                    TextButton(onClick = { StateResetAction2(0, history, showHistory).invoke() }) { Text("清空") }
                }
                FlowRow(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    history.value.forEach { word ->
                        Text(
                            word,
                            modifier = Modifier
                                .padding(vertical = 4.dp)
                                .background(AppColors.bgPrimary, RoundedCornerShape(14.dp))
                                .clickable { search(word) }
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            fontSize = 13.sp,
                            color = AppColors.textPrimary,
                        )
                    }
                }
            }
            return@Column
        }
        val found = result.value ?: return@Column
        if (found.contacts.isEmpty() && found.companies.isEmpty() && found.messages.isEmpty()) {
            showImSearchScreen("没有找到相关结果", "换个关键词试试")
        } else {
            @Suppress("UNCHECKED_CAST")
            LazyColumn(
                Modifier.fillMaxSize(),
                content = SearchResultsListBuilder(found, searchedFor.value, onOpen, 0) as LazyListScope.() -> Unit,
            )
        }
    }
}

/** 关键词高亮。 */
@Composable
private fun highlight(text: String, query: String) = buildAnnotatedString {
    val start = if (query.isBlank()) -1 else text.indexOf(query, ignoreCase = true)
    if (start < 0) {
        append(text)
    } else {
        append(text.substring(0, start))
        withStyle(SpanStyle(color = AppColors.brand)) { append(text.substring(start, start + query.length)) }
        append(text.substring(start + query.length))
    }
}

/** 空结果、出错时的说明。 */
@Composable
fun showImSearchScreen(title: String, message: String, loading: Boolean = false) {
    Column(Modifier.fillMaxWidth().padding(top = 80.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(if (loading) "搜索中..." else title, color = AppColors.textPrimary, fontSize = 15.sp)
        Text(message, color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
    }
}

@Composable
private fun showImSearchHeader(text: String) {
    Text(text, color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(vertical = 10.dp))
}

private val imSearchHeaderContent: @Composable (String) -> Unit = { showImSearchHeader(it) }

/** Entry the Java restart lambda (ChatComposableCall) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun showImSearchHeader(composer: Composer, changed: Int, text: String) {
    (imSearchHeaderContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}

@Composable
fun ImSearchContactsHeader(result: ImSearchResult) = SectionHeader("联系人（${result.contacts.size}）")

@Composable
fun ImSearchCompaniesHeader(result: ImSearchResult) = SectionHeader("公司（${result.companies.size}）")

@Composable
fun ImSearchMessagesHeader(result: ImSearchResult) = SectionHeader("聊天记录（${result.messages.size}）")

@Composable
private fun SectionHeader(text: String) {
    Text(text, color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.fillMaxWidth().background(AppColors.bgPrimary).padding(horizontal = 16.dp, vertical = 6.dp))
}

@Composable
private fun ResultRow(title: String, subtitle: String?, query: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(highlight(title, query), color = AppColors.textPrimary, fontSize = 15.sp)
        if (!subtitle.isNullOrBlank()) Text(highlight(subtitle, query), color = AppColors.textSecondary, fontSize = 13.sp, maxLines = 2)
    }
    HorizontalDivider(color = AppColors.borderLight)
}

@Composable
fun recomposeImSearchContactRow(contact: ImSearchContact, query: String, onClick: () -> Unit) =
    ResultRow(contact.name ?: "联系人", listOfNotNull(contact.companyName, contact.jobTitle).joinToString(" · "), query, onClick)

@Composable
fun recomposeImSearchCompanyRow(company: ImSearchCompany, query: String, onClick: () -> Unit) =
    ResultRow(company.name ?: "公司", null, query, onClick)

@Composable
fun recomposeImSearchMessageRow(message: ImSearchMessage, query: String, onClick: () -> Unit) =
    ResultRow(message.senderName ?: "聊天记录", message.content, query, onClick)

@Composable
fun ImSearchContactItemBody(contact: ImSearchContact, query: String, onOpen: (String, String) -> Unit) =
    recomposeImSearchContactRow(contact, query) { onOpen(contact.conversationId.toString(), "") }

@Composable
fun ImSearchCompanyItemBody(company: ImSearchCompany, query: String, onOpen: (String, String) -> Unit) =
    recomposeImSearchCompanyRow(company, query) { company.conversationId?.let { onOpen(it.toString(), "") } }

@Composable
fun ImSearchMessageItemBody(message: ImSearchMessage, query: String, onOpen: (String, String) -> Unit) =
    recomposeImSearchMessageRow(message, query) { message.conversationId?.let { onOpen(it.toString(), message.messageId.toString()) } }

/** 不合适的人才一行（SearchResultsListBuilder 的另一种列表）。 */
@Composable
fun MessageListItemBody(
    talent: DismissedTalent,
    onClick: (DismissedTalent) -> Unit,
    scope: CoroutineScope,
    state: MutableState<List<DismissedTalent>>,
) {
    recomposeDismissedTalentRow(talent, { onClick(talent) }, DismissTalentAction(scope, talent, state))
}
