package com.valdano.app.ui.screens.talents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.core.view.r0_2;

import com.valdano.app.data.model.PublicTalentTracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Six actions are keyed by kind, and first and second are cast differently for each one. Only kind
 * 0 returns something other than the shared unit value.
 */
public final class TalentListMultiAction implements z1.a_2 {

    public final int kind;
    public final Object first;
    public final Object second;

    public TalentListMultiAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        l1.A_2 unit = l1.A_2.a;
        Object first = this.first;
        Object second = this.second;
        switch (this.kind) {
            case 0: {
                // collects the tracked cards that are at least half visible in the viewport
                LazyListLayoutInfo layoutInfo = ((LazyListState) first).getLayoutInfo();
                int viewportStartOffset = layoutInfo.getViewportStartOffset();
                int viewportEndOffset = layoutInfo.getViewportEndOffset();
                List<LazyListItemInfo> visibleItemsInfo = layoutInfo.getVisibleItemsInfo();
                ArrayList list = new ArrayList();
                for (LazyListItemInfo info : visibleItemsInfo) {
                    // Items with no card model, or whose card has no tracking data, add nothing to
                    // the list.
                    TalentCardModel model = (TalentCardModel) m1.r_2.y1(info.getIndex(), (List) second);
                    l1.k entry = null;
                    if (model != null) {
                        PublicTalentTracking tracking = model.getTracking();
                        if (tracking != null) {
                            // The visible span is the item clipped to the viewport. Example:
                            // viewport 0..1000 and an item at offset 900 of size 200 give
                            // 900..1000. That is 100/200 = 0.5, so the item counts.
                            int visibleStart = Math.max(info.getOffset(), viewportStartOffset);
                            int offset = info.getOffset();
                            int visibleEnd = Math.min(info.getSize() + offset, viewportEndOffset);
                            float visibleFraction;
                            // A zero-size item counts as invisible, which avoids a 0/0 fraction.
                            if (info.getSize() > 0) {
                                int visibleSize = visibleEnd - visibleStart;
                                // An item lying fully outside the viewport gives a negative span,
                                // which is clamped to 0.
                                if (visibleSize < 0) {
                                    visibleSize = 0;
                                }
                                visibleFraction = (float) visibleSize / info.getSize();
                            } else {
                                visibleFraction = 0.0F;
                            }
                            if (visibleFraction >= 0.5F) {
                                // The key joins request id and card id with a colon. The same card
                                // under two requests therefore yields two keys.
                                String key = tracking.getRequestId() + ":" + model.getId();
                                entry = new l1.k(key, model);
                            }
                        }
                    }
                    if (entry != null) {
                        list.add(entry);
                    }
                }
                return list;
            }
            case 1: {
                ((z1.c_2) first).invoke(second);
                return unit;
            }
            case 2: {
                int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                ((MutableState) second).setValue(Boolean.FALSE);
                ((z1.a_2) first).invoke();
                return unit;
            }
            case 3: {
                ((z1.c_2) first).invoke((String) second);
                return unit;
            }
            case 4: {
                MutableState state = (MutableState) second;
                String s = TalentResumeDownloadKt.RESUME_PDF_FALLBACK_NAME;
                state.setValue(Boolean.FALSE);
                ((e.m_2) first).a("android.permission.WRITE_EXTERNAL_STORAGE");
                return unit;
            }
            default: {
                Context context = (Context) second;
                String s = TalentResumeDownloadKt.RESUME_PDF_FALLBACK_NAME;
                ((MutableState) first).setValue(Boolean.FALSE);
                Object result;
                try {
                    // opens the app's system settings page in a new task
                    context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + context.getPackageName())).addFlags(268435456));
                    result = unit;
                } catch (Throwable throwable) {
                    // A failure to open settings is captured as a result value instead of
                    // propagating out of invoke.
                    result = r0_2.n(throwable);
                }
                l1.n_2.a(result);
                return unit;
            }
        }
    }
}
