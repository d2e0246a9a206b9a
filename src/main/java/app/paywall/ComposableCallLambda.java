/*
 * A restart callback that calls NumberUtils.ShowNumberText again with the captured text, size and
 * color, using the Composer passed to invoke.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallLambda implements Function2 {
    public final long color;
    public final int flags;
    public final float size;
    public final String text;

    public ComposableCallLambda(final String s, final float n, final long color, final int flags) {
        this.text = s;
        this.size = n;
        this.color = color;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        ((Integer) obj2).getClass();
        // Unlike its sibling callbacks, this one passes flags through as is and does not OR in bit
        // 1.
        NumberUtils.ShowNumberText(this.text, this.size, this.color, (Composer) obj, this.flags);
        return Unit.INSTANCE;
    }
}
