/*
 * Bridges map clicks to a callback held in Compose state. onMapClick reads the State at click
 * time, so each click runs whichever callback the State holds at that moment, not the one present
 * when the listener was created.
 */
package app.ui.compose;

import androidx.compose.runtime.State;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

import kotlin.jvm.functions.Function0;

public final class MapClickCallback implements AMap.OnMapClickListener {
    public final State<Function0> callbackState;

    public MapClickCallback(State<Function0> callbackState) {
        this.callbackState = callbackState;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // The clicked LatLng is ignored. A null callback makes the click a no-op.
        Function0 callback = callbackState.getValue();
        if (callback != null) {
            callback.invoke();
        }
    }
}
