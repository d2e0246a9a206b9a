package com.valdano.app.ui.screens.messages;

/**
 * Lets many call sites share one class by tagging each with a number; every variant returns the
 * same l1.A_2.a value.
 */
public final class ActionForwarder implements z1.a_2 {
    // Selects the call site; every variant forwards to the wrapped action, 3 and 5 also allow it to be null
    public final int variant;
    public final z1.a_2 action;

    public ActionForwarder(int variant, z1.a_2 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // All variants except 3 and 5 call action directly, so building one of them with a null
        // action fails only when invoked, with a NullPointerException.
        switch (this.variant) {
            case 0:
                this.action.invoke();
                return l1.A_2.a;
            case 1:
                this.action.invoke();
                return l1.A_2.a;
            case 2:
                this.action.invoke();
                return l1.A_2.a;
            case 3:
                // Read once into a local so the null check and the call use the same reference.
                z1.a_2 optionalAction = this.action;
                if (optionalAction != null) {
                    optionalAction.invoke();
                }
                return l1.A_2.a;
            case 4:
                this.action.invoke();
                return l1.A_2.a;
            case 5:
                z1.a_2 nullableAction = this.action;
                if (nullableAction != null) {
                    nullableAction.invoke();
                }
                return l1.A_2.a;
            case 6:
                this.action.invoke();
                return l1.A_2.a;
            case 7:
                this.action.invoke();
                return l1.A_2.a;
            case 8:
                this.action.invoke();
                return l1.A_2.a;
            case 9:
                this.action.invoke();
                return l1.A_2.a;
            case 10:
                this.action.invoke();
                return l1.A_2.a;
            case 11:
                this.action.invoke();
                return l1.A_2.a;
            case 12:
                this.action.invoke();
                return l1.A_2.a;
            case 13:
                this.action.invoke();
                return l1.A_2.a;
            case 14:
                this.action.invoke();
                return l1.A_2.a;
            case 15:
                this.action.invoke();
                return l1.A_2.a;
            case 16:
                this.action.invoke();
                return l1.A_2.a;
            case 17:
                this.action.invoke();
                return l1.A_2.a;
            case 18:
                this.action.invoke();
                return l1.A_2.a;
            case 19:
                this.action.invoke();
                return l1.A_2.a;
            case 20:
                this.action.invoke();
                return l1.A_2.a;
            case 21:
                this.action.invoke();
                return l1.A_2.a;
            // Any number above 21, or a negative one, lands here and behaves like the plain
            // forwarding variants.
            default:
                this.action.invoke();
                return l1.A_2.a;
        }
    }
}
