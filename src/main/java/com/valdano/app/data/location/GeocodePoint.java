/*
 * Immutable longitude and latitude pair with value equality. Note that its constructor takes
 * longitude first, unlike LatLng.
 */
package com.valdano.app.data.location;

final class GeocodePoint {

    private final double longitude;

    private final double latitude;

    public GeocodePoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public int hashCode() {
        // The hash is 31 × hash(longitude) + hash(latitude), built from the same two fields that
        // equals compares.
        int hash = Double.hashCode(this.longitude);
        return Double.hashCode(this.latitude) + (hash * 31);
    }

    public String toString() {
        return "GeocodePoint(longitude=" + this.longitude + ", latitude=" + this.latitude + ")";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeocodePoint)) {
            return false;
        }
        GeocodePoint geocodePoint = (GeocodePoint) o;
        // Double.compare treats two NaNs as equal and 0.0 as different from -0.0, so equals agrees
        // with Double.hashCode where == would not.
        if (Double.compare(this.longitude, geocodePoint.longitude) != 0) {
            return false;
        }
        return Double.compare(this.latitude, geocodePoint.latitude) == 0;
    }
}
