/*
 * Supplies one shared one-argument function whose caseId picks among unrelated Compose callbacks:
 * lazy-list item builders, effect bodies that register lifecycle observers or start video and
 * return dispose results, image-state callbacks and transforms, error and selection handlers, and
 * focus-loss commit handlers. Each instance captures three values at construction, and invoke
 * casts them and the incoming argument to the types its case expects, so a mismatched caseId or
 * argument fails with a ClassCastException at call time. Case 6 pairs with DisposeEffect case 4,
 * which removes the observer that case 6 registers.
 */
package app.ui.compose

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.painter.Painter
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.navigation.navigateSafely
import app.callbacks.SelectorFunction
import app.lifecycle.LifecycleStateHolder
import app.lifecycle.LifecycleStateObserver
import coil.compose.AsyncImagePainter
import coil.request.NullRequestDataException
import com.amap.api.maps.MapView
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.paging.Paginator
import com.valdano.app.ui.screens.admin.AdminWebSystemBarIconsDispose
import com.valdano.app.ui.screens.common.CompanyPromoVideoPlayerDispose
import com.valdano.app.ui.screens.common.search.SearchOptionItemKeyLambda
import com.valdano.app.ui.screens.common.search.SearchOptionItemTypeLambda
import com.valdano.app.ui.screens.common.search.SearchOptionItemContent
import com.valdano.app.ui.screens.common.search.SearchOptionKeySelector
import com.valdano.app.ui.screens.resume.ResumeCreateFlowDispose
import com.valdano.app.ui.screens.seeker.PickedJobCategory
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shared one-argument lambda; [caseId] selects which behaviour runs and
 * [first], [second] and [third] hold the captured values of that behaviour.
 */
class ComposeLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int,
) : (Any?) -> Any? {
    /**
     * Returns Unit for the handler cases and a new object for the effect and image-state cases;
     * cases 0, 6, 10, 11 and 16 ignore value and read only the captured fields.
     */
    override fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {
            // Registers a new observer for the map view on the owner's lifecycle and returns a
            // dispose result that holds the same owner, observer and map view.
            val mapView = (second as MapView)
            val context = (third as Context)
            val observer = RegionGroupRowScopeUpdate(
            0,
            mapView,
            context
            )
            (first as LifecycleOwner).lifecycle.addObserver(observer)
            return MapViewDisposeResult(
            (first as LifecycleOwner),
            observer,
            mapView,
            1
            )
            }

            1 -> {
            // Emits one lazy item per element of the list in first, with a key lambda, a
            // content-type lambda and a BackAction content all built over that same list, so the
            // count and the lambdas index the same elements; each item's content also gets the int
            // state and the list in third.
            val paywallNotice = (value as LazyListScope)
            val isSubscribed = (first as List<Any?>)
            val count = isSubscribed.size
            val eligibleIds = SelectorFunction(7)
            val recommendedIds = ItemIndexLambda(
            eligibleIds,
            isSubscribed,
            2
            )
            val shouldRequestPaywall = ItemIndexLambda(
            isSubscribed,
            3
            )
            val selectedIndex = (second as MutableIntState)
            val selectedItems = (third as List<Any?>)
            var content: BackAction = BackAction(
            isSubscribed,
            selectedIndex,
            selectedItems
            )
            paywallNotice.items(count, recommendedIds, shouldRequestPaywall, content)
            return Unit
            }

            3 -> {
            // The list callback in first runs only when value is true and a URI is pending, and it
            // receives that URI as a one-element list; in every other case, including true with no
            // URI, second runs instead. The pending URI is then reset to null, so a later call
            // cannot reuse it.
            val value = (value as Boolean)
            val closedMessage = (third as MutableState<Uri?>)
            val uri = closedMessage.value
            if (value && uri != null) {
                (first as (Any?) -> Any?).invoke(listOf(uri))
            } else {
                (second as () -> Any?).invoke()
            }
            closedMessage.value = null
            return Unit
            }

            4 -> {
            // The count comes from the list and no key lambda is given, so items are keyed by
            // position; each item's content receives the list state, the list and the lambda in
            // third.
            val paywallNotice = (value as LazyListScope)
            val context = (first as List<Any?>)
            val savedJobs = (second as LazyListState)
            val layoutInfo = (third as (Any?) -> Any?)
            paywallNotice.items(
            context.size,
            itemContent = WheelColumnItemContent(
            savedJobs,
            context,
            layoutInfo
            )
            )
            return Unit
            }

            5 -> {
            val accepted = (value as Boolean)
            val actionState = (first as BitmapActionState)
            // On acceptance the busy flag is set before the job is launched on the captured scope,
            // and nothing happens when no bitmap is held; a refusal only sets the denied flag.
            if (accepted) {
                val bitmap = actionState.bitmapState.value
                if (bitmap != null) {
                    actionState.setBusy(true)
                    val job = BitmapActionJob(actionState, (third as Context), bitmap, null)
                    (second as CoroutineScope).launch(block = job)
                }
            } else {
                actionState.deniedState.value = true
            }
            return Unit
            }

            6 -> {
            // Each call creates a new BooleanRef that only this observer shares; the returned
            // DisposeEffect case 4 removes the observer from the same owner when the effect leaves
            // composition.
            val ref = kotlin.jvm.internal.Ref.BooleanRef()
            val observer = LifecycleStateObserver(
            ref,
            (second as LifecycleStateHolder),
            (third as CoroutineScope),
            0
            )
            (first as LifecycleOwner).lifecycle.addObserver(observer)
            return DisposeEffect(4, (first as LifecycleOwner), observer)
            }

            7 -> {
            // The chosen role and the previous back-stack route are stored before navigating to
            // login, so both are already set when that route appears; the route is null when there
            // is no previous entry.
            val role = (value as UserRole)
            (second as MutableState<UserRole?>).value = role
            val controller = (first as NavHostController)
            (third as MutableState<String?>).value = controller.previousBackStackEntry?.destination?.route
            navigateSafely(controller, "login", SelectorFunction(29))
            return Unit
            }

            8 -> {
            val shouldRequestPaywall = (value as AsyncImagePainter.State)
            // Forwards each state to its optional callback; a null callback skips that state, and
            // Empty is ignored.
            when (shouldRequestPaywall) {
            is AsyncImagePainter.State.Loading -> (first as ((AsyncImagePainter.State.Loading) -> Unit)?)?.invoke(shouldRequestPaywall)
            is AsyncImagePainter.State.Success -> (second as ((AsyncImagePainter.State.Success) -> Unit)?)?.invoke(shouldRequestPaywall)
            is AsyncImagePainter.State.Error -> (third as ((AsyncImagePainter.State.Error) -> Unit)?)?.invoke(shouldRequestPaywall)
            AsyncImagePainter.State.Empty -> {}
            }
            return Unit
            }

            9 -> {
            val shouldRequestPaywall = (value as AsyncImagePainter.State)
            // Swaps in the supplied painter for each state: Loading uses placeholder, an Error
            // caused by NullRequestDataException uses fallback, and any other Error uses error. A
            // null painter leaves the state unchanged, so a null-data error with no fallback
            // returns the original state; Success and Empty pass through.
            val placeholder = first as Painter?
            val error = second as Painter?
            val fallback = third as Painter?
            return when (shouldRequestPaywall) {
            is AsyncImagePainter.State.Loading -> if (placeholder != null) shouldRequestPaywall.copy(painter = placeholder) else shouldRequestPaywall
            is AsyncImagePainter.State.Error -> if (shouldRequestPaywall.result.throwable is NullRequestDataException) {
                if (fallback != null) shouldRequestPaywall.copy(painter = fallback) else shouldRequestPaywall
            } else {
                if (error != null) shouldRequestPaywall.copy(painter = error) else shouldRequestPaywall
            }
            else -> shouldRequestPaywall
            }
            }

            10 -> {
            return AdminWebSystemBarIconsDispose(
            (first as Window),
            (second as View),
            (third as State<Boolean>)
            )
            }

            11 -> {
            // Sets the URI, which may be null, and starts playback as soon as the effect runs; the
            // returned result keeps the controller and the view.
            val videoView = (first as VideoView)
            videoView.setVideoURI((second as Uri?))
            videoView.start()
            return CompanyPromoVideoPlayerDispose(
            (third as MediaController),
            videoView
            )
            }

            12 -> {
            val paywallNotice = (value as LazyListScope)
            // Uses the same item layout as case 1, but each item's content receives the selection
            // callback and the currently selected option string.
            val eligibleIds = SearchOptionKeySelector(
            0
            )
            val isSubscribed = (first as List<Any?>)
            val count = isSubscribed.size
            val recommendedIds = SearchOptionItemKeyLambda(
            eligibleIds,
            isSubscribed
            )
            val shouldRequestPaywall = SearchOptionItemTypeLambda(
            isSubscribed
            )
            val onSelect = (second as (Any?) -> Any?)
            val selectedOption = (third as String?)
            var content: SearchOptionItemContent = SearchOptionItemContent(
            isSubscribed,
            onSelect,
            selectedOption
            )
            paywallNotice.items(count, recommendedIds, shouldRequestPaywall, content)
            return Unit
            }

            13 -> {
            val blacklisted = (value as Throwable)
            // On a load failure the error is logged and the paginator list and int state are reset
            // to empty and zero. An ApiException that reports a network error gets the network
            // message; any other throwable, including one that is not an ApiException, gets the
            // generic nearby-jobs failure message.
            AppLogger.e("NearbyJobs load failed", 4, blacklisted)
            ;(first as Paginator).setItems(emptyList())
            ;(second as MutableIntState).intValue = 0
            val state: String = if ((blacklisted as? ApiException)
            ?.isNetworkError() == true
            ) {
                "网络异常，请检查网络后重试"
            }   else {
                "附近职位加载失败，请重试"
            }
            (third as MutableState<String>).value = state
            return Unit
            }

            14 -> {
            val index = (value as Int)
            // An index outside the list gives null, and the label stays unchanged, as it does for
            // a null label; for example, index 5 on three options only sets the boolean in third
            // to false.
            val option = (first as List<Pair<String?, Any?>>).getOrNull(index)
            val label = option?.first
            if (label != null) {
                (second as MutableState<String>).value = label
            }
            (third as MutableState<Boolean>).value = false
            return Unit
            }

            15 -> {
            // Splits the picked categories into parallel id and name lists in the same order, so
            // two picks give two ids and two names at matching positions; an empty pick empties
            // both lists, and the flag is cleared either way.
            val items = (value as List<PickedJobCategory>)
            (first as MutableState<List<Int>>).value = items.map { it.id }
            (second as MutableState<List<String>>).value = items.map { it.name }
            (third as MutableState<Boolean>).value = false
            return Unit
            }

            16 -> {
            return ResumeCreateFlowDispose(
            (first as State<String>),
            (second as State<Uri?>),
            (third as State<String>)
            )
            }

            17 -> {
            val state = (value as FocusState)
            val hadFocus = (third as MutableState<Boolean>)
            // Commit the trimmed text once the field loses focus.
            if (hadFocus.value && !state.isFocused) {
                // The text comes from first, a String fixed when this lambda was built, so later
                // edits are not seen; whitespace-only text trims to empty and is not committed.
                val trimmed = (first as String).trim()
                if (trimmed.isNotEmpty()) {
                    (second as (Any?) -> Any?).invoke(trimmed)
                }
            }
            // Because the current focus is recorded after the check, only a focused-to-unfocused
            // change commits, and a repeated unfocused event does nothing.
            hadFocus.value = state.isFocused
            return Unit
            }

            else -> {
            // Any caseId without its own branch runs this handler; it reads the text from the
            // MutableState in third when the event arrives, so later edits are included, and it
            // commits through first.
            val state = (value as FocusState)
            val hadFocus = (second as MutableState<Boolean>)
            // Commit the trimmed text once the field loses focus.
            if (hadFocus.value && !state.isFocused) {
                val trimmed = (third as MutableState<String>).value.trim()
                if (trimmed.isNotEmpty()) {
                    (first as (Any?) -> Any?).invoke(trimmed)
                }
            }
            hadFocus.value = state.isFocused
            return Unit
            }
        }
    }
}
