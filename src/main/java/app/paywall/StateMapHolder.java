/*
 * Single static snapshot state map shared process-wide; Compose readers recompose when its entries
 * change.
 */
package app.paywall;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

public abstract class StateMapHolder {
    public static final SnapshotStateMap states = SnapshotStateKt.mutableStateMapOf();
}
