/*
 * Replays a call to AppInteractiveMap as a Function2 of a Composer and a changed value. It holds
 * the coordinates, address, gesture and control switches, zoom, click callback, overlay, modifier
 * and marker title from the original call. invoke rebuilds the two changed-flag words and passes
 * everything through in the original parameter order. Both switch branches are identical, so kind
 * does not alter the call.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class InteractiveMapLambda implements Function2 {
    public final int kind;

    public final double latitude;
    public final double longitude;
    public final String address;
    public final boolean zoomGesturesEnabled;
    public final boolean scrollGesturesEnabled;
    public final boolean rotateGesturesEnabled;
    public final boolean tiltGesturesEnabled;
    public final boolean zoomControlsEnabled;
    public final boolean compassEnabled;
    public final boolean scaleControlsEnabled;
    public final boolean myLocationEnabled;
    /**
     * Handed to AppInteractiveMap unchanged. No clamping or conversion happens here.
     */
    public final float zoomLevel;
    public final Function0 onMapClick;

    public final Function2 overlay;
    public final Modifier modifier;
    public final String markerTitle;
    /**
     * First changed-flag word. It is the only one that gets bit 0 set on replay.
     */
    public final int changedFlags;
    /**
     * Second changed-flag word. It goes through updateChangedFlags without the OR.
     */
    public final int changedFlags2;
    /**
     * Passed through unchanged on each replay.
     */
    public final int flags;

    public InteractiveMapLambda(double latitude, double longitude, String address, boolean zoomGesturesEnabled, boolean scrollGesturesEnabled, boolean rotateGesturesEnabled, boolean tiltGesturesEnabled, boolean zoomControlsEnabled, boolean compassEnabled, boolean scaleControlsEnabled, boolean myLocationEnabled, float zoomLevel, Function0 onMapClick, Function2 overlay, Modifier modifier, String markerTitle, int changedFlags, int changedFlags2, int flags, int kind) {
        this.kind = kind;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.zoomGesturesEnabled = zoomGesturesEnabled;
        this.scrollGesturesEnabled = scrollGesturesEnabled;
        this.rotateGesturesEnabled = rotateGesturesEnabled;
        this.tiltGesturesEnabled = tiltGesturesEnabled;
        this.zoomControlsEnabled = zoomControlsEnabled;
        this.compassEnabled = compassEnabled;
        this.scaleControlsEnabled = scaleControlsEnabled;
        this.myLocationEnabled = myLocationEnabled;
        this.zoomLevel = zoomLevel;
        this.onMapClick = onMapClick;
        this.overlay = overlay;
        this.modifier = modifier;
        this.markerTitle = markerTitle;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // The cast happens before the switch, so a non-Composer argument fails whatever the kind.
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0: {
                ((Integer) changed).intValue();
                // For example, changedFlags 0 enters updateChangedFlags as 1, while a
                // changedFlags2 of 0 enters as 0.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
                WindowDismissAction.AppInteractiveMap(latitude, longitude, address, zoomGesturesEnabled, scrollGesturesEnabled, rotateGesturesEnabled, tiltGesturesEnabled, zoomControlsEnabled, compassEnabled, scaleControlsEnabled, myLocationEnabled, zoomLevel, onMapClick, overlay, modifier, markerTitle, composer, updatedFlags, updatedFlags2, flags);
                return Unit.INSTANCE;
            }

            default: {
                ((Integer) changed).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
                WindowDismissAction.AppInteractiveMap(latitude, longitude, address, zoomGesturesEnabled, scrollGesturesEnabled, rotateGesturesEnabled, tiltGesturesEnabled, zoomControlsEnabled, compassEnabled, scaleControlsEnabled, myLocationEnabled, zoomLevel, onMapClick, overlay, modifier, markerTitle, composer, updatedFlags, updatedFlags2, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
