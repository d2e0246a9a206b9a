/*
 * Holds one of two effect bodies behind a single callable, chosen by which constructor built it.
 * The lifecycle constructor keeps typed inbox objects and sets mode 0, while the Context
 * constructor keeps everything as MutableState and sets mode 1. invoke casts the loosely typed
 * fields back to what its branch needs, so each field must hold the type its constructor stored or
 * a ClassCastException follows.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Mode 0 registers the lifecycle observer of the received-applications list;
// any other mode uploads a picked license image.
class ScreenEffectLambda : (Any?) -> Any {
    /**
     * Set only by the constructors: 0 from the LifecycleOwner one and 1 from the Context one;
     * invoke treats any non-zero value as the upload branch.
     */
    val mode: Int
    val scope: CoroutineScope
    /**
     * A LifecycleOwner in mode 0 and a Context in mode 1; invoke casts it to match.
     */
    val host: Any
    val pendingState: MutableState<*>
    val uriState: MutableState<*>
    val nameState: MutableState<*>
    val phoneState: MutableState<*>
    val emailState: MutableState<*>
    val addressState: MutableState<*>
    val categoryState: MutableState<*>
    val imageState: MutableState<*>
    /**
     * This and the next three fields are typed Any because mode 0 stores inbox objects in them and
     * mode 1 stores MutableState values.
     */
    val applyInboxState: Any
    val paginator: Any
    val receivedCache: Any
    val inboxUi: Any
    val listState: Any

    /**
     * Builds the upload effect: every loosely typed field receives a MutableState here.
     */
    constructor(
        scope: CoroutineScope,
        host: Context,
        pendingState: MutableState<*>,
        uriState: MutableState<*>,
        nameState: MutableState<*>,
        phoneState: MutableState<*>,
        emailState: MutableState<*>,
        addressState: MutableState<*>,
        categoryState: MutableState<*>,
        imageState: MutableState<*>,
        applyInboxState: MutableState<*>,
        paginator: MutableState<*>,
        receivedCache: MutableState<*>,
        inboxUi: MutableState<*>,
        listState: MutableState<*>,
    ) {
        mode = 1
        this.scope = scope
        this.host = host
        this.pendingState = pendingState
        this.uriState = uriState
        this.nameState = nameState
        this.phoneState = phoneState
        this.emailState = emailState
        this.addressState = addressState
        this.categoryState = categoryState
        this.imageState = imageState
        this.applyInboxState = applyInboxState
        this.paginator = paginator
        this.receivedCache = receivedCache
        this.inboxUi = inboxUi
        this.listState = listState
    }

    /**
     * Builds the lifecycle effect: the inbox state, paginator, cache, filter and list state keep
     * their own types for the observer.
     */
    constructor(
        host: LifecycleOwner,
        applyInboxState: ApplyInboxUiState,
        scope: CoroutineScope,
        pendingState: MutableState<*>,
        paginator: Paginator<*>,
        uriState: MutableState<*>,
        nameState: MutableState<*>,
        phoneState: MutableState<*>,
        emailState: MutableState<*>,
        receivedCache: ReceivedReturnCache,
        inboxUi: LabelFilter,
        addressState: MutableState<*>,
        categoryState: MutableState<*>,
        listState: LazyListState,
        imageState: MutableState<*>,
    ) {
        mode = 0
        this.host = host
        this.applyInboxState = applyInboxState
        this.scope = scope
        this.pendingState = pendingState
        this.paginator = paginator
        this.uriState = uriState
        this.nameState = nameState
        this.phoneState = phoneState
        this.emailState = emailState
        this.receivedCache = receivedCache
        this.inboxUi = inboxUi
        this.addressState = addressState
        this.categoryState = categoryState
        this.listState = listState
        this.imageState = imageState
    }

    override fun invoke(input: Any?): Any {
        return when (mode) {
            0 -> {
                // Mode 0 expects a DisposableEffectScope as input, so this instance serves as the
                // body of a DisposableEffect.
                val effectScope = input as DisposableEffectScope
                val observer = ApplicationsReceivedLifecycleObserver(
                    applyInboxState as ApplyInboxUiState,
                    scope,
                    pendingState,
                    paginator as Paginator<*>,
                    uriState,
                    nameState,
                    phoneState,
                    emailState,
                    receivedCache as ReceivedReturnCache,
                    inboxUi as LabelFilter,
                    addressState,
                    categoryState,
                    listState as LazyListState,
                    imageState,
                )
                val owner = host as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                // Removing the same observer on dispose keeps it from outliving the effect; the
                // returned dispose result becomes invoke's result.
                effectScope.onDispose { owner.lifecycle.removeObserver(observer) }
            }
            else -> {
                val uri = input as Uri
                // The upload runs inside the launched coroutine, so invoke returns before it
                // finishes; the Job is discarded and Unit is returned instead.
                scope.launch(
                    block = uploadLicenseBlock(
                        host as Context,
                        uri,
                        pendingState,
                        uriState,
                        nameState,
                        phoneState,
                        emailState,
                        addressState,
                        categoryState,
                        imageState,
                        applyInboxState as MutableState<*>,
                        paginator as MutableState<*>,
                        receivedCache as MutableState<*>,
                        inboxUi as MutableState<*>,
                        listState as MutableState<*>,
                    ),
                )
                Unit
            }
        }
    }
}
