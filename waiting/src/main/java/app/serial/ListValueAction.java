/*
 * Returns a value from the captured list, chosen by kind. Kinds 0 and 1 cast the first element to
 * TalentSpinnerDrawer and return its resolve() result, so they need a non-empty list. Any other
 * kind, 2 included, returns the list size as an Integer.
 */
package app.serial;

import kotlin.jvm.functions.Function0;
import app.reflect.FunctionWrapper;
import app.serialcore.TalentSpinnerDrawer;

import java.util.List;

public final class ListValueAction implements Function0 {
    public final int kind;
    public final List items;

    public ListValueAction(List items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((TalentSpinnerDrawer) ((FunctionWrapper) this.items.get(0))).resolve();
            case 1:
                return ((TalentSpinnerDrawer) ((FunctionWrapper) this.items.get(0))).resolve();
            case 2:
            default:
                return Integer.valueOf(this.items.size());
        }
    }
}
