/*
 * A no-argument callback whose action is picked by variant. Variant 0 launches a coroutine in the
 * target scope and returns Unit; any other variant returns a Triple of the target list's viewport
 * height, first visible item index and first visible item scroll offset.
 */
package com.valdano.app.ui.screens.mine;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MineDeferredAction implements Function0 {
    public final int variant;
    /**
     * Holds a CoroutineScope or a LazyListState; a type that does not match the variant fails with
     * ClassCastException in invoke.
     */
    public final Object target;

    public MineDeferredAction(Object owner, int i) {
        this.variant = i;
        this.target = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                int i = MineSeekerLightKt.MINE_SEEKER_INDEX;
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.target;
                // Uses the scope's own context and the default start, and invoke does not wait for
                // the coroutine.
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MineSeekerLightKt$MineSeekerLight$1$1$1(null));
                return Unit.INSTANCE;
            default:
                final LazyListState listState = (LazyListState) this.target;
                return new kotlin.Triple(app.ui.compose.JavaComposeBridgeKt.viewportHeight(listState), listState.getFirstVisibleItemIndex(), listState.getFirstVisibleItemScrollOffset());
        }
    }
}
