/*
 * Draws a map location pin on a Canvas. The modifier goes through sizeDp, then gets a graphics
 * layer built from the color and a fixed draw block. The function skips when its inputs match the
 * last composition, remembers both blocks and registers a restart block.
 */
package app.ui.compose;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;

import app.callbacks.SelectorFunction;

import kotlin.jvm.functions.Function1;

public abstract class StaticMapPanKt {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void StaticMapLocationPin_ULxng0E(long color, Modifier modifier, Composer composer, int changed, int defaults) {
        Composer restartComposer = composer.startRestartGroup(702607018);
        int dirty;
        // Bits 1 to 3 of dirty describe color. The value is 6 when defaults bit 0 is set, 4 if the
        // composer reports a new color and 2 if not. If the caller already filled that slot, its
        // value is kept.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(color) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bits 4 and 5 do the same for the modifier: 0x30 when defaulted, 32 when changed and 16
        // when unchanged.
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changed(modifier) ? 32 : 16;
        }
        // Example: an unchanged color (2) plus an unchanged modifier (16) gives 18, so the call
        // skips. A new color (4) gives 20, masked to 16, so it recomposes.
        if ((dirty & 0x13) == 18 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(702607018, dirty, -1, "com.valdano.app.ui.components.StaticMapLocationPin (StaticMapPan.kt:53)");
            }
            Modifier sized = ValueClassHelpersKt.sizeDp(modifier, 24, 32);
            restartComposer.startReplaceGroup(1686021314);
            // The layer block is rebuilt only when the color slot reads 4 or the remembered slot
            // is empty. The draw block below is built once.
            boolean colorChanged = (dirty & 0xE) == 4;
            Object layerBlock = restartComposer.rememberedValue();
            if (colorChanged || layerBlock == Composer.Companion.getEmpty()) {
                layerBlock = new BrandBackgroundDraw(color, 2);
                restartComposer.updateRememberedValue(layerBlock);
            }
            Function1 layerFunction = (Function1)layerBlock;
            restartComposer.endReplaceGroup();
            Modifier layered = GraphicsLayerModifierKt.graphicsLayer(sized, layerFunction);
            restartComposer.startReplaceGroup(1686025622);
            Object drawBlock = restartComposer.rememberedValue();
            if (drawBlock == Composer.Companion.getEmpty()) {
                drawBlock = new SelectorFunction(26);
                restartComposer.updateRememberedValue(drawBlock);
            }
            Function1 drawFunction = (Function1)drawBlock;
            restartComposer.endReplaceGroup();
            CanvasKt.Canvas(layered, drawFunction, restartComposer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Captures the raw changed and defaults and the possibly replaced modifier. The
            // restart block adds the low bit itself.
            scope.updateScope(new MapBellMineLambda(color, modifier, changed, defaults));
        }
    }
}
