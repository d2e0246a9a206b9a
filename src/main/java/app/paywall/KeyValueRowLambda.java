/*
 * A restart callback for a key-value row. It keeps the ten arguments of PmChipKt.PmKvRow_1YH7lEI:
 * a plain label, annotated text, highlight flag, modifier, font weight, color, line limit, click
 * lambda and two flag words. It replays that call whenever Compose invokes it with a Composer.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class KeyValueRowLambda implements Function2 {
    public final long color;
    public final int maxLines;
    public final FontWeight fontWeight;
    public final int changedFlags;
    public final boolean highlighted;
    public final String label;
    public final Function0 onClick;
    public final int extraFlags;
    public final AnnotatedString annotatedText;
    public final Modifier modifier;

    public KeyValueRowLambda(final String str, final AnnotatedString annotatedString, final boolean highlighted, final Modifier modifier, final FontWeight fontWeight, final long color, final int maxLines, final Function0 onClick, final int i, final int i2) {
        this.label = str;
        this.annotatedText = annotatedString;
        this.highlighted = highlighted;
        this.modifier = modifier;
        this.fontWeight = fontWeight;
        this.color = color;
        this.maxLines = maxLines;
        this.onClick = onClick;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        ((Integer) obj2).intValue();
        // Only changedFlags gets bit 1 through updateChangedFlags, while extraFlags passes through
        // as captured. The order of arguments must match the target's signature, since color and
        // maxLines are plain primitives that the compiler cannot tell apart by role.
        PmChipKt.PmKvRow_1YH7lEI(this.label, this.annotatedText, this.highlighted, this.modifier, this.fontWeight, this.color, this.maxLines, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
