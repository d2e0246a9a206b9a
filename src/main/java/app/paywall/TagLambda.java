/*
 * A restart callback for a tag chip with text, two colors and an enabled switch. Kind picks
 * between PmChipKt.PmTag_eopBjH0 and JobFairDetailScreenKt.ShowJobFairTag. Both receive the same
 * values, the supplied Composer and the forced-changed flags.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.ui.screens.common.jobfair.JobFairDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TagLambda implements Function2 {
    public final int changedFlags;
    public final int extraFlags;
    public final int kind;
    public final String text;
    public final long color;
    public final long color2;
    public final boolean enabled;

    public TagLambda(final String str, final long l, final long l2, final boolean enabled, final int i, final int i2, final int kind) {
        this.kind = kind;
        this.text = str;
        this.color = l;
        this.color2 = l2;
        this.changedFlags = i;
        this.extraFlags = i2;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // Kind 0 goes to PmTag_eopBjH0, and any other value goes to ShowJobFairTag.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                PmChipKt.PmTag_eopBjH0(this.text, this.color, this.color2, this.enabled, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                JobFairDetailScreenKt.ShowJobFairTag(this.text, this.color, this.color2, this.enabled, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
