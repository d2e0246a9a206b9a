/*
 * A restart block that redraws a colored tag for one of eight screens. The variant picks which
 * screen's ColoredTag is called. Every branch passes the same label, the two long color values,
 * the Composer and the saved changed flags. Variants 0 to 6 each map to their own screen, and any
 * other value falls through to the job-express version.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.common.gig.GigDetailScreenKt;
import com.valdano.app.ui.screens.common.topic.TopicDetailScreenKt;
import com.valdano.app.ui.screens.common.topic.TopicListScreenKt;
import com.valdano.app.ui.screens.recruiter.ClaimCompanyScreenKt;
import com.valdano.app.ui.screens.resume.ResumeListScreenKt;
import com.valdano.app.ui.screens.seeker.MyInterviewsScreenKt;
import com.valdano.app.ui.screens.seeker.vip.JobExpressScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListScreenLambda implements Function2 {
    /**
     * These flags are forwarded unchanged to whichever ColoredTag the variant selects.
     */
    public final int changed;
    public final String label;
    public final long firstColor;
    public final long secondColor;
    public final int variant;

    /**
     * The constructor takes its arguments in a different order from the fields: changed first,
     * then variant, the two colors and finally the label. Callers must match this order.
     */
    public ListScreenLambda(int changed, int variant, long firstColor, long secondColor, String label) {
        this.variant = variant;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.label = label;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        switch (this.variant) {
            case 0: {
                long secondColor = this.secondColor;
                int changed = this.changed;
                // Every branch hands the saved changed value through as is, without setting the
                // low bit or calling updateChangedFlags.
                JobTagRenderer.ColoredTag(this.label, this.firstColor, secondColor, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                long secondColor = this.secondColor;
                int changed = this.changed;
                GigDetailScreenKt.ColoredTag(this.label, this.firstColor, secondColor, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                long secondColor = this.secondColor;
                int changed = this.changed;
                TopicDetailScreenKt.ColoredTag(this.label, this.firstColor, secondColor, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                long secondColor = this.secondColor;
                int changed = this.changed;
                TopicListScreenKt.ColoredTag(this.label, this.firstColor, secondColor, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                long secondColor = this.secondColor;
                int changed = this.changed;
                ClaimCompanyScreenKt.ColoredTag(this.label, this.firstColor, secondColor, composer, changed);
                return Unit.INSTANCE;
            }
            case 5: {
                long secondColor = this.secondColor;
                int changed = this.changed;
                ResumeListScreenKt.ColoredTag(this.label, this.firstColor, secondColor, composer, changed);
                return Unit.INSTANCE;
            }
            case 6: {
                long secondColor = this.secondColor;
                int changed = this.changed;
                MyInterviewsScreenKt.ColoredTag(this.label, this.firstColor, secondColor, composer, changed);
                return Unit.INSTANCE;
            }
        }
        // Reached for every variant outside 0 to 6, negative values included. For example, variant
        // 7 or 42 draws the tag from JobExpressScreenKt.
        long secondColor = this.secondColor;
        int changed = this.changed;
        JobExpressScreenKt.ColoredTag(this.label, this.firstColor, secondColor, composer, changed);
        return Unit.INSTANCE;
    }
}
