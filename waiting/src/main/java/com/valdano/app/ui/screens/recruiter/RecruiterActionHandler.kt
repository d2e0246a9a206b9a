/*
 * Factories that return callbacks and effect bodies for recruiter screens. Each captures the
 * caller's state holders, caches or callbacks. The returned lambda updates that state when it
 * runs, such as closing a picker or setting a message, and several then forward to a caller
 * callback. The lifecycle effects pair addObserver with removeObserver on dispose.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import com.valdano.app.data.account.AccountSwitcher
import com.valdano.app.data.account.SwitchableAccount
import com.valdano.app.data.invite.MemberInviteCreated
import com.valdano.app.data.invite.MemberInviteRecord
import com.valdano.app.data.invite.buildInviteMessage
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.RegionTreeNode
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Wraps onCallClick so the cache saves the position under CallRecordTab.INBOUND before the click
 * is forwarded with the same index.
 */
internal fun inboundCallClickHandler(
    cache: DirectCallReturnCache,
    listState: LazyListState,
    inboundState: InboundCallsState,
    onCallClick: (Int) -> Unit
): (Int) -> Unit = { index ->
    // Remember the inbound list position so it can be restored on return
    cache.savePosition(index, CallRecordTab.INBOUND, listState, inboundState)
    onCallClick(index)
}

/**
 * A new BooleanRef is made on each effect run, so every registered observer gets its own
 * resumedOnce flag rather than sharing one.
 */
internal fun resumeHistoryLifecycleEffect(
    owner: LifecycleOwner,
    cache: ResumeHistoryReturnCache,
    state: MutableState<Boolean>
): DisposableEffectScope.() -> DisposableEffectResult = {
    val resumedOnce = Ref.BooleanRef()
    val observer = RecruiterLifecycleObserver(resumedOnce, cache, state)
    owner.lifecycle.addObserver(observer)
    onDispose { owner.lifecycle.removeObserver(observer) }
}

/**
 * Same register-and-remove pattern, but the observer receives the coroutine scope instead of a
 * cache.
 */
internal fun claimCompanyLifecycleEffect(
    owner: LifecycleOwner,
    scope: CoroutineScope,
    state: MutableState<Boolean>
): DisposableEffectScope.() -> DisposableEffectResult = {
    val observer = RecruiterLifecycleObserver(scope, state)
    owner.lifecycle.addObserver(observer)
    onDispose { owner.lifecycle.removeObserver(observer) }
}

/**
 * An out-of-range index keeps the previous selection yet still closes the picker; index 5 on a
 * three-region list only hides it.
 */
internal fun regionSelectHandler(
    regions: MutableState<List<RegionTreeNode>>,
    selectedCode: MutableState<Int?>,
    showPicker: MutableState<Boolean>
): (Int) -> Unit = { index ->
    val node = regions.value.getOrNull(index)
    if (node != null) {
        selectedCode.value = node.code
    }
    showPicker.value = false
}

/**
 * pickTarget is cleared before dispatch so a result is routed once. Target "license" takes only
 * the first URI, while any other value, including null, sends the whole list to onImagesPicked.
 */
internal fun companyCertPickHandler(
    onLicensePicked: (Uri) -> Unit,
    onImagesPicked: (List<Uri>) -> Unit,
    pickTarget: MutableState<String?>
): (List<Uri>) -> Unit = { uris ->
    val target = pickTarget.value
    pickTarget.value = null
    if (target == "license") {
        val uri = uris.firstOrNull()
        // An empty list for the license target calls nothing.
        if (uri != null) {
            onLicensePicked(uri)
        }
    } else {
        onImagesPicked(uris)
    }
}

/**
 * Flags the failure, updates the paginator, and shows the exception message, or a fixed network
 * hint when that message is null or blank.
 */
internal fun jobListErrorHandler(
    loadFailed: Ref.BooleanRef,
    paginator: Paginator<Job>,
    errorMessage: MutableState<String?>
): (Throwable) -> Unit = { e ->
    loadFailed.element = true
    paginator.update(RecruiterLambda(8))
    errorMessage.value = e.message?.takeIf { !it.isBlank() } ?: "加载失败，请检查网络"
}

internal fun <T> categoryPickerListContent(
    categories: MutableState<List<T>>,
    categoryItem: @Composable LazyItemScope.(index: Int, item: T) -> Unit
): LazyListScope.() -> Unit = {
    itemsIndexed(categories.value, itemContent = categoryItem)
}

/**
 * Records without a link are skipped with no clipboard write and no message.
 */
internal fun inviteRecordCopyHandler(
    inviteCreated: MutableState<MemberInviteCreated?>,
    context: Context,
    message: MutableState<String?>
): (MemberInviteRecord) -> Unit = { record ->
    val link = record.link
    if (link != null) {
        val text = buildInviteMessage(inviteCreated.value?.companyName, record.code, link)
        val clipboard = context.getSystemService("clipboard") as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("邀请链接", text))
        message.value = "邀请链接已复制，发给同事"
    }
}

/**
 * Closes the picker before announcing the switch with the display name, or a default label when
 * that name is null or blank, then forwards the role.
 */
internal fun accountRoleSwitchHandler(
    account: SwitchableAccount,
    onRoleSwitched: (UserRole) -> Unit,
    showRolePicker: MutableState<Boolean>
): (UserRole) -> Unit = { role ->
    showRolePicker.value = false
    val name = account.displayName?.takeIf { !it.isBlank() } ?: "本人账号"
    AccountSwitcher.showMessage("已切换到" + name)
    onRoleSwitched(role)
}
