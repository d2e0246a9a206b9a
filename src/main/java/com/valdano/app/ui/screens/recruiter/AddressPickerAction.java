/*
 * Handles a tap that resolves an address for the job address picker. Each call first registers a
 * new operation through beginOperation, which returns a request id. If a map point is already
 * selected, it launches a coroutine that turns that point into address text, detail and city. With
 * no point selected, it hands over to startLocate, which also receives the location hint, failure
 * and search-result states. Mode 0 and every other mode follow the same steps but launch different
 * coroutine bodies, and all of them share the same Compose state objects as the rest of the
 * screen.
 */
package com.valdano.app.ui.screens.recruiter;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.valdano.app.data.location.LatLng;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that holds the picker's Compose states; each invoke returns
 * Unit.INSTANCE.
 */
public final class AddressPickerAction implements Function0 {
    /**
     * Mode 0 launches the $4 coroutine body, and any other value launches the $5 body; the rest of
     * the behaviour is the same.
     */
    public final int mode;
    public final MutableIntState requestSeq;
    public final MutableIntState activeRequest;
    public final MutableState loading;
    public final MutableState errorMessage;
    public final MutableState selectedLatLng;
    public final CoroutineScope scope;
    public final boolean editing;
    public final MutableState addressText;
    public final MutableState addressDetail;
    public final MutableState cityName;
    public final Context context;
    public final MutableState resolvingRegion;
    public final MutableState locateHint;
    public final MutableState locateFailed;
    public final MutableState searchResults;

    public AddressPickerAction(MutableIntState requestSeq, MutableIntState activeRequest, MutableState loading,
            MutableState errorMessage, MutableState selectedLatLng, CoroutineScope scope, boolean editing,
            MutableState addressText, MutableState addressDetail, MutableState cityName, Context context,
            MutableState resolvingRegion, MutableState locateHint, MutableState locateFailed,
            MutableState searchResults, int mode) {
        this.mode = mode;
        this.requestSeq = requestSeq;
        this.activeRequest = activeRequest;
        this.loading = loading;
        this.errorMessage = errorMessage;
        this.selectedLatLng = selectedLatLng;
        this.scope = scope;
        this.editing = editing;
        this.addressText = addressText;
        this.addressDetail = addressDetail;
        this.cityName = cityName;
        this.context = context;
        this.resolvingRegion = resolvingRegion;
        this.locateHint = locateHint;
        this.locateFailed = locateFailed;
        this.searchResults = searchResults;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // The id is taken before the selection is read, so either branch carries the same
                // id. The coroutine and startLocate also get requestSeq and activeRequest, so the
                // work can be compared with the operation that is current at that time.
                int requestId = JobAddressPickerScreenKt.beginOperation(this.requestSeq, this.activeRequest, this.loading, this.errorMessage);
                LatLng latLng = (LatLng)this.selectedLatLng.getValue();
                // A null value means no point has been chosen yet, and the code falls back to
                // locating the device.
                if (latLng != null) {
                    // The coroutine runs in the scope's own context (EmptyCoroutineContext adds
                    // nothing) and starts at once. It gets the chosen point and requestId, plus
                    // the address states it may write.
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobAddressPickerScreenKt$JobAddressPickerScreen$8$1$4$1$1$1$1(latLng, requestId, this.editing, this.requestSeq, this.activeRequest, this.selectedLatLng, this.loading, this.addressText, this.addressDetail, this.cityName, null));
                } else {
                    // startLocate gets the Context and the same requestId, so a device-location
                    // result is tied to this tap as well.
                    JobAddressPickerScreenKt.startLocate(this.scope, this.context, this.requestSeq, this.resolvingRegion, this.locateHint, this.locateFailed, this.editing, this.activeRequest, this.selectedLatLng, this.loading, this.addressText, this.addressDetail, this.cityName, this.searchResults, requestId);
                }
                return Unit.INSTANCE;
            }
            // Covers every mode other than 0, including negative values.
            default: {
                int requestId = JobAddressPickerScreenKt.beginOperation(this.requestSeq, this.activeRequest, this.loading, this.errorMessage);
                LatLng latLng = (LatLng)this.selectedLatLng.getValue();
                if (latLng != null) {
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobAddressPickerScreenKt$JobAddressPickerScreen$8$1$5$1$1$1$1(latLng, requestId, this.editing, this.requestSeq, this.activeRequest, this.selectedLatLng, this.loading, this.addressText, this.addressDetail, this.cityName, null));
                } else {
                    JobAddressPickerScreenKt.startLocate(this.scope, this.context, this.requestSeq, this.resolvingRegion, this.locateHint, this.locateFailed, this.editing, this.activeRequest, this.selectedLatLng, this.loading, this.addressText, this.addressDetail, this.cityName, this.searchResults, requestId);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
