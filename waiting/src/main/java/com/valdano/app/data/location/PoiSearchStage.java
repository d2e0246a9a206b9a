package com.valdano.app.data.location;

import androidx.core.view.l0_2;

import enums.EnumEntryList;

public enum PoiSearchStage {
    CITY_GEOCODE,
    NEARBY_POI;

    /**
     * Built once from values(), in declaration order: CITY_GEOCODE, then NEARBY_POI.
     */
    private static final EnumEntryList $ENTRIES = l0_2.k(values());
}
