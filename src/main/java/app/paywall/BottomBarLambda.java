/*
 * A shared restart callback for several bottom-bar style composables that each take one Function3
 * content lambda. The kind given to the constructor picks which composable invoke calls. Each
 * branch passes the stored content and changedFlags together with the Composer that Compose
 * supplies. Every branch returns Unit.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.ui.screens.common.CompanyDetailScreenKt;
import com.valdano.app.ui.screens.common.jobfair.JobFairDetailScreenKt;
import com.valdano.app.ui.screens.common.topic.TopicDetailScreenKt;
import com.valdano.app.ui.screens.seeker.vip.SeekerVipWidgetsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BottomBarLambda implements Function2 {
    public final int changedFlags;
    public final int kind;
    public final Function3 content;

    public BottomBarLambda(final int i, final int i2, final Function3 function3) {
        this.kind = i2;
        this.content = function3;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final Unit instance = Unit.INSTANCE;
        final Function3 function3 = this.content;
        final int i = this.changedFlags;
        final int i2 = this.kind;
        final Composer composer = (Composer) obj;
        final Integer n = (Integer) obj2;
        // Kind 0 and any kind outside 0 to 3 pass updateChangedFlags(i | 1). Kinds 1, 2 and 3 pass
        // i exactly as it was captured, with no bit added.
        switch (i2) {
            case 0:
                n.intValue();
                PmChipKt.PmBottomBar(function3, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return instance;
            case 1:
                // In kinds 1 to 3, getClass only dereferences the Integer, so a null argument
                // throws. Its value is never used, as with intValue in the other branches.
                n.getClass();
                CompanyDetailScreenKt.ShowPromoVideoOverlay(function3, composer, i);
                return instance;
            case 2:
                n.getClass();
                JobFairDetailScreenKt.ShowJobFairBottomBar(function3, composer, i);
                return instance;
            case 3:
                n.getClass();
                TopicDetailScreenKt.ShowTopicBottomBar(function3, composer, i);
                return instance;
            default: {
                n.intValue();
                final int defaultIndex = SeekerVipWidgetsKt.DEFAULT_INDEX;
                SeekerVipWidgetsKt.SvBottomBar(function3, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return instance;
            }
        }
    }
}
