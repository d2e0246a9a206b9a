package com.valdano.app.data.legal;

import androidx.core.view.l0_2;

import enums.EnumEntryList;

public enum LegalAgreeResult {
    OK,
    OUTDATED,
    FAILED;

    /**
     * Built once from values(), so it keeps declaration order: OK, OUTDATED, FAILED.
     */
    private static final EnumEntryList $ENTRIES = l0_2.k(values());
}
