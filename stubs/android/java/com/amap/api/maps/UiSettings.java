package com.amap.api.maps;

/**
 * Stand-in for the AMap SDK's UiSettings. The stand-in MapView has no controls, compass or scale bar
 * and answers no gesture but a tap, so each setting is accepted and changes nothing.
 */
public final class UiSettings {

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
