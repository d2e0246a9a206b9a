/*
 * Three icon kinds, Eye, Heart and Star, with a cached EnumEntries list of them.
 */
package com.valdano.app.ui.screens.messages;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum InteractionEmptyIconKind {
    Eye,
    Heart,
    Star;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
