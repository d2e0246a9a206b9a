/*
 * Gathers several list-screen callbacks into one class, where kind picks how first and second are
 * cast and used. Kind 0 returns a list of key and card pairs for tracked cards at least half in
 * view. Every other kind returns Unit after calling a captured callback, clearing a Boolean state,
 * requesting a storage permission or opening the app's settings page.
 */
package com.valdano.app.ui.screens.talents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.PublicTalentTracking;

import java.util.ArrayList;
import java.util.List;

public final class TalentListMultiAction implements kotlin.jvm.functions.Function0 {

    /**
     * 0 runs the visibility scan, 1 and 3 pass second to a Function1, 2 clears a state then calls
     * a Function0, 4 clears a state and requests permission, and any other value clears a state
     * and opens settings.
     */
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
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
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
                    // Visible item indices are mapped onto the card list in second. getOrNull
                    // yields null for an index past its end, and that item is skipped.
                    TalentCardModel model = (TalentCardModel) kotlin.collections.CollectionsKt.getOrNull((List) second, info.getIndex());
                    kotlin.Pair entry = null;
                    if (model != null) {
                        PublicTalentTracking tracking = model.getPublicTracking();
                        if (tracking != null) {
                            // The visible part is the overlap of the span from offset to offset
                            // plus size with the viewport.
                            int visibleStart = Math.max(info.getOffset(), viewportStartOffset);
                            int offset = info.getOffset();
                            int visibleEnd = Math.min(info.getSize() + offset, viewportEndOffset);
                            float visibleFraction;
                            // A zero-size item would divide by zero, so it gets fraction 0 and is
                            // never reported.
                            if (info.getSize() > 0) {
                                int visibleSize = visibleEnd - visibleStart;
                                // A negative overlap, from an item lying wholly outside the
                                // viewport, is clamped to zero.
                                if (visibleSize < 0) {
                                    visibleSize = 0;
                                }
                                // Example with a viewport of 0 to 800 and size 100: offset -40
                                // gives a span of 0 to 60 and a fraction of 0.6, so the card
                                // counts. Offset 760 gives 760 to 800 and a fraction of 0.4, so it
                                // does not.
                                visibleFraction = (float) visibleSize / info.getSize();
                            } else {
                                visibleFraction = 0.0F;
                            }
                            if (visibleFraction >= 0.5F) {
                                // The key joins the tracking request id and the card id with a
                                // colon. The same card under two request ids therefore yields two
                                // distinct keys.
                                String key = tracking.getRequestId() + ":" + model.getId();
                                entry = new kotlin.Pair(key, model);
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
                ((kotlin.jvm.functions.Function1) first).invoke(second);
                return unit;
            }
            // The Boolean state in second is cleared before the Function0 in first runs.
            case 2: {
                int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                ((MutableState) second).setValue(Boolean.FALSE);
                ((kotlin.jvm.functions.Function0) first).invoke();
                return unit;
            }
            case 3: {
                ((kotlin.jvm.functions.Function1) first).invoke((String) second);
                return unit;
            }
            // Clears the Boolean in second, then launches first with the write-external-storage
            // permission name, so that launcher must take a String input.
            case 4: {
                MutableState state = (MutableState) second;
                String s = TalentResumeDownloadKt.RESUME_PDF_FALLBACK_NAME;
                state.setValue(Boolean.FALSE);
                ((androidx.activity.result.ActivityResultLauncher) first).launch("android.permission.WRITE_EXTERNAL_STORAGE");
                return unit;
            }
            default: {
                Context context = (Context) second;
                String s = TalentResumeDownloadKt.RESUME_PDF_FALLBACK_NAME;
                ((MutableState) first).setValue(Boolean.FALSE);
                Object result;
                // Any Throwable from startActivity is caught, so this kind returns Unit either
                // way. Flag 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                try {
                    // opens the app's system settings page in a new task
                    context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:" + context.getPackageName())).addFlags(268435456));
                    result = unit;
                } catch (Throwable throwable) {
                    result = kotlin.ResultKt.createFailure(throwable);
                }
                return unit;
            }
        }
    }
}
