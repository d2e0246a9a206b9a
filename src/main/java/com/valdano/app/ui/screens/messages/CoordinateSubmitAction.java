/*
 * Forwards a saved location to a three-argument callback when the action is enabled. Latitude and
 * longitude are boxed Doubles, so a missing coordinate is null, and the address is passed as
 * stored without any null check.
 */
package com.valdano.app.ui.screens.messages;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class CoordinateSubmitAction implements Function0 {
    public final boolean enabled;
    public final Double latitude;
    public final Double longitude;
    public final Function3 onLocationClick;
    public final String address;

    public CoordinateSubmitAction(boolean z, Double d, Double d2, Function3 function3, String str) {
        this.enabled = z;
        this.latitude = d;
        this.longitude = d2;
        this.onLocationClick = function3;
        this.address = str;
    }

    @Override
    public final Object invoke() {
        // only forwards when both coordinates are known
        if (this.enabled) {
            Double latitude = this.latitude;
            // For example, enabled false skips the call even when both coordinates are set, and
            // enabled true with latitude 1.0 and longitude null skips it as well.
            if (latitude != null) {
                Double longitude = this.longitude;
                if (longitude != null) {
                    this.onLocationClick.invoke(latitude, longitude, this.address);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
