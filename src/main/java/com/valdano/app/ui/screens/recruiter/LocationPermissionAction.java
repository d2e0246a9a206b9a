/*
 * Starts an address lookup for the picker. Each call first registers a new operation. If granted
 * is true, a coroutine searches using the address, city and district queries and the region code.
 * Otherwise region resolving is turned off, and the code tries the device location in this order:
 * locate at once if permission is already held, open the app's system settings page if permission
 * is marked as permanently denied, or else store the request id and ask for fine and coarse
 * location permissions.
 */
package com.valdano.app.ui.screens.recruiter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.valdano.app.data.location.LocationProvider;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import androidx.activity.result.ActivityResultLauncher;

public final class LocationPermissionAction implements Function0 {

    /**
     * Fixed when the action is built. It alone decides between the query-coroutine path and the
     * permission path; invoke does not read it again later.
     */
    public final boolean granted;
    public final CoroutineScope scope;
    public final Context context;
    public final ActivityResultLauncher permissionLauncher;
    public final MutableIntState requestSeq;
    public final MutableIntState activeRequest;
    public final MutableState loading;
    public final MutableState errorMessage;
    /**
     * The three query strings and regionCode are used only on the granted path.
     */
    public final String addressQuery;
    public final String cityQuery;
    public final String districtQuery;
    public final boolean editing;
    public final String regionCode;
    public final MutableState addressText;
    public final MutableState resolvingRegion;
    public final MutableState locateHint;
    public final MutableState locateFailed;
    public final MutableState searchResults;
    public final MutableState selectedLatLng;
    public final MutableState addressDetail;
    public final MutableState cityName;
    /**
     * Holds a Boolean and is read only when location permission is missing. A null value would
     * throw NullPointerException when unboxed.
     */
    public final MutableState permanentlyDenied;
    /**
     * Receives the request id just before the permission dialog opens.
     */
    public final MutableIntState pendingRequest;

    public LocationPermissionAction(boolean granted, CoroutineScope scope, Context context,
            ActivityResultLauncher permissionLauncher, MutableIntState requestSeq, MutableIntState activeRequest,
            MutableState loading, MutableState errorMessage, String addressQuery, String cityQuery,
            String districtQuery, boolean editing, String regionCode, MutableState addressText,
            MutableState resolvingRegion, MutableState locateHint, MutableState locateFailed,
            MutableState searchResults, MutableState selectedLatLng, MutableState addressDetail,
            MutableState cityName, MutableState permanentlyDenied, MutableIntState pendingRequest) {
        this.granted = granted;
        this.scope = scope;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.requestSeq = requestSeq;
        this.activeRequest = activeRequest;
        this.loading = loading;
        this.errorMessage = errorMessage;
        this.addressQuery = addressQuery;
        this.cityQuery = cityQuery;
        this.districtQuery = districtQuery;
        this.editing = editing;
        this.regionCode = regionCode;
        this.addressText = addressText;
        this.resolvingRegion = resolvingRegion;
        this.locateHint = locateHint;
        this.locateFailed = locateFailed;
        this.searchResults = searchResults;
        this.selectedLatLng = selectedLatLng;
        this.addressDetail = addressDetail;
        this.cityName = cityName;
        this.permanentlyDenied = permanentlyDenied;
        this.pendingRequest = pendingRequest;
    }

    @Override
    public final Object invoke() {
        // The id is taken for every branch, including the settings branch, which never uses it.
        int requestId = JobAddressPickerScreenKt.beginOperation(this.requestSeq, this.activeRequest, this.loading, this.errorMessage);
        if (granted) {
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new JobAddressPickerScreenKt$JobAddressPickerScreen$8$1$3$2$1$1(requestId, addressQuery, cityQuery, districtQuery, editing, regionCode, requestSeq, loading, addressText, resolvingRegion, locateHint, locateFailed, searchResults, activeRequest, selectedLatLng, addressDetail, cityName, null));
        } else {
            // Each path other than the granted one clears the resolving flag before it locates,
            // opens settings or asks for permission.
            JobAddressPickerScreenKt.setResolvingRegion(resolvingRegion, false);
            // If permission was already given, for example outside this screen, it locates
            // directly with no prompt.
            if (LocationProvider.hasLocationPermission(context)) {
                JobAddressPickerScreenKt.startLocate(scope, context, requestSeq, resolvingRegion, locateHint, locateFailed, editing, activeRequest, selectedLatLng, loading, addressText, addressDetail, cityName, searchResults, requestId);
            } else if (((Boolean) permanentlyDenied.getValue()).booleanValue()) {
                try {
                    // The package URI opens this app's details page. Flag 268435456 is
                    // FLAG_ACTIVITY_NEW_TASK, which lets startActivity work when context is not an
                    // Activity.
                    context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.getPackageName(), null)).addFlags(268435456));
                } catch (Throwable th) {
                    // The wrapped failure is thrown away, so a failed settings launch shows
                    // nothing and only ends this call.
                    kotlin.ResultKt.createFailure(th);
                }
            } else {
                // Stored before the launch, so the id is already set when a permission result
                // comes back.
                pendingRequest.setIntValue(requestId);
                // Both permissions are asked for in one dialog.
                permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
            }
        }
        return Unit.INSTANCE;
    }
}
