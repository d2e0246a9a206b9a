/*
 * Handles privacy and message switch changes, with the behaviour picked by variant. Variants 1 to
 * 4 treat valueState as holding a PrivacySettings. Each of them reads the old value of one field,
 * stores a copy with that field replaced, and calls saveField with resultState, a one-entry map of
 * its key and the new value, and a PrivacySettingsUpdater holding the old value. Variant 0 keeps a
 * plain Boolean in valueState and launches a coroutine with the new and old values and both
 * states. Any other variant ignores the argument's value and refreshes both states from
 * NotificationPermissionUtil.
 */
package com.valdano.app.ui.screens.settings;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import java.util.Map;

public final class PrivacyToggleAction implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final MutableState valueState;
    /**
     * Holds a CoroutineScope for variants 0 to 4 and a Context for any other variant; the casts in
     * invoke throw ClassCastException if the object does not match the variant.
     */
    public final Object scope;
    public final MutableState resultState;

    /**
     * Stores a CoroutineScope in scope, which is the form variants 0 to 4 need.
     */
    public PrivacyToggleAction(MutableState mutableState, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState2, int variant) {
        this.variant = variant;
        this.valueState = mutableState;
        this.scope = coroutineScope;
        this.resultState = mutableState2;
    }

    /**
     * Accepts any object as scope, such as the Context that the default variant casts it to.
     */
    public PrivacyToggleAction(Object scope, MutableState mutableState, MutableState mutableState2, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.valueState = mutableState;
        this.resultState = mutableState2;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.variant;
        // A null argument fails at the first booleanValue call in every branch, including the
        // default, which unboxes it without using the result.
        Boolean bool = (Boolean) value;
        switch (i) {
            case 0:
                boolean booleanValue = bool.booleanValue();
                MutableState mutableState = this.valueState;
                // The old value is captured before setValue, so the launched block gets both the
                // new value and the one it replaces.
                boolean booleanValue2 = ((Boolean) mutableState.getValue()).booleanValue();
                mutableState.setValue(bool);
                MessageSettingsScreenKt$MessageSettingsScreen$5$1$5$2$1$1 messageSettingsScreenKt$MessageSettingsScreen$5$1$5$2$1$1 = new MessageSettingsScreenKt$MessageSettingsScreen$5$1$5$2$1$1(booleanValue, booleanValue2, mutableState, this.resultState, null);
                kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, messageSettingsScreenKt$MessageSettingsScreen$5$1$5$2$1$1);
                return kotlin.Unit.INSTANCE;
            case 1:
                boolean booleanValue3 = bool.booleanValue();
                MutableState mutableState2 = this.valueState;
                // The old field value is read before the state is replaced; it goes to the
                // updater, while the UI already shows the new value.
                boolean contactProtection = ((PrivacySettings) mutableState2.getValue()).getContactProtection();
                // Each case fills a different boolean slot of copyWith and passes a different
                // trailing int, as cases 2 to 4 show, so a new case needs the slot and the int
                // chosen together.
                mutableState2.setValue(PrivacySettings.copyWith((PrivacySettings) mutableState2.getValue(), false, false, null, booleanValue3, false, 95));
                // The map carries exactly one entry, so saveField receives only the field that
                // changed.
                Map map = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("privacyContactProtection", bool));
                PrivacySettingsUpdater privacySettingsUpdater = new PrivacySettingsUpdater(contactProtection, mutableState2, 4);
                PrivacySettingsScreenKt.saveField((kotlinx.coroutines.CoroutineScope) this.scope, this.resultState, map, privacySettingsUpdater);
                return kotlin.Unit.INSTANCE;
            case 2:
                boolean booleanValue4 = bool.booleanValue();
                MutableState mutableState3 = this.valueState;
                boolean nameMask = ((PrivacySettings) mutableState3.getValue()).getNameMask();
                mutableState3.setValue(PrivacySettings.copyWith((PrivacySettings) mutableState3.getValue(), false, false, null, false, booleanValue4, 63));
                Map map2 = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("privacyNameMask", bool));
                PrivacySettingsUpdater privacySettingsUpdater2 = new PrivacySettingsUpdater(nameMask, mutableState3, 3);
                PrivacySettingsScreenKt.saveField((kotlinx.coroutines.CoroutineScope) this.scope, this.resultState, map2, privacySettingsUpdater2);
                return kotlin.Unit.INSTANCE;
            case 3:
                boolean booleanValue5 = bool.booleanValue();
                MutableState mutableState4 = this.valueState;
                boolean personalizedRecommend = ((PrivacySettings) mutableState4.getValue()).getPersonalizedRecommend();
                mutableState4.setValue(PrivacySettings.copyWith((PrivacySettings) mutableState4.getValue(), booleanValue5, false, null, false, false, 126));
                Map map3 = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("privacyPersonalizedRecommend", bool));
                PrivacySettingsUpdater privacySettingsUpdater3 = new PrivacySettingsUpdater(personalizedRecommend, mutableState4, 5);
                PrivacySettingsScreenKt.saveField((kotlinx.coroutines.CoroutineScope) this.scope, this.resultState, map3, privacySettingsUpdater3);
                return kotlin.Unit.INSTANCE;
            case 4:
                boolean booleanValue6 = bool.booleanValue();
                MutableState mutableState5 = this.valueState;
                boolean hideOnlineStatus = ((PrivacySettings) mutableState5.getValue()).getHideOnlineStatus();
                mutableState5.setValue(PrivacySettings.copyWith((PrivacySettings) mutableState5.getValue(), false, booleanValue6, null, false, false, 125));
                Map map4 = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("privacyHideOnlineStatus", bool));
                PrivacySettingsUpdater privacySettingsUpdater4 = new PrivacySettingsUpdater(hideOnlineStatus, mutableState5, 6);
                PrivacySettingsScreenKt.saveField((kotlinx.coroutines.CoroutineScope) this.scope, this.resultState, map4, privacySettingsUpdater4);
                return kotlin.Unit.INSTANCE;
            default:
                bool.booleanValue();
                Context context = (Context) this.scope;
                // Both states come from NotificationPermissionUtil calls on the Context, not from
                // the switch value passed in.
                Boolean valueFlag = com.valdano.app.util.NotificationPermissionUtil.areNotificationsEnabled(context);
                this.valueState.setValue(valueFlag);
                Boolean resultFlag = com.valdano.app.util.NotificationPermissionUtil.isPermissionGranted(context);
                this.resultState.setValue(resultFlag);
                return kotlin.Unit.INSTANCE;
        }
    }
}
