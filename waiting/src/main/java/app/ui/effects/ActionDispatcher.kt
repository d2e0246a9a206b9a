/*
 * Packs many small callbacks into one Function1: the constructor's kind selects a branch of
 * invoke, and first and second hold the two values that branch captured, cast to the type it
 * expects. The branches cover cleanup after a throwable, a graphics-layer offset, a sheet-hide
 * check and gig navigation routes. Others write tokens to a SharedPreferences editor, call a DAO
 * replace-all, tie lifecycle observers to a DisposableEffectScope, build a video container and
 * fill a lazy list. A wrong pairing of kind and argument fails with ClassCastException at the
 * first cast.
 */
package app.ui.effects

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color as AndroidColor
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.m_2
import androidx.navigation.NavHostController
import app.action.ClickHandler
import app.navigation.ArticleNavLambda
import app.navigation.navigateSafely
import app.navigation.options.CompanyNavArgs
import app.semaphore.OwnedContinuation
import app.semaphore.SemaphoreLock
import app.session.LoginCache
import app.ui.compose.RegionGroupRowScopeUpdate
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.local.db.ConversationDao_Impl
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.common.gig.GigTab
import com.valdano.app.ui.screens.common.jobfair.JobFairItemsDefault1
import com.valdano.app.ui.screens.common.jobfair.JobFairItemsDefault3
import com.valdano.app.ui.screens.common.jobfair.JobFairItemsDefault4
import com.valdano.app.ui.screens.vip.BoostOrderFlow
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Every kind above 12, and any negative kind, falls to the else branch, so kind is never
     * range-checked.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The throwable's value is ignored; only its type is checked before the callback in
            // second is taken off the handler in first.
            p1 as Throwable; (first as DismissDialogAction).handler.removeCallbacks(second as ClickHandler)
        }
        1 -> {
            // Translation is the sum of both offsets, for example (10, 0) plus (5, -3) gives (15,
            // -3).
            p1 as GraphicsLayerScope; p1.translationX = ((first as MutableState<*>).value as Offset).x + ((second as MutableState<*>).value as Offset).x; p1.translationY = ((first as MutableState<*>).value as Offset).y + (
                (second as MutableState<*>).value as Offset
            ).y
            Unit
        }
        2 -> {
            p1 as SheetValue
            // Returns false only for Hidden while the flag in first is false, and runs the
            // callback held in second first; every other case returns true.
            if (p1 == SheetValue.Hidden) {
                if (((first as State<*>).value as Boolean)) {
                    true
                } else {
                    ((second as State<*>).value as () -> Any?).invoke()
                    false
                }
            } else {
                true
            }
        }
        3 -> {
            p1 as Throwable
            // The lock in first is released for the owner recorded on the continuation in second.
            val owner = (second as OwnedContinuation).owner
            (first as SemaphoreLock).release(owner)
            Unit
        }
        4 -> {
            val t = p1 as GigTab
            // Each GigTab maps to exactly one route, with MINE always opening the hire variant;
            // second supplies the string for CompanyNavArgs.
            navigateSafely(first as NavHostController, when (t) { GigTab.HOME -> "gig_home"; GigTab.HALL -> "gig_list"; GigTab.TALENTS -> "gig_talents"; GigTab.MINE -> "gig_mine?type=hire" }, CompanyNavArgs(second as String, 5))
            Unit
        }
        5 -> {
            val r = p1 as String
            // The role is set only when nobody is logged in: "seek" gives SEEKER and any other
            // string gives RECRUITER. The route type follows the same rule, so "hire" and unknown
            // values both publish as hire.
            if (!(first as UserStore).getIsLoggedIn().value) LoginCache.currentRole = if (r == "seek") UserRole.SEEKER else UserRole.RECRUITER
            (second as ArticleNavLambda).invoke("gig_publish?type=${if (r == "seek") "seek" else "hire"}")
            Unit
        }
        6 -> {
            val r = p1 as String
            // Publish routes are reduced to "seek" when the query holds type=seek and to "hire"
            // otherwise, then handed to the dispatcher in first. All other routes go straight to
            // the navigation lambda.
            if (r.startsWith("gig_publish?")) (first as ActionDispatcher).invoke(if (r.contains("type=seek")) "seek" else "hire") else (second as ArticleNavLambda).invoke(r)
            Unit
        }
        7 -> {
            val e = p1 as SharedPreferences.Editor
            with(TokenManager) {
                (first as String?)?.takeIf { !it.isBlank() }?.let { e.putString("access_token", it) }
                (second as String?)?.takeIf { !it.isBlank() }?.let { e.putString("refresh_token", it) }
            }
            Unit
        }
        8 -> {
            // Returns whatever the DAO call returns, passing the continuation through for the
            // replace-all of the list in second.
            p1 as Continuation<*>; ConversationDao_Impl.invokeDefaultReplaceAll(first as ConversationDao_Impl, second as List<*>, p1)
        }
        9 -> {
            p1 as DisposableEffectScope; val video = second as VideoView
            // valueRef starts null and is shared with the observer, which also gets the VideoView.
            val valueRef = Ref.ObjectRef<Any?>()
            val observer = RegionGroupRowScopeUpdate(2, valueRef, video)
            val lifecycle = first as LifecycleOwner
            lifecycle.lifecycle.addObserver(observer)
            // Removing the observer on dispose stops it from outliving the effect that added it;
            // kinds 12 and the else branch do the same.
            p1.onDispose { lifecycle.lifecycle.removeObserver(observer) }
        }
        10 -> {
            // A new black container is made on each call. The VideoView is detached from any
            // ViewGroup parent first, because a view can have only one parent, then added at
            // MATCH_PARENT (-1) size and centred.
            val ctx = p1 as Context; FrameLayout(ctx).apply {
            setBackgroundColor(AndroidColor.BLACK); (first as VideoView).parent.let { if (it is ViewGroup) it else null }?.removeView(first as VideoView); addView(first as VideoView, FrameLayout.LayoutParams(-1, -1, Gravity.CENTER)); (first as VideoView).setMediaController(second as MediaController)
        } as Any
        }
        11 -> {
            val items = first as List<*>
            val seekerId = second as MutableState<*>
            (p1 as LazyListScope).items(items.size, null, JobFairItemsDefault3(JobFairItemsDefault1, items), composableLambdaInstance(-632812321, true, JobFairItemsDefault4(items, seekerId)))
        }
        12 -> {
            p1 as DisposableEffectScope; val flag = m_2(second as State<*>, 2)
            val lifecycle = first as LifecycleOwner
            lifecycle.lifecycle.addObserver(flag)
            p1.onDispose { lifecycle.lifecycle.removeObserver(flag) }
        }
        else -> {
            p1 as DisposableEffectScope
            // fresh starts true and is shared with the observer together with the BoostOrderFlow
            // in second.
            val fresh = Ref.BooleanRef()
            fresh.element = true
            val observer = RegionGroupRowScopeUpdate(3, fresh, second as BoostOrderFlow)
            val lifecycle = first as LifecycleOwner
            lifecycle.lifecycle.addObserver(observer)
            p1.onDispose { lifecycle.lifecycle.removeObserver(observer) }
        }
    }
}
