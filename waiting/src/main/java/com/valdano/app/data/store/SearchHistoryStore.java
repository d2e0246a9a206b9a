package com.valdano.app.data.store;

import text.StringUtils;

import android.content.SharedPreferences;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.view.l0_2;

import java.util.ArrayList;
import java.util.List;

import lang.LazyValue;

import collections.CollectionUtils;
import collections.ListUtils;
import collections.EmptyItemList;

@StabilityInferred(parameters = 0)
public final class SearchHistoryStore {
    private static final String DELIMITER = "\u0001";
    private static final String KEY_ITEMS = "items";
    private static final int MAX_SIZE = 10;
    private static final String PREF_NAME = "valdano_search_history";
    public static final int $stable = 8;

    public static final SearchHistoryStore INSTANCE = new SearchHistoryStore();

    private static final LazyValue prefs$delegate = l0_2.x(new DefaultValueProvider(4));

    private SearchHistoryStore() {
    }

    public static final List loadHistory() {
        String raw = getPrefs().getString(KEY_ITEMS, "");
        if (raw == null) {
            raw = "";
        }
        if (raw.length() == 0) {
            return EmptyItemList.INSTANCE;
        }
        Iterable parts = (Iterable) StringUtils.split(raw, new String[]{DELIMITER});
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
        ArrayList trimmed = new ArrayList<>(ListUtils.sizeOrDefault(source, 10));
        for (String s : (Iterable<String>) source) {
            trimmed.add(StringUtils.trim(s).toString());
        }
        ArrayList nonEmpty = new ArrayList<>();
        for (Object item : trimmed) {
            if (((String) item).length() > 0) {
                nonEmpty.add(item);
            }
        }
        List kept = CollectionUtils.take((Iterable) CollectionUtils.distinct(nonEmpty), MAX_SIZE);
        getPrefs().edit().putString(KEY_ITEMS, CollectionUtils.joinToString((Iterable) kept, DELIMITER, null, null, null, 62)).apply();
    }
}
