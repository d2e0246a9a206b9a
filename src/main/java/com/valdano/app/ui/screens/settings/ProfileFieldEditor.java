/*
 * Uses three MutableState holders whose roles change with id. Ids 0 to 2 set the editing field to
 * NICKNAME, CONTACT_PHONE or WECHAT_ID and copy the source state's String into the target state.
 * Id 3 sets the target to true only when the first state's String has at least four characters and
 * the source Boolean is false. Any other id, while the first state's Boolean is false, clears the
 * source to null and the target to an empty string.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class ProfileFieldEditor implements kotlin.jvm.functions.Function0 {
    public final MutableState editingField;
    public final int id;
    public final MutableState sourceState;
    public final MutableState targetState;

    public ProfileFieldEditor(MutableState editingField, MutableState sourceState, MutableState targetState, int id) {
        this.id = id;
        this.editingField = editingField;
        this.sourceState = sourceState;
        this.targetState = targetState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        MutableState mutableState = this.editingField;
        switch (this.id) {
            case 0:
                // The field is chosen before the text is copied; for example, a source holding
                // "abc" leaves the target at "abc" with NICKNAME selected.
                mutableState.setValue(ProfileEditingField.NICKNAME);
                this.targetState.setValue((String) this.sourceState.getValue());
                return unitValue;
            case 1:
                mutableState.setValue(ProfileEditingField.CONTACT_PHONE);
                this.targetState.setValue((String) this.sourceState.getValue());
                return unitValue;
            case 2:
                mutableState.setValue(ProfileEditingField.WECHAT_ID);
                this.targetState.setValue((String) this.sourceState.getValue());
                return unitValue;
            case 3:
                // Here editingField holds a String and sourceState a Boolean. "abcd" (length 4)
                // with false sets the target true; "abc" or a true flag leaves it unchanged.
                // Nothing here resets it to false.
                if (((String) mutableState.getValue()).length() >= 4 && !((Boolean) this.sourceState.getValue()).booleanValue()) {
                    this.targetState.setValue(Boolean.TRUE);
                }
                return unitValue;
            default:
                // Here editingField holds a Boolean; while it reads true, neither state is
                // cleared.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    this.sourceState.setValue(null);
                    this.targetState.setValue("");
                }
                return unitValue;
        }
    }
}
