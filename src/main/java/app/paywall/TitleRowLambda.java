/*
 * A restart callback for title rows. It stores a title, a color, both flag words and an Object
 * content, whose type depends on kind. Kind 0 holds a Function2 slot for
 * PmChipKt.PmTitleRow_5fiNW4Q. Kind 1 holds a String passed to
 * MyInterviewsScreenKt.ShowInterviewRow. Only the constructors set kind, so each kind's cast in
 * invoke finds the type that was stored.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.ui.screens.seeker.MyInterviewsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleRowLambda implements Function2 {
    public final long color;
    public final Object content;
    public final int extraFlags;
    public final int kind;
    public final int changedFlags;
    public final String title;

    public TitleRowLambda(final int i, final long j, final String str, final int i2, final String str2) {
        // In this constructor changedFlags comes first and the String content comes last. It is
        // the only path that sets kind 1.
        this.kind = 1;
        this.title = str;
        this.color = j;
        this.changedFlags = i;
        this.extraFlags = i2;
        this.content = str2;
    }

    /**
     * Kind 0 stores a composable lambda in content, which invoke casts back to Function2.
     */
    public TitleRowLambda(final String str, final long j, final Function2 function2, final int i, final int i2) {
        // Here the flags follow the lambda, the reverse of the kind 1 constructor.
        this.kind = 0;
        this.title = str;
        this.content = function2;
        this.color = j;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // The title comes first, then color, then the lambda, which is not the order used
                // in the interview-row branch.
                PmChipKt.PmTitleRow_5fiNW4Q(this.title, this.color, (Function2) this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                // This branch also ORs in bit 1 so the restarted call recomposes.
                MyInterviewsScreenKt.ShowInterviewRow(this.title, (String) this.content, this.color, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
