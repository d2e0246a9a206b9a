/*
 * Wraps one call to JobAddressPickerScreenKt.searchKeyword as a no-argument callback that returns
 * Unit. It passes along the address picker's scope, label, hint, map flag and the state holders it
 * captured. The MutableState and MutableIntState objects are shared with the screen that built
 * this callback, so anything searchKeyword writes into them is seen wherever the same holders are
 * read.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class AddressPickerAction2 implements Function0 {
    public final String $addressHint;
    public final String $addressLabel;
    /**
     * Passed through to searchKeyword; this class launches no coroutine itself.
     */
    public final CoroutineScope $scope;
    /**
     * Captured as a plain value when the callback is built, so a later change to it on the screen
     * is not seen until a new instance is made.
     */
    public final boolean $showMapPicker;
    public final MutableState $showProvinceSheet$delegate;
    public final MutableState $showWindowSheet$delegate;
    public final MutableState $tempDetailAddress$delegate;
    public final MutableState $tempErrorText$delegate;
    public final MutableState $tempProvinceSearchText$delegate;
    public final MutableIntState $tempSelectedCityIndex$delegate;
    public final MutableState $tempSelectedProvince$delegate;
    public final MutableState $tempSelectedRegionName$delegate;

    /**
     * The parameter order differs from the field declaration order, and callers must follow this
     * list. Most parameters share the MutableState type, so a swap would compile silently.
     */
    public AddressPickerAction2(CoroutineScope scope, MutableState tempSelectedProvince, MutableState tempSelectedRegionName, MutableIntState tempSelectedCityIndex, MutableState tempProvinceSearchText, MutableState tempDetailAddress, MutableState tempErrorText, String addressLabel, String addressHint, boolean showMapPicker, MutableState showProvinceSheet, MutableState showWindowSheet) {
        this.$scope = scope;
        this.$tempSelectedProvince$delegate = tempSelectedProvince;
        this.$tempSelectedRegionName$delegate = tempSelectedRegionName;
        this.$tempSelectedCityIndex$delegate = tempSelectedCityIndex;
        this.$tempProvinceSearchText$delegate = tempProvinceSearchText;
        this.$tempDetailAddress$delegate = tempDetailAddress;
        this.$tempErrorText$delegate = tempErrorText;
        this.$addressLabel = addressLabel;
        this.$addressHint = addressHint;
        this.$showMapPicker = showMapPicker;
        this.$showProvinceSheet$delegate = showProvinceSheet;
        this.$showWindowSheet$delegate = showWindowSheet;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The argument order must match searchKeyword's parameter list exactly. Several arguments
        // are MutableState, so exchanging two would still compile but send state to the wrong
        // parameter.
        JobAddressPickerScreenKt.searchKeyword(this.$scope, this.$tempSelectedProvince$delegate, this.$tempSelectedRegionName$delegate, this.$tempSelectedCityIndex$delegate, this.$tempProvinceSearchText$delegate, this.$tempDetailAddress$delegate, this.$tempErrorText$delegate, this.$addressLabel, this.$addressHint, this.$showMapPicker, this.$showProvinceSheet$delegate, this.$showWindowSheet$delegate);
        return Unit.INSTANCE;
    }
}
