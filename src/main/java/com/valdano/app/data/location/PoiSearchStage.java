/*
 * Names two stages of a point-of-interest search, city geocoding and nearby search, with a Kotlin
 * entries list.
 */
package com.valdano.app.data.location;


import kotlin.enums.EnumEntries;

public enum PoiSearchStage {
    CITY_GEOCODE,
    NEARBY_POI;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
