/*
 * One class stands in for several lambdas, with kind choosing the behavior. The state is read on
 * each call rather than at construction, so every call sees its latest value.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.valdano.app.ui.screens.common.gig.GigScreenLambda
import java.time.LocalDate

// Kinds 0 and 1 hand the state's current value to the callback; any other kind fills a LazyRow from the state's list.
class LazyRowItemsBuilder(
    val kind: Int,
    val state: MutableState<*>,
    val callback: (Any?) -> Unit
) : (Any?) -> Any? {

    /**
     * This two-argument form fixes kind at 2, which selects the item-list path.
     */
    constructor(state: MutableState<*>, callback: (Any?) -> Unit) : this(2, state, callback) {
    }

    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                // Assumes the state holds a LocalDate; any other value makes this cast throw
                // ClassCastException.
                val date = state.value as LocalDate
                callback.invoke(date)
                return Unit
            }
            1 -> {
                val list = state.value as List<*>
                callback.invoke(list)
                return Unit
            }
            else -> {
                // On this path the argument must be the LazyListScope and the state a list, and
                // each entry becomes one item.
                val scope = it as LazyListScope
                val groups = state.value as List<*>
                val keySelector = GigScreenLambda(17)
                scope.items(
                    count = groups.size,
                    key = { index -> keySelector(groups[index]) },
                    contentType = { null },
                    itemContent = { index ->
                        val current = groups[index]
                        SubCategoryTabItem(
                            item = current,
                            onClick = { callback(current) }
                        )
                    }
                )
                return Unit
            }
        }
    }
}
