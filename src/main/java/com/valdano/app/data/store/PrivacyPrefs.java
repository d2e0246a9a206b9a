/*
 * Keeps the privacy-agreement consent in SharedPreferences, opened on the first getPrefs call.
 * Consent counts only when the agreed flag is set and the stored version is at least
 * CURRENT_VERSION.
 */
package com.valdano.app.data.store;

import android.content.SharedPreferences;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;

@StabilityInferred(parameters = 0)
public final class PrivacyPrefs {
    /**
     * Raising this value makes isAgreed return false for everyone who agreed to an older version,
     * until setAgreed runs again.
     */
    private static final int CURRENT_VERSION = 2;
    private static final String KEY_AGREED = "privacy_agreed";
    private static final String KEY_AGREED_VERSION = "privacy_agreed_version";
    private static final String PREF_NAME = "valdano_privacy";
    public static final int $stable = 8;

    public static final PrivacyPrefs INSTANCE = new PrivacyPrefs();

    private static final Lazy prefs$delegate = kotlin.LazyKt.lazy(new DefaultValueProvider(2));

    private PrivacyPrefs() {
    }

    public static final SharedPreferences getPrefs() {
        return (SharedPreferences) prefs$delegate.getValue();
    }

    public static boolean isAgreed() {
        // A stored flag of true with version 1 still returns false, since 1 < 2; a missing version
        // reads as 0.
        return getPrefs().getBoolean(KEY_AGREED, false) && getPrefs().getInt(KEY_AGREED_VERSION, 0) >= CURRENT_VERSION;
    }

    /** Records the user's consent to the current agreement version (read back by isAgreed). */
    public static void setAgreed() {
        // apply writes to disk asynchronously, but the in-memory preferences hold both values at
        // once, so an isAgreed call right afterwards returns true.
        getPrefs().edit().putBoolean(KEY_AGREED, true).putInt(KEY_AGREED_VERSION, CURRENT_VERSION).apply();
    }
}
