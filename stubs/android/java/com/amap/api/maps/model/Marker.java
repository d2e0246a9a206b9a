package com.amap.api.maps.model;

/** Stand-in for the AMap SDK's Marker: a marker added to the map, drawn by the stand-in MapView as a dot. */
public final class Marker {

    private final LatLng position;

    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
