/*
 * Stateless singleton with no fields beyond its instance and a Compose stability marker.
 */
package com.valdano.app.data.location;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class CityData {

    public static final int $stable = 0;

    public static final CityData INSTANCE = new CityData();

    private CityData() {
    }
}
