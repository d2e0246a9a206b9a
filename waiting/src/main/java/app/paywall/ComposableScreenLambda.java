/*
 * Restart lambda shared by five composables. Each constructor fixes variant to a value from 0 to 4
 * and stores its arguments in the generic fields. invoke then casts those fields back to the types
 * that variant's target expects. A field holding the wrong type for its variant fails with
 * ClassCastException on invoke. One field plays different roles per variant; for example, third is
 * a String for variants 0, 1 and 3, an Integer for 2 and a Function1 for 4.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.messages.MessageListScreenKt;
import com.valdano.app.ui.screens.recruiter.RecruiterCategoryPickerScreenKt;
import com.valdano.app.ui.screens.settings.ProfileEditScreenKt;
import com.valdano.app.ui.screens.talents.TalentListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableScreenLambda implements Function2 {
    /**
     * Generic argument slots; their runtime type depends on the constructor that filled them.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    /**
     * Composer flags captured at the original call for variants 0, 1, 2 and 4. For variant 3 it is
     * an ordinary int argument of the target, placed before flag.
     */
    public final int changed;

    public final kotlin.jvm.functions.Function0 onAction;

    public final Object extra;

    /**
     * Passed last to every target, after the composer, unchanged.
     */
    public final int defaults;

    public final boolean flag;

    /* Selects which screen composable invoke() calls. */
    public final int variant;

    /**
     * Variant 1 constructor: extra is stored as an Object and reaches interactPersonRow without a
     * cast.
     */
    public ComposableScreenLambda(String first, String second, Object extra, String third, String fourth, kotlin.jvm.functions.Function0 onAction, boolean flag, int changed, int defaults) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.third = third;
        this.fourth = fourth;
        this.onAction = onAction;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // Fields are copied into locals once, before the switch, because several branches read the
        // same ones.
        int variant = this.variant;
        kotlin.jvm.functions.Function0 onAction = this.onAction;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        int changed = this.changed;
        switch (variant) {
            // Variant 0: first to fourth must be Strings, extra must be a Modifier, and flag goes
            // first to PmOptionCell.
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The expression changed | 1 forces the restarted call to run, and
                // updateChangedFlags adapts the flags for the restart.
                PmChipKt.PmOptionCell(this.flag, (String) first, (String) second, (String) third, (String) fourth, (Modifier) this.extra, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Unlike variants 0, 2 and 4, the captured changed value goes to the target as is,
                // with no force bit added and no updateChangedFlags step.
                MessageListScreenKt.interactPersonRow((String) first, (String) second, this.extra, (String) third, (String) fourth, onAction, this.flag, composer2, changed, this.defaults);
                return unit;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                RecruiterCategoryPickerScreenKt.RecruiterCategoryPickerScreen((Integer) third, (String) first, onAction, (Function2) fourth, (String) second, this.flag, (kotlin.jvm.functions.Function0) this.extra, composer3, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return unit;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                // Here changed fills an ordinary int parameter and defaults fills the slot after
                // the composer, matching the order of the variant 3 constructor.
                ProfileEditScreenKt.profileEditSingleLineDialogChrome((String) first, (String) second, (String) third, changed, this.flag, (kotlin.jvm.functions.Function1) fourth, onAction, (kotlin.jvm.functions.Function0) this.extra, composer4, this.defaults);
                return unit;
            // The default branch serves variant 4, the only other value any constructor sets.
            default:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                int maxKeywordLength = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                // Variant 4: first must be a UserStore, second a Function4, and third, fourth and
                // extra Function1 values; changed gets the force bit as in variants 0 and 2.
                TalentListScreenKt.TalentListScreen((UserStore) first, (kotlin.jvm.functions.Function4) second, (kotlin.jvm.functions.Function1) third, onAction, (kotlin.jvm.functions.Function1) fourth, (kotlin.jvm.functions.Function1) this.extra, this.flag, composer5, RecomposeScopeImplKt.updateChangedFlags(changed | 1), this.defaults);
                return unit;
        }
    }

    /**
     * Variant 2: third holds an Integer and fourth a Function2, and extra must be a kotlin.jvm.functions.Function0 for the
     * cast in invoke().
     */
    public ComposableScreenLambda(Integer third, String first, kotlin.jvm.functions.Function0 onAction, Function2 fourth, String second, boolean flag, kotlin.jvm.functions.Function0 extra, int changed, int defaults) {
        this.variant = 2;
        this.third = third;
        this.first = first;
        this.onAction = onAction;
        this.fourth = fourth;
        this.second = second;
        this.flag = flag;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Variant 3: fourth must be a kotlin.jvm.functions.Function1 and extra a kotlin.jvm.functions.Function0.
     */
    public ComposableScreenLambda(String first, String second, String third, int changed, boolean flag, kotlin.jvm.functions.Function1 fourth, kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function0 extra, int defaults) {
        this.variant = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.flag = flag;
        this.fourth = fourth;
        this.onAction = onAction;
        this.extra = extra;
        this.defaults = defaults;
    }

    /**
     * Variant 4 constructor, reached through the default branch of invoke.
     */
    public ComposableScreenLambda(UserStore first, kotlin.jvm.functions.Function4 second, kotlin.jvm.functions.Function1 third, kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function1 fourth, kotlin.jvm.functions.Function1 extra, boolean flag, int changed, int defaults) {
        this.variant = 4;
        this.first = first;
        this.second = second;
        this.third = third;
        this.onAction = onAction;
        this.fourth = fourth;
        this.extra = extra;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Variant 0 constructor; extra is typed as a Modifier because PmOptionCell receives it as its
     * Modifier argument.
     */
    public ComposableScreenLambda(boolean flag, String first, String second, String third, String fourth, Modifier extra, kotlin.jvm.functions.Function0 onAction, int changed, int defaults) {
        this.variant = 0;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.extra = extra;
        this.onAction = onAction;
        this.changed = changed;
        this.defaults = defaults;
    }
}
