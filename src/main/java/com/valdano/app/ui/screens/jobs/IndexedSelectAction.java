/*
 * Binds one list index to a zero-argument callback. Depending on which constructor built it,
 * invoking either passes the index to a callback or removes the index from a list of indices held
 * in a MutableState. Both paths return Unit.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class IndexedSelectAction implements Function0 {
    public final int index;
    public final Object target;
    public final int kind;

    /**
     * Builds kind 0: invoking calls targetCallback with the index boxed as an Integer.
     */
    public IndexedSelectAction(Function1 targetCallback, int index) {
        this.kind = 0;
        this.target = targetCallback;
        this.index = index;
    }

    /**
     * Builds kind 1: invoking replaces the list held in stateRef with a copy that no longer
     * contains the index.
     */
    public IndexedSelectAction(int index, MutableState<List<Integer>> stateRef) {
        this.kind = 1;
        this.index = index;
        this.target = stateRef;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int indexCopy = this.index;
        Object capture = this.target;

        switch (this.kind) {
            case 0:
                Integer boxedIndex = Integer.valueOf(indexCopy);
                ((Function1) capture).invoke(boxedIndex);
                break;
            default:
                MutableState mutableState = (MutableState) capture;
                List<Integer> currentIndices = (List<Integer>) mutableState.getValue();
                // minus builds a new list without the first occurrence of the value, and that new
                // list is written back to the state. For example, [2, 5, 2] minus 2 gives [5, 2].
                // If the index is absent, the contents stay the same.
                mutableState.setValue(kotlin.collections.CollectionsKt.minus((Iterable) currentIndices, indexCopy));
                break;
        }
        return unit;
    }
}
