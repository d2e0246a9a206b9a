package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap SDK's AMap: it keeps the camera (centre and zoom), the markers and the click
 * listener of one stand-in MapView, and maps between coordinates and view pixels with the Web
 * Mercator projection. No tiles, no network.
 */
public final class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final float MIN_ZOOM = 3f;

    private static final float MAX_ZOOM = 20f;

    private final MapView view;

    private final UiSettings uiSettings = new UiSettings();

    final List<Marker> markers = new ArrayList<>();

    LatLng target = new LatLng(0.0, 0.0);

    float zoom = 10f;

    private OnMapClickListener onMapClickListener;

    private boolean myLocationEnabled;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /** Kept only: the stand-in shows no position layer. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** A tap at view pixel (x, y) reaches the listener as the coordinate under it. */
    void click(float x, float y) {
        OnMapClickListener listener = onMapClickListener;
        if (listener == null) {
            return;
        }
        double size = worldSize();
        double worldX = worldX(target.longitude) + x - view.getWidth() / 2.0;
        double worldY = worldY(target.latitude) + y - view.getHeight() / 2.0;
        double mercator = (0.5 - worldY / size) * 2 * Math.PI;
        listener.onMapClick(new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(mercator)) - Math.PI / 2),
                worldX / size * 360.0 - 180.0));
    }

    float screenX(LatLng point) {
        return (float) (view.getWidth() / 2.0 + worldX(point.longitude) - worldX(target.longitude));
    }

    float screenY(LatLng point) {
        return (float) (view.getHeight() / 2.0 + worldY(point.latitude) - worldY(target.latitude));
    }

    /** The world is 256 dp wide at zoom 0 and doubles with each level. */
    private double worldSize() {
        return 256.0 * view.getResources().getDisplayMetrics().density * Math.pow(2.0, zoom);
    }

    private double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize();
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }
}
