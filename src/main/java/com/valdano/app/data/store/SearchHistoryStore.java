package com.valdano.app.data.store;

import kotlin.text.StringsKt;

import android.content.SharedPreferences;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;


@StabilityInferred(parameters = 0)
public final class SearchHistoryStore {
    private static final String DELIMITER = "\u0001";
    private static final String KEY_ITEMS = "items";
    private static final int MAX_SIZE = 10;
    private static final String PREF_NAME = "valdano_search_history";
    public static final int $stable = 8;

    public static final SearchHistoryStore INSTANCE = new SearchHistoryStore();

    private static final Lazy prefs$delegate = kotlin.LazyKt.lazy(new DefaultValueProvider(4));

    private SearchHistoryStore() {
    }

    public static final List<String> loadHistory() {
        String raw = getPrefs().getString(KEY_ITEMS, "");
        if (raw == null) {
            raw = "";
        }
        if (raw.length() == 0) {
            return kotlin.collections.CollectionsKt.emptyList();
        }
        Iterable parts = (Iterable) StringsKt.split(raw, new String[]{DELIMITER}, false, 0);
        ArrayList items = new ArrayList<>();
        for (Object part : parts) {
            if (((String) part).length() > 0) {
                items.add(part);
            }
        }
        return items;
    }

    public static SharedPreferences getPrefs() {
        return (SharedPreferences) prefs$delegate.getValue();
    }

    public static final void saveHistory(List list) {
        Iterable source = (Iterable) list;
        ArrayList trimmed = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(source, 10));
        for (String s : (Iterable<String>) source) {
            trimmed.add(StringsKt.trim(s).toString());
        }
        ArrayList nonEmpty = new ArrayList<>();
        for (Object item : trimmed) {
            if (((String) item).length() > 0) {
                nonEmpty.add(item);
            }
        }
        List kept = kotlin.collections.CollectionsKt.take((Iterable) kotlin.collections.CollectionsKt.distinct(nonEmpty), MAX_SIZE);
        getPrefs().edit().putString(KEY_ITEMS, kotlin.collections.CollectionsKt.joinToString((Iterable) kept, DELIMITER, "", "", -1, "...", null)).apply();
    }
}
