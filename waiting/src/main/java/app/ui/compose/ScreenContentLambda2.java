/*
 * Compose lambda that renders one of three screens, chosen by the constructor that built it. The
 * generic first to fifth fields hold different things per kind: a Job and four strings for kind 0,
 * a UserStore and four callbacks for kind 1, and a LatLng, three strings and a callback for kind
 * 2. invoke casts them back and calls JobDetailComponents.JobCardContent,
 * QuickLoginScreenKt.QuickLoginScreen or NearbyJobsScreenKt.NearbyJobsContent. The Composer is the
 * first argument, and the second is unboxed and ignored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.location.LatLng;
import com.valdano.app.data.model.Job;
import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.auth.QuickLoginScreenKt;
import com.valdano.app.ui.screens.location.NearbyJobsScreenKt;

public final class ScreenContentLambda2 implements kotlin.jvm.functions.Function2 {
    public final Object first;
    public final Object fifth;
    public final int changedFlags;
    public final int kind;
    /**
     * Present in all three kinds; kind 1 passes it right after the UserStore.
     */
    public final kotlin.jvm.functions.Function1 onSelect;
    public final int extraFlags;
    public final kotlin.jvm.functions.Function0 onNavigate;
    public final Object fourth;
    public final Object second;
    public final Object third;

    /**
     * Kind 0: the strings keep their argument order in second, third, fourth and fifth.
     * JobCardContent receives fifth after the two callbacks, not next to the other strings.
     */
    public ScreenContentLambda2(Job job, String str, String str2, String str3, kotlin.jvm.functions.Function0 noArgAction, kotlin.jvm.functions.Function1 valueCallback2, String str4, int i, int i2) {
        this.kind = 0;
        this.first = job;
        this.second = str;
        this.third = str2;
        this.fourth = str3;
        this.onNavigate = noArgAction;
        this.onSelect = valueCallback2;
        this.fifth = str4;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    /**
     * Kind 1: onSelect and onNavigate take the first two callbacks, second, third and fourth take
     * the next three no-argument ones, and fifth takes the last one-argument callback. invoke
     * hands them to QuickLoginScreen in that same order.
     */
    public ScreenContentLambda2(UserStore userStore, kotlin.jvm.functions.Function1 valueCallback2, kotlin.jvm.functions.Function0 noArgAction, kotlin.jvm.functions.Function0 noArgAction2, kotlin.jvm.functions.Function0 noArgAction3, kotlin.jvm.functions.Function0 noArgAction4, kotlin.jvm.functions.Function1 valueCallback22, int i, int i2) {
        this.kind = 1;
        this.first = userStore;
        this.onSelect = valueCallback2;
        this.onNavigate = noArgAction;
        this.second = noArgAction2;
        this.third = noArgAction3;
        this.fourth = noArgAction4;
        this.fifth = valueCallback22;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    /**
     * Kind 2: the int right after the three strings is stored in changedFlags and the final int in
     * extraFlags, so invoke uses them in reverse roles.
     */
    public ScreenContentLambda2(LatLng latLng, String str, String str2, String str3, int i, kotlin.jvm.functions.Function1 valueCallback2, kotlin.jvm.functions.Function0 noArgAction, kotlin.jvm.functions.Function0 noArgAction2, int i2) {
        this.kind = 2;
        this.first = latLng;
        this.second = str;
        this.third = str2;
        this.fourth = str3;
        this.changedFlags = i;
        this.onSelect = valueCallback2;
        this.onNavigate = noArgAction;
        this.fifth = noArgAction2;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int i2 = this.extraFlags;
                // changedFlags gets bit 0 forced and updated; extraFlags goes through as captured.
                JobDetailComponents.JobCardContent((Job) this.first, (String) this.second, (String) this.third, (String) this.fourth, this.onNavigate, this.onSelect, (String) this.fifth, composer, i, i2);
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Kinds 0 and 1 force bit 0 before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) this.third;
                QuickLoginScreenKt.QuickLoginScreen((UserStore) this.first, this.onSelect, this.onNavigate, (kotlin.jvm.functions.Function0) this.second, noArgAction, (kotlin.jvm.functions.Function0) this.fourth, (kotlin.jvm.functions.Function1) this.fifth, composer2, updateChangedFlags, this.extraFlags);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i3 = this.changedFlags;
                kotlin.jvm.functions.Function0 noArgAction2 = (kotlin.jvm.functions.Function0) this.fifth;
                // Example: an extraFlags of 0 reaches NearbyJobsContent as updateChangedFlags(1),
                // while a changedFlags of 5 is passed as the plain int 5.
                int i4 = RecomposeScopeImplKt.updateChangedFlags(this.extraFlags | 1);
                // changedFlags fills the int parameter position and extraFlags, with bit 0 forced
                // and updated, the final one.
                NearbyJobsScreenKt.NearbyJobsContent((LatLng) this.first, (String) this.second, (String) this.third, (String) this.fourth, i3, this.onSelect, this.onNavigate, noArgAction2, composer3, i4);
                return kotlin.Unit.INSTANCE;
        }
    }
}
