/*
 * Wraps a Function0 so it can be passed on as another Function0 whose invoke runs the wrapped
 * action. The variant number only picks a switch branch. Variants 3 and 5 test the action for null
 * before calling it; every other value, including numbers outside 0 to 21, calls it directly.
 */
package com.valdano.app.ui.screens.messages;

/**
 * Lets many call sites share one class by tagging each with a number; every variant returns the
 * same kotlin.Unit.INSTANCE value.
 */
public final class ActionForwarder implements kotlin.jvm.functions.Function0 {
    // Selects the call site; every variant forwards to the wrapped action, 3 and 5 also allow it to be null
    public final int variant;
    /**
     * Set once by the constructor and never replaced. Outside variants 3 and 5, invoke
     * dereferences it with no check, so a null here fails with a NullPointerException on the first
     * invoke rather than at construction.
     */
    public final kotlin.jvm.functions.Function0 action;

    /**
     * Stores both values with no validation, so a variant such as 40 or -1 is accepted and later
     * handled by the default branch.
     */
    public ActionForwarder(int variant, kotlin.jvm.functions.Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Behaviour depends only on whether the variant is 3 or 5; all other branches, default
        // included, do the same unguarded call.
        switch (this.variant) {
            case 0:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 3:
                // The field is copied to a local so the null test and the call use one reference.
                kotlin.jvm.functions.Function0 optionalAction = this.action;
                if (optionalAction != null) {
                    optionalAction.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 5:
                kotlin.jvm.functions.Function0 nullableAction = this.action;
                if (nullableAction != null) {
                    nullableAction.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 7:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 8:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 9:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 10:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 11:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 12:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 13:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 14:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 15:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 16:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 17:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 18:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 19:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 20:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 21:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            // Reached for any variant above 21 or below 0; for example, variant 40 behaves exactly
            // like variant 0.
            default:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
