/*
 * Serves as the restart lambda for several message and search composables. It holds three untyped
 * arguments plus a changed word. When Compose calls it with a composer, it casts those arguments
 * to the types the selected composable needs and calls that composable again. The mode picks the
 * target: the interaction empty state, the quick replies panel, the plus panel, a tool item, the
 * IM search screen, the contact, company or message search rows, or the dismissed talent row.
 * Nothing is checked at construction, so a wrong argument type surfaces as a ClassCastException
 * only when invoke runs.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.valdano.app.data.api.DismissedTalent;
import com.valdano.app.data.model.ImSearchCompany;
import com.valdano.app.data.model.ImSearchContact;
import com.valdano.app.data.model.ImSearchMessage;

import java.util.List;

public final class MessageComposableDispatcher implements kotlin.jvm.functions.Function2 {
    // Selects which composable this holder recomposes
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;

    /**
     * Modes 0 to 7 are matched exactly. Any other value, including negatives, selects the
     * dismissed talent row.
     */
    public MessageComposableDispatcher(Object first, Object second, Object third, int changed, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Fixes the mode at 4 and stores the query in second and the click callback in first, the
     * reverse of the parameter order. Case 4 reads them back the same crossed way, so changing
     * only one side breaks the search screen.
     */
    public MessageComposableDispatcher(String query, kotlin.jvm.functions.Function2 onResultClick, kotlin.jvm.functions.Function0 onBack, int changed) {
        this.mode = 4;
        this.second = query;
        this.first = onResultClick;
        this.third = onBack;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int currentMode = this.mode;
        Composer composer = (Composer) composerArg;
        Integer flags = (Integer) changedArg;
        // Modes 1 to 4 set the lowest bit of changed and pass it through updateChangedFlags before
        // the call. The other modes hand changed to their recompose helpers untouched.
        switch (currentMode) {
            case 0:
                // getClass and intValue are called only to dereference the incoming flag. Its
                // value is ignored, and a null here throws NullPointerException.
                flags.getClass();
                MessageListScreenKt.recomposeInteractionEmptyState((InteractionEmptyIconKind) this.first, (String) this.second, (String) this.third, composer, this.changed);
                return kotlin.Unit.INSTANCE;
            case 1:
                flags.intValue();
                ChatDetailPanelsKt.QuickRepliesPanel((List) this.first, (kotlin.jvm.functions.Function0) this.second, (kotlin.jvm.functions.Function1) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                flags.intValue();
                ChatDetailPanelsKt.ChatPlusPanel((kotlin.jvm.functions.Function0) this.first, (kotlin.jvm.functions.Function0) this.second, (kotlin.jvm.functions.Function0) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 3:
                flags.intValue();
                ChatMessageBubblesKt.ToolItem((ImageVector) this.first, (String) this.second, (kotlin.jvm.functions.Function0) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 4:
                flags.intValue();
                ImSearchScreenKt.ImSearchScreen((String) this.second, (kotlin.jvm.functions.Function2) this.first, (kotlin.jvm.functions.Function0) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 5:
                flags.getClass();
                ImSearchScreenKt.recomposeImSearchContactRow((ImSearchContact) this.first, (String) this.second, (kotlin.jvm.functions.Function0) this.third, composer, this.changed);
                return kotlin.Unit.INSTANCE;
            case 6:
                flags.getClass();
                ImSearchScreenKt.recomposeImSearchCompanyRow((ImSearchCompany) this.first, (String) this.second, (kotlin.jvm.functions.Function0) this.third, composer, this.changed);
                return kotlin.Unit.INSTANCE;
            case 7:
                flags.getClass();
                ImSearchScreenKt.recomposeImSearchMessageRow((ImSearchMessage) this.first, (String) this.second, (kotlin.jvm.functions.Function0) this.third, composer, this.changed);
                return kotlin.Unit.INSTANCE;
            default:
                flags.getClass();
                MessageListScreenKt.recomposeDismissedTalentRow((DismissedTalent) this.first, (kotlin.jvm.functions.Function0) this.second, (kotlin.jvm.functions.Function0) this.third, composer, this.changed);
                return kotlin.Unit.INSTANCE;
        }
    }
}
