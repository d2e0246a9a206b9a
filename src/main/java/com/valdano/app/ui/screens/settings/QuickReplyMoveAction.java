/*
 * Moves a quick reply within its list by one step. invoke passes the captured reply, list, query,
 * coroutine scope and two states to moveQuickReply, with variant 0 using a step of -1 and any
 * other variant +1.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.QuickReply;

import java.util.List;

public final class QuickReplyMoveAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final QuickReply reply;
    public final List items;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final String query;
    public final MutableState expandedState;
    public final MutableState selectedState;

    /**
     * The parameters come in a different order from the fields: scope and the two states first,
     * then the reply, the query string and the list.
     */
    public QuickReplyMoveAction(int variant, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, QuickReply quickReply, String str, List list) {
        this.variant = variant;
        this.reply = quickReply;
        this.items = list;
        this.scope = coroutineScope;
        this.query = str;
        this.expandedState = mutableState;
        this.selectedState = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Only the step differs between branches; all other arguments are passed unchanged and in
        // the same order.
        switch (variant) {
            case 0:
                List list = items;
                QuickReply quickReply = reply;
                kotlinx.coroutines.CoroutineScope coroutineScope = scope;
                String str = query;
                MessageSettingsScreenKt.moveQuickReply(-1, coroutineScope, expandedState, selectedState, quickReply, str, list);
                return kotlin.Unit.INSTANCE;
            default:
                List list2 = items;
                QuickReply quickReply2 = reply;
                kotlinx.coroutines.CoroutineScope coroutineScope2 = scope;
                String str2 = query;
                MessageSettingsScreenKt.moveQuickReply(1, coroutineScope2, expandedState, selectedState, quickReply2, str2, list2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
