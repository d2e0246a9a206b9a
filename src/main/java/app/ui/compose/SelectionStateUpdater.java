/*
 * A callback for a two-column picker. It takes a column and an index and writes a clamped
 * selection into one of two MutableState holders. Whenever the first column changes, it resets the
 * second column.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SelectionStateUpdater
implements Function2 {
    public final List firstItems;
    public final ArrayList secondItems;
    public final MutableState firstIndex;
    public final MutableState secondIndex;

    public SelectionStateUpdater(List firstItems, ArrayList secondItems, MutableState firstIndex, MutableState secondIndex) {
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Both arguments are unboxed here, so a null or non-Integer argument fails before any
        // state is written.
        int column = (Integer)object;
        int index = (Integer)object2;
        MutableState mutableState = this.secondIndex;
        // Changing the first column resets the second column's selection.
        if (column == 0) {
            // The stored index is clamped into the list's indices, not the raw index.
            Integer clamped = kotlin.ranges.RangesKt.coerceIn(index, kotlin.collections.CollectionsKt.getIndices((Collection)this.firstItems));
            this.firstIndex.setValue(clamped);
            mutableState.setValue(0);
        } else {
            // Any column other than 0 updates the second index. With five items, index 7 is stored
            // as 4 and index -1 as 0. An empty list gives an empty range, on which coerceIn
            // throws.
            mutableState.setValue(kotlin.ranges.RangesKt.coerceIn(index, kotlin.collections.CollectionsKt.getIndices(this.secondItems)));
        }
        return Unit.INSTANCE;
    }
}
