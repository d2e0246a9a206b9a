/*
 * Compose content lambda that renders one of two bottom bars from the same captured price, title,
 * id and click action. The constructor called fixes kind. The (long, String, String, ...) form
 * gives kind 0 and JobDetailComponents.BottomActionBar, and the (String, String, long, ...) form
 * gives kind 1 and GigDetailScreenKt.GigBottomBar. The Composer is the first argument, and the
 * second is unboxed and ignored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.common.gig.GigDetailScreenKt;

public final class GigDetailLambda implements kotlin.jvm.functions.Function2 {
    public final int changedFlags;
    public final int kind;
    public final kotlin.jvm.functions.Function0 onClick;
    public final long price;
    public final String title;
    public final String id;

    public GigDetailLambda(long j, String str, String str2, kotlin.jvm.functions.Function0 noArgAction, int i) {
        this.kind = 0;
        this.price = j;
        this.title = str;
        this.id = str2;
        this.onClick = noArgAction;
        this.changedFlags = i;
    }

    public GigDetailLambda(String str, String str2, long j, kotlin.jvm.functions.Function0 noArgAction, int i) {
        this.kind = 1;
        this.title = str;
        this.id = str2;
        this.price = j;
        this.onClick = noArgAction;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                long j = this.price;
                // Unlike the restart lambdas, changedFlags reaches the bar unchanged, with no bit
                // forced.
                JobDetailComponents.BottomActionBar(j, this.title, this.id, this.onClick, composer, this.changedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                kotlin.jvm.functions.Function0 noArgAction = this.onClick;
                int i = this.changedFlags;
                String str = this.title;
                String str2 = this.id;
                long j2 = this.price;
                // Both bars receive price, title, id and then the action, whatever the
                // constructor's parameter order was.
                GigDetailScreenKt.GigBottomBar(j2, str, str2, noArgAction, composer2, i);
                return kotlin.Unit.INSTANCE;
        }
    }
}
