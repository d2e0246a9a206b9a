/*
 * Packs four unrelated callbacks into one Function1 class. The chosen constructor sets kind, which
 * decides how invoke casts the three untyped slots. Kind 0 opens a recruitment event: online ones
 * run in a coroutine, others open as a job fair page. Kind 2 passes a picked date to one of two
 * string callbacks and then clears a state. Kinds 1 and 3 add a lifecycle observer and return the
 * onDispose result that removes it again, so they need a DisposableEffectScope as their argument.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.valdano.app.data.model.RecruitmentEventAction
import com.valdano.app.ui.screens.common.favorites.FavoritesObserver
import com.valdano.app.ui.screens.settings.PrivacySettingsResumeObserver
import java.time.LocalDate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EventCallback private constructor(
    private val kind: Int,
    private val useFirst: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : Function1<Any?, Any?> {

    /**
     * Slot order differs per constructor. Here the scope is first, the navController second and
     * the context third, matching the casts under kind 0.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        navController: NavHostController,
        useFirst: Boolean,
    ) : this(0, useFirst, scope, navController, context)

    /**
     * Kind 3 stores the scope first and the lifecycleOwner second, the reverse of kind 1, and its
     * branch in invoke reads them in that order.
     */
    constructor(
        lifecycleOwner: LifecycleOwner,
        useFirst: Boolean,
        scope: CoroutineScope,
        state: MutableState<*>,
    ) : this(3, useFirst, scope, lifecycleOwner, state)

    constructor(
        lifecycleOwner: LifecycleOwner,
        useFirst: Boolean,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
    ) : this(1, useFirst, lifecycleOwner, firstState, secondState)

    constructor(
        useFirst: Boolean,
        firstCallback: (String) -> Unit,
        secondCallback: (String) -> Unit,
        state: MutableState<*>,
    ) : this(2, useFirst, firstCallback, secondCallback, state)

    override fun invoke(target: Any?): Any? {
        return when (kind) {
            0 -> {
                val action = target as RecruitmentEventAction
                if (action.type == "online_event") {
                    (first as CoroutineScope).launch {
                        OnlineEventCoroutine(third as Context, action, useFirst)()
                    }
                } else {
                    navigateTo(
                        second as NavHostController,
                        "job_fair_detail/${action.targetId}",
                    )
                }
                Unit
            }
            1 -> {
                val owner = target as DisposableEffectScope
                // A fresh flag starting at true is created on each run of the effect and shared
                // with that run's observer.
                val isFirstEvent = Ref.BooleanRef()
                isFirstEvent.element = true
                val handler = FavoritesObserver(
                    useFirst,
                    isFirstEvent,
                    second as MutableState<*>,
                    third as MutableState<*>,
                )
                val lifecycleOwner = first as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(handler)
                // onDispose yields the value returned from invoke and removes this run's observer,
                // so a re-run effect does not stack observers.
                owner.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(handler)
                }
            }
            2 -> {
                val date = target as LocalDate
                // useFirst picks which callback receives the date as LocalDate's ISO
                // year-month-day text. Either way, the state is reset to null afterwards.
                if (useFirst) {
                    (first as (String) -> Unit).invoke(date.toString())
                } else {
                    (second as (String) -> Unit).invoke(date.toString())
                }
                (third as MutableState<Any?>).value = null
                Unit
            }
            else -> {
                val owner = target as DisposableEffectScope
                val handler = PrivacySettingsResumeObserver(
                    useFirst,
                    first as CoroutineScope,
                    third as MutableState<Boolean>,
                )
                val lifecycleOwner = second as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(handler)
                // As in kind 1, the observer is removed when the effect is disposed.
                owner.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(handler)
                }
            }
        }
    }
}
