package app.ui.theme;

import androidx.compose.ui.unit.TextUnitKt;

public abstract class TextSizes {
    public static final int $stable;
    public static final long textSizeBody;
    public static final long textSizeCaption;
    public static final long textSizeSmall;
    public static final long textSizeTitle;

    static {
        $stable = 0;
        // Some of these sizes are computed but not kept.
        TextUnitKt.getSp(22);
        // Kept sizes: Caption 12, Small 14, Body 16, Title 17 sp. Title is only 1sp larger than
        // Body.
        textSizeBody = TextUnitKt.getSp(16);
        textSizeSmall = TextUnitKt.getSp(14);
        textSizeCaption = TextUnitKt.getSp(12);
        TextUnitKt.getSp(10);
        textSizeTitle = TextUnitKt.getSp(17);
        TextUnitKt.getSp(18);
        TextUnitKt.getSp(30);
    }
}
