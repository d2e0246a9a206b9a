/*
 * Serves as a one-argument callback whose behaviour depends on which public constructor built it:
 * uploading picked URIs, tying a refresh observer to a lifecycle inside a disposable effect, or
 * applying a text value and navigating to messages. Each constructor places its arguments into the
 * shared slots in its own order, and invoke casts them back according to the kind.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.navigation.navigateIfLoggedIn
import app.navigation.publicRoutes
import app.ui.lifecycle.LifecycleRefreshObserver
import app.ui.state.RefreshController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The primary constructor is private, so every instance pairs its kind with the slot types that
 * the casts in invoke expect.
 */
class UiActionLambda private constructor(
    private val kind: Int,
    private val payload: Any?,
    private val state: MutableState<*>,
    private val secondary: Any?,
    private val host: Any?,
) : (Any?) -> Any? {

    constructor(context: Context, coroutineScope: CoroutineScope, uploading: MutableState<Boolean>, result: MutableState<*>) : this(0, coroutineScope, uploading, result, context)
    constructor(owner: LifecycleOwner, coroutineScope: CoroutineScope, controller: RefreshController, refreshState: MutableState<*>) : this(1, coroutineScope, refreshState, owner, controller)
    constructor(text: MutableState<String>, index: MutableIntState, navController: NavHostController, loginState: MutableState<*>) : this(2, index, text, loginState, navController)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val uris = arg as List<*>
            attachmentList
            val uploading = state as MutableState<Boolean>
            // The flag is raised before the coroutine starts and is passed to uploadPickedUris
            // together with the result holder.
            uploading.value = true
            val context = host as Context
            val result = secondary as MutableState<*>
            (payload as CoroutineScope).launch { uploadPickedUris(context, uris, result, uploading) }
            Unit
        }
        1 -> {
            val effectScope = arg as DisposableEffectScope
            val observer = LifecycleRefreshObserver(payload as CoroutineScope, host as RefreshController, state)
            val owner = secondary as LifecycleOwner
            owner.lifecycle.addObserver(observer)
            // The DisposableEffectResult from onDispose is this branch's return value, which is
            // what a DisposableEffect body must produce.
            effectScope.onDispose { owner.lifecycle.removeObserver(observer) }
        }
        else -> {
            val text = arg as String
            publicRoutes
            (state as MutableState<String>).value = text
            (payload as MutableIntState).intValue = 0
            navigateIfLoggedIn(host as NavHostController, secondary as MutableState<*>, "messages")
            Unit
        }
    }
}
