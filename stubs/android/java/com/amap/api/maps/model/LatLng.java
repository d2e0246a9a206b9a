package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's LatLng: a latitude and a longitude in degrees, nothing more. */
public final class LatLng {

    public final double latitude;

    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
