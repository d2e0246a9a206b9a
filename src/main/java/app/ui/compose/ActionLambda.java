/*
 * Wraps a no-argument callback as a Function0, so it can be passed to code that expects a Kotlin
 * lambda returning Unit. The caller chooses an integer kind when constructing it. invoke switches
 * on that kind, but every branch, default included, calls the stored callback once and returns
 * Unit.INSTANCE. Kind therefore only decides which branch runs, plus whether a null callback is
 * tolerated.
 */
package app.ui.compose;

import com.valdano.app.ui.screens.announcement.AnnouncementListScreenKt;
import com.valdano.app.ui.screens.common.CompanyDetailScreenKt;
import com.valdano.app.ui.screens.common.favorites.FavoritesScreenKt;
import com.valdano.app.ui.screens.common.jobfair.JobFairDetailScreenKt;
import com.valdano.app.ui.screens.common.jobfair.JobFairListScreenKt;
import com.valdano.app.ui.screens.common.topic.TopicListScreenKt;
import com.valdano.app.ui.screens.companies.CompaniesScreenKt;
import com.valdano.app.ui.screens.resume.ExperienceEditorsKt;
import com.valdano.app.ui.screens.resume.ResumeEditScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Forwards to a captured Function0 and always returns Unit.INSTANCE. Kind does not change
 * what gets invoked; each branch calls the same callback once.
 */
public final class ActionLambda implements Function0 {
    /**
     * Chooses the branch in invoke. Values 0 through 28 each have their own case, and any other
     * value, negative ones included, falls to default.
     */
    public final int kind;

    /**
     * May be null only when kind is 0. Every other branch calls it without a null check.
     */
    public final Function0 callback;

    public ActionLambda(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * The result is always Unit.INSTANCE. Whatever the callback returns is discarded, so callers
     * cannot get a value through this wrapper.
     */
    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        // Read once into a local so that every branch works on the same reference.
        Function0 callback = this.callback;
        switch (this.kind) {
            case 0:
                // Kind 0 is the only branch that tolerates a null callback, where the call becomes
                // a no-op. With kind 1, for example, the same null callback throws
                // NullPointerException.
                if (callback != null) {
                    callback.invoke();
                }
                return unitValue;
            case 1:
                callback.invoke();
                return unitValue;
            case 2:
                callback.invoke();
                return unitValue;
            case 3:
                callback.invoke();
                return unitValue;
            case 4:
                callback.invoke();
                return unitValue;
            case 5:
                callback.invoke();
                return unitValue;
            case 6: {
                int index = AnnouncementListScreenKt.index;
                callback.invoke();
                return unitValue;
            }
            case 7: {
                int index = CompanyDetailScreenKt.index;
                callback.invoke();
                return unitValue;
            }
            case 8:
                callback.invoke();
                return unitValue;
            case 9:
                callback.invoke();
                return unitValue;
            case 10: {
                int index = FavoritesScreenKt.index;
                callback.invoke();
                return unitValue;
            }
            case 11: {
                int index = FavoritesScreenKt.index;
                callback.invoke();
                return unitValue;
            }
            case 12: {
                callback.invoke();
                return unitValue;
            }
            case 13: {
                int index = JobFairListScreenKt.index;
                callback.invoke();
                return unitValue;
            }
            case 14: {
                int index = TopicListScreenKt.index;
                callback.invoke();
                return unitValue;
            }
            case 15: {
                int index = CompaniesScreenKt.index;
                callback.invoke();
                return unitValue;
            }
            case 16: {
                int index = CompaniesScreenKt.index;
                callback.invoke();
                return unitValue;
            }
            case 17:
                callback.invoke();
                return unitValue;
            case 18:
                callback.invoke();
                return unitValue;
            case 19:
                callback.invoke();
                return unitValue;
            case 20:
                callback.invoke();
                return unitValue;
            case 21:
                callback.invoke();
                return unitValue;
            case 22:
                callback.invoke();
                return unitValue;
            case 23:
                callback.invoke();
                return unitValue;
            case 24: {
                int index = ExperienceEditorsKt.zeroIndex;
                callback.invoke();
                return unitValue;
            }
            case 25:
                callback.invoke();
                return unitValue;
            case 26:
                callback.invoke();
                return unitValue;
            case 27:
                callback.invoke();
                return unitValue;
            case 28: {
                int index = ResumeEditScreenKt.DEFAULT_INDEX;
                callback.invoke();
                return unitValue;
            }
            // Reached for any kind outside 0 to 28, and behaves exactly like the numbered cases:
            // one callback call, then Unit.
            default: {
                int index = ResumeEditScreenKt.DEFAULT_INDEX;
                callback.invoke();
                return unitValue;
            }
        }
    }
}
