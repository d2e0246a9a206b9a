/*
 * Builds a table from GigTab ordinals to the case numbers 1 to 4 for HOME, HALL, TALENTS and MINE,
 * so code can switch on a tab by int.
 */
package app.navigation;

import com.valdano.app.ui.screens.common.gig.GigTab;

public abstract class GigTabWhenMappings {
    public static final int[] $SwitchMap$com$valdano$app$ui$screens$common$gig$GigTab;

    static {
        int[] mapping = new int[GigTab.values().length];
        // A tab missing at run time throws NoSuchFieldError, and catching it leaves that slot at 0
        // instead of failing class setup.
        try {
            mapping[GigTab.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GigTab.HALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GigTab.TALENTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GigTab.MINE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$valdano$app$ui$screens$common$gig$GigTab = mapping;
    }
}
