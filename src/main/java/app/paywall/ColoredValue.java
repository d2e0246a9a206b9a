/*
 * Immutable pair of a packed long value and a boxed Compose Color, both set once at construction.
 */
package app.paywall;

import androidx.compose.ui.graphics.Color;

public final class ColoredValue {
    public final long value;

    public final Color color;

    public ColoredValue(long value, Color color) {
        this.value = value;
        this.color = color;
    }
}
