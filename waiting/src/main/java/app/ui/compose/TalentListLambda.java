/*
 * Compose content lambda that draws either an effect grid or a talent age-range slider from two
 * captured ints and one content object. The constructor fixes kind: an EffectSource gives kind 0
 * and AttachmentIntents.EffectGrid, and a Function2 gives kind 1 and
 * TalentListScreenKt.showTalentAgeRangeSlider. Both get columns and then spacing, plus
 * changedFlags unchanged. The second invoke argument is unboxed and ignored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.talents.TalentListScreenKt;

public final class TalentListLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Typed Object because it holds an EffectSource for kind 0 and a Function2 for kind 1; invoke
     * casts it by kind.
     */
    public final Object content;
    public final int changedFlags;
    public final int kind;
    public final int spacing;
    public final int columns;

    public TalentListLambda(int i, int i2, kotlin.jvm.functions.Function2 function2, int i3) {
        this.kind = 1;
        this.columns = i;
        this.spacing = i2;
        this.content = function2;
        this.changedFlags = i3;
    }

    public TalentListLambda(EffectSource effectSource, int i, int i2, int i3) {
        this.kind = 0;
        this.content = effectSource;
        this.columns = i;
        this.spacing = i2;
        this.changedFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.content;
        int i2 = this.columns;
        int i3 = this.spacing;
        int i4 = this.changedFlags;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                AttachmentIntents.EffectGrid((EffectSource) obj3, i2, i3, composer, i4);
                return kotlin.Unit.INSTANCE;
            default:
                TalentListScreenKt.showTalentAgeRangeSlider(i2, i3, (kotlin.jvm.functions.Function2) obj3, composer, i4);
                return kotlin.Unit.INSTANCE;
        }
    }
}
