/*
 * Captures the arguments of one of two list composables and replays them when invoked with a
 * Composer. Kind 0 draws one talent card and kind 1 draws a selection list. The fields are loosely
 * typed so both uses share one class, and invoke casts them back to the constructor's types. The
 * second invoke argument is ignored.
 */
package com.valdano.app.ui.screens.talents;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.CandidateNote;

import java.util.List;

public final class TalentListComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * For kind 0 this is the card model. For kind 1 it is the second list passed to
     * TalentSelectionList, right after items.
     */
    public final Object primary;
    public final List items;
    /**
     * For kind 0 this is the candidate note. For kind 1 it is a Function1 passed after value.
     */
    public final Object secondary;
    public final kotlin.jvm.functions.Function0 action;
    public final kotlin.Function callback;
    /**
     * Kind 0 passes this int just before changed. Kind 1 passes it right after the two lists.
     */
    public final int value;
    /**
     * Passed as the final int argument in both kinds, after the composer.
     */
    public final int changed;

    /**
     * For kind 0 the callback must also be a kotlin.jvm.functions.Function0, because invoke casts it to that type.
     */
    public TalentListComposable(TalentCardModel primary, List items, CandidateNote secondary, kotlin.jvm.functions.Function0 action,
            kotlin.jvm.functions.Function0 callback, int value, int changed) {
        this.kind = 0;
        this.primary = primary;
        this.items = items;
        this.secondary = secondary;
        this.action = action;
        this.callback = callback;
        this.value = value;
        this.changed = changed;
    }

    /**
     * For kind 1, primary must be a List, and secondary and callback must both be kotlin.jvm.functions.Function1, matching
     * the casts in invoke.
     */
    public TalentListComposable(List items, List primary, int value, kotlin.jvm.functions.Function1 secondary, kotlin.jvm.functions.Function0 action,
            kotlin.jvm.functions.Function1 callback, int changed) {
        this.kind = 1;
        this.items = items;
        this.primary = primary;
        this.value = value;
        this.secondary = secondary;
        this.action = action;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // Argument order follows TalentCardItem: model, items, note, action, callback,
                // composer, then the two ints.
                TalentListScreenKt.TalentCardItem((TalentCardModel) this.primary, this.items,
                        (CandidateNote) this.secondary, this.action, (kotlin.jvm.functions.Function0) this.callback, composer, this.value,
                        this.changed);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                // items goes first and primary second, the reverse of their field order. The
                // composer comes after every callback.
                TalentListScreenKt.TalentSelectionList(this.items, (List) this.primary, this.value,
                        (kotlin.jvm.functions.Function1) this.secondary, this.action, (kotlin.jvm.functions.Function1) this.callback, composer, this.changed);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
