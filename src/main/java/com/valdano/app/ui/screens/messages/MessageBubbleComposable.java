/*
 * Restarts MessageBubble with every argument captured at construction: the message, the ownership
 * flag, both users, several value callbacks and content slots, an optional index, an enabled flag
 * and a dismiss handler. Each time the Compose runtime calls invoke with a Composer, MessageBubble
 * is called again with the same values. Three ints travel with them: two changed masks covering
 * the long parameter list, and a defaults mask.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.model.Message;
import com.valdano.app.data.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class MessageBubbleComposable implements Function2 {
    // every variant restarts the same composable
    public final int variant;
    public final Message message;
    public final boolean isMine;
    public final User currentUser;
    public final User otherUser;
    public final Function1 onValue;
    public final Function1 onSecondValue;
    public final Function3 onTripleValue;
    public final Function2 content;
    public final Function0 onClick;
    public final Integer index;
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    public final Function3 onTripleAction;
    public final Function2 extraContent;
    public final boolean enabled;
    public final Function0 onDismiss;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * i, i2 and i3 become changed, changed1 and defaults in that order, and the trailing i4 is
     * stored as variant.
     */
    public MessageBubbleComposable(Message message, boolean z, User user, User user2, Function1 function1, Function1 function12, Function3 function3, Function2 function23, Function0 function0, Integer num, Function2 function24, Function2 function25, Function3 function32, Function2 function26, boolean z2, Function0 function02, int i, int i2, int i3, int i4) {
        this.variant = i4;
        this.message = message;
        this.isMine = z;
        this.currentUser = user;
        this.otherUser = user2;
        this.onValue = function1;
        this.onSecondValue = function12;
        this.onTripleValue = function3;
        this.content = function23;
        this.onClick = function0;
        // index is a boxed Integer, so null is accepted here and forwarded as it is.
        this.index = num;
        this.leadingContent = function24;
        this.trailingContent = function25;
        this.onTripleAction = function32;
        this.extraContent = function26;
        this.enabled = z2;
        this.onDismiss = function02;
        this.changed = i;
        this.changed1 = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p1 = (Composer) obj;
        ((Integer) obj2).intValue();
        // changed gets bit 0 set before updateChangedFlags, while changed1 only goes through
        // updateChangedFlags. defaults is forwarded untouched in the call below.
        int condition = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int condition1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        ChatMessageBubblesKt.MessageBubble(this.message, this.isMine, this.currentUser, this.otherUser, this.onValue, this.onSecondValue, this.onTripleValue, this.content, this.onClick, this.index, this.leadingContent, this.trailingContent, this.onTripleAction, this.extraContent, this.enabled, this.onDismiss, p1, condition, condition1, this.defaults);
        return Unit.INSTANCE;
    }
}
