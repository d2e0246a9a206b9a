/*
 * Reads a LazyListState on demand, as a Function0, for code that needs a snapshot of the list's
 * scroll position. Kind 1 returns the index of the visible item whose centre is nearest the
 * viewport's centre, or null when nothing is visible. Kinds 0 and 2, and any other value, return a
 * Pair of whether a scroll is in progress and the first visible item's index.
 */
package app.ui.compose;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class LazyListStateLambda implements Function0 {
    public final int kind;

    /**
     * Read on every invoke and never cached, so each call reflects the state's current layout.
     */
    public final LazyListState listState;

    public LazyListStateLambda(LazyListState listState, int kind) {
        this.kind = kind;
        this.listState = listState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                LazyListState lazyListState = this.listState;
                // Both values are boxed into the Pair. Kind 2 and default return the same Boolean
                // and Integer shape.
                return new Pair(lazyListState.isScrollInProgress(), lazyListState.getFirstVisibleItemIndex());
            case 1:
                // Index of the visible item whose center lies closest to the viewport center
                LazyListState state = this.listState;
                int viewportStartOffset = state.getLayoutInfo().getViewportStartOffset();
                // Uses integer division, so a viewport from 0 to 1001 has centre 500.
                int viewportCenter = (viewportStartOffset + state.getLayoutInfo().getViewportEndOffset()) / 2;
                Iterator<LazyListItemInfo> it = state.getLayoutInfo().getVisibleItemsInfo().iterator();
                // With no visible items, closest stays null and the method returns null. With
                // exactly one item, that item's index is returned without any distance check.
                LazyListItemInfo closest = it.hasNext() ? it.next() : null;
                if (closest != null && it.hasNext()) {
                    int offset = closest.getOffset();
                    int size = closest.getSize();
                    // Trace: a viewport from 0 to 1000 has centre 500. An item at offset 0 with
                    // size 300 has centre 150 and distance 350. One at offset 300 with size 300
                    // has centre 450 and distance 50, so the second item wins.
                    int distance = Math.abs(((size / 2) + offset) - viewportCenter);
                    do {
                        LazyListItemInfo candidate = it.next();
                        int candidateOffset = candidate.getOffset();
                        int candidateSize = candidate.getSize();
                        int candidateDistance = Math.abs(((candidateSize / 2) + candidateOffset) - viewportCenter);
                        // The comparison is strict, so on a tie the earlier item in the visible
                        // list is kept.
                        if (distance > candidateDistance) {
                            closest = candidate;
                            distance = candidateDistance;
                        }
                    } while (it.hasNext());
                }
                return closest != null ? Integer.valueOf(closest.getIndex()) : null;

            case 2:
                LazyListState lazyListState2 = this.listState;
                return new Pair(lazyListState2.isScrollInProgress(), lazyListState2.getFirstVisibleItemIndex());

            default:
                LazyListState lazyListState3 = this.listState;
                return new Pair(lazyListState3.isScrollInProgress(), lazyListState3.getFirstVisibleItemIndex());
        }
    }
}
