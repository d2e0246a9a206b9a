/*
 * Runs one of two actions through four Object slots whose types depend on kind. Kind 0 clears the
 * similar-jobs result held in a JobDetailUiState, runs a no-argument callback, then passes the
 * job's id to a one-argument callback. Any other kind resets four MutableStates: three to the
 * empty list and one to null.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.Job;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class JobActionCallback implements Function0 {
    public final int kind;
    public final Object onDone;
    public final Object onSelect;
    public final Object state;
    public final Object job;

    /**
     * Arguments go to state, job, onDone and onSelect, in that order. For any non-zero kind, all
     * four must be MutableStates, or the casts in invoke throw.
     */
    public JobActionCallback(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.state = obj;
        this.job = obj2;
        this.onDone = obj3;
        this.onSelect = obj4;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        Object obj = this.onSelect;
        Object obj2 = this.onDone;
        Object obj3 = this.job;
        Object obj4 = this.state;
        switch (this.kind) {
            case 0:
                ((JobDetailUiState) obj4).setSimilarResult(null);
                // The id is read before either callback runs. onDone always runs before onSelect
                // receives the id.
                int id = ((Job) obj3).getId();
                Integer num = id;
                ((Function0) obj2).invoke();
                ((Function1) obj).invoke(num);
                return unitValue;
            default:
                EmptyList emptyList = EmptyList.INSTANCE;
                ((MutableState) obj4).setValue(emptyList);
                ((MutableState) obj3).setValue(emptyList);
                ((MutableState) obj2).setValue(null);
                ((MutableState) obj).setValue(emptyList);
                return unitValue;
        }
    }
}
