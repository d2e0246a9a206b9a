/*
 * A restart block for fourteen composables across the app. Each instance keeps one call's
 * arguments in four untyped slots, plus a boolean and the changed flags. invoke casts the slots
 * back to the parameter types of the composable that variant selects. Seven constructors fill the
 * slots: five fix the variant themselves, and two take it as an argument and fit groups of
 * variants whose slots share a shape. Each slot must hold the type its variant casts to, or invoke
 * fails with a ClassCastException.
 */
package app.ui.compose;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.paywall.ProgressHelper;
import app.ui.model.ItemModel;
import app.ui.widgets.CallResultSheetKt;
import app.ui.widgets.CandidateLabelEditorKt;
import app.ui.widgets.OptionListKt;

import com.valdano.app.data.model.Company;
import com.valdano.app.data.model.CompetitivenessAccess;
import com.valdano.app.data.model.RechargeTier;
import com.valdano.app.data.model.ResumeAttachmentItem;
import com.valdano.app.data.model.User;
import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.auth.LoginScreenKt;
import com.valdano.app.ui.screens.common.gig.GigTabBarKt;
import com.valdano.app.ui.screens.mine.MineSeekerLightKt;
import com.valdano.app.ui.screens.mine.PilotMineRecruiterKt;
import com.valdano.app.ui.screens.recruiter.CandidateLabelsScreenKt;
import com.valdano.app.ui.screens.resume.ResumeAttachmentsScreenKt;
import com.valdano.app.ui.screens.seeker.vip.CompetitivenessScreenKt;
import com.valdano.app.ui.screens.settings.AccountCancelScreenKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenDispatchLambda implements Function2 {
    // Selects which composable is re-invoked on recomposition.
    public final int variant;
    /**
     * The meaning of each slot depends on variant. For example, second holds a RowScope for 7, a
     * RechargeTier for 5 and a Function2 for 10.
     */
    public final Object second;
    public final Object first;
    public final Object third;
    public final boolean flag;
    public final Object fourth;
    public final int changed;

    /**
     * Variant 7, the tab item: second holds the RowScope, first the title and third the icon.
     */
    public ScreenDispatchLambda(RowScope second, String first, ImageVector third, boolean flag, Function0 fourth, int changed) {
        this.variant = 7;
        this.second = second;
        this.first = first;
        this.third = third;
        this.flag = flag;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Variant 5: the tier goes into second and the modifier into third, matching the casts in case
     * 5.
     */
    public ScreenDispatchLambda(RechargeTier second, boolean flag, String first, Modifier third, Function0 fourth, int changed) {
        this.variant = 5;
        this.second = second;
        this.flag = flag;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Variant 8: the User goes into third and the two strings into first and second.
     */
    public ScreenDispatchLambda(User third, String first, String second, boolean flag, Function1 fourth, int changed) {
        this.variant = 8;
        this.third = third;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Variant 9: the User goes into second and the Company into third.
     */
    public ScreenDispatchLambda(User second, String first, boolean flag, Company third, Function1 fourth, int changed) {
        this.variant = 9;
        this.second = second;
        this.first = first;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Fits the shape of variants 1, 3, 10, 11, 12 and the default branch: a single object in first
     * and a function in second.
     */
    public ScreenDispatchLambda(Object first, boolean flag, Function second, Object third, Function fourth, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Fits variants 0, 2 and 4, where the first two slots are strings. For variant 0, the third
     * and fourth slots must also be strings.
     */
    public ScreenDispatchLambda(String first, String second, boolean flag, Object third, Object fourth, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Variant 6: the flag comes first, and the three slots hold Function0 callbacks.
     */
    public ScreenDispatchLambda(boolean flag, String first, Function0 second, Function0 third, Function0 fourth, int changed) {
        this.variant = 6;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        switch (this.variant) {
            case 0: {
                // Case 0 is the only branch that casts all four slots to String.
                JobTagRenderer.TagField((String)this.first, (String)this.second, this.flag, (String)this.third, (String)this.fourth, composer, this.changed);
                return Unit.INSTANCE;
            }
            case 1: {
                // Variants 1, 2, 4, 6 and the default set the low bit of the saved flags and pass
                // them through updateChangedFlags. All other variants forward changed unchanged.
                ReportEvidenceSectionKt.ReportEvidenceSection((List)this.first, this.flag, (Function0)this.second, (Function1)this.third, (Function1)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                CallResultSheetKt.CallResultSheet((String)this.first, (String)this.second, this.flag, (Function1)this.third, (Function0)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                OptionListKt.OptionList((List)this.first, this.flag, (Function0)this.second, (ItemModel)this.third, (Function0)this.fourth, composer, this.changed);
                return Unit.INSTANCE;
            }
            case 4: {
                CandidateLabelEditorKt.CandidateLabelEditor((String)this.first, (String)this.second, this.flag, (Function1)this.third, (Function1)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                ProgressHelper.RechargeTierCard((RechargeTier)this.second, this.flag, (String)this.first, (Modifier)this.third, (Function0)this.fourth, composer, this.changed);
                return Unit.INSTANCE;
            }
            case 6: {
                LoginScreenKt.LoginAgreement(this.flag, (String)this.first, (Function0)this.second, (Function0)this.third, (Function0)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                GigTabBarKt.TabItem((RowScope)this.second, (String)this.first, (ImageVector)this.third, this.flag, (Function0)this.fourth, composer, this.changed);
                return Unit.INSTANCE;
            }
            case 8: {
                // Case 8 reads the User from third, not second, because its constructor stored it
                // there.
                MineSeekerLightKt.ProfileHeader((User)this.third, (String)this.first, (String)this.second, this.flag, (Function1)this.fourth, composer, this.changed);
                return Unit.INSTANCE;
            }
            case 9: {
                PilotMineRecruiterKt.RecruiterHeader((User)this.second, (String)this.first, this.flag, (Company)this.third, (Function1)this.fourth, composer, this.changed);
                return Unit.INSTANCE;
            }
            case 10: {
                // Case 10 is the only branch that casts second to Function2.
                CandidateLabelsScreenKt.LabelList((List)this.first, this.flag, (Function2)this.second, (Function1)this.third, (Function1)this.fourth, composer, this.changed);
                return Unit.INSTANCE;
            }
            case 11: {
                ResumeAttachmentsScreenKt.AttachmentItem((ResumeAttachmentItem)this.first, this.flag, (Function0)this.second, (Function0)this.third, (Function0)this.fourth, composer, this.changed);
                return Unit.INSTANCE;
            }
            case 12: {
                CompetitivenessScreenKt.AccessCard((CompetitivenessAccess)this.first, this.flag, (Function0)this.second, (Function0)this.third, (Function0)this.fourth, composer, this.changed);
                return Unit.INSTANCE;
            }
            // Any variant outside 0 to 12, negative values included, lands here, so in that case
            // the first slot must hold a UserStore.
            default: {
                AccountCancelScreenKt.AccountCancelScreen((UserStore)this.first, this.flag, (Function1)this.second, (Function0)this.third, (Function0)this.fourth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
