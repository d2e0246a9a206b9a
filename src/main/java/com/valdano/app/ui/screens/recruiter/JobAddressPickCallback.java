/*
 * Handles a point picked on the map. It registers a new operation and marks the region as
 * resolving. It then stores the point as the selected LatLng and launches a coroutine that fills
 * in the address text, detail and city for that point, tagged with the new request id.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.valdano.app.data.location.LatLng;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class JobAddressPickCallback implements Function2 {

    public final CoroutineScope scope;
    public final MutableIntState requestSeq;
    public final MutableIntState activeRequest;
    public final MutableState loading;
    public final MutableState errorMessage;
    public final MutableState resolvingRegion;
    public final MutableState selectedLatLng;
    public final boolean editing;
    public final MutableState addressText;
    public final MutableState addressDetail;
    public final MutableState cityName;

    public JobAddressPickCallback(CoroutineScope scope, MutableIntState requestSeq, MutableIntState activeRequest,
            MutableState loading, MutableState errorMessage, MutableState resolvingRegion, MutableState selectedLatLng,
            boolean editing, MutableState addressText, MutableState addressDetail, MutableState cityName) {
        this.scope = scope;
        this.requestSeq = requestSeq;
        this.activeRequest = activeRequest;
        this.loading = loading;
        this.errorMessage = errorMessage;
        this.resolvingRegion = resolvingRegion;
        this.selectedLatLng = selectedLatLng;
        this.editing = editing;
        this.addressText = addressText;
        this.addressDetail = addressDetail;
        this.cityName = cityName;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments must be boxed Doubles. Another type throws ClassCastException, and null
        // throws NullPointerException when unboxed.
        double latitude = (Double) obj;
        double longitude = (Double) obj2;
        // The operation is registered before any state changes, so the id exists before the
        // coroutine that carries it is launched.
        int requestId = JobAddressPickerScreenKt.beginOperation(this.requestSeq, this.activeRequest, this.loading, this.errorMessage);
        // Set before the launch, so the resolving state is visible right away instead of after the
        // coroutine starts.
        JobAddressPickerScreenKt.setResolvingRegion(this.resolvingRegion, true);
        LatLng latLng = new LatLng(latitude, longitude);
        // The same LatLng instance is stored and passed to the coroutine, so the UI selection and
        // the resolved point match.
        this.selectedLatLng.setValue(latLng);
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobAddressPickerScreenKt$JobAddressPickerScreen$8$1$3$1$1$1$1(requestId, latLng, this.requestSeq, this.editing, this.activeRequest, this.selectedLatLng, this.loading, this.addressText, this.addressDetail, this.cityName, null));
        return Unit.INSTANCE;
    }
}
