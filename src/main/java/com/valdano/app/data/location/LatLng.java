/*
 * Immutable latitude and longitude pair, marked stable for Compose and compared by value. Its
 * constructor takes latitude first.
 */
package com.valdano.app.data.location;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class LatLng {

    public static final int $stable = 0;

    private final double lat;

    private final double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public final double getLat() {
        return lat;
    }

    public final double getLng() {
        return lng;
    }

    public int hashCode() {
        // Combined as 31 × hash(lat) + hash(lng), so swapping the two coordinates usually changes
        // the hash.
        int hash = Double.hashCode(this.lat);
        return Double.hashCode(this.lng) + (hash * 31);
    }

    public String toString() {
        return "LatLng(lat=" + this.lat + ", lng=" + this.lng + ")";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng latLng = (LatLng) o;
        // Double.compare makes two NaN coordinates equal and 0.0 differ from -0.0, matching
        // Double.hashCode.
        if (Double.compare(this.lat, latLng.lat) != 0) {
            return false;
        }
        return Double.compare(this.lng, latLng.lng) == 0;
    }
}
