/*
 * Check-then-open actions for the recruiter screens, chosen by kind: each checks one state and
 * either writes a message or opens the next step. The roles of the three states change with kind.
 * In kinds 0, 1, 2 and 4, valueState receives the message string and messageState the Boolean.TRUE
 * that opens the next step, while kind 3 writes its message to messageState and the string license
 * to valueState.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.store.RegionDataStore;

import java.util.List;

public final class ValidationCheckAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MutableState resultState;
    public final MutableState valueState;
    public final MutableState messageState;

    public ValidationCheckAction(MutableState resultState, MutableState valueState, MutableState messageState, int kind) {
        this.kind = kind;
        this.resultState = resultState;
        this.valueState = valueState;
        this.messageState = messageState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 opens the next step only when filtering the loaded region list leaves at
                // least one entry.
                if (RegionDataStore.filterRegions((List) resultState.getValue()).isEmpty()) {
                    valueState.setValue("地区数据加载失败，请稍后重试");
                } else {
                    messageState.setValue(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                // Kinds 1 and 2 run the same test: a null selection gives the district prompt.
                if (resultState.getValue() == null) {
                    valueState.setValue("请先选择企业归属的具体区县");
                } else {
                    messageState.setValue(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                if (resultState.getValue() == null) {
                    valueState.setValue("请先选择企业归属的具体区县");
                } else {
                    messageState.setValue(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                // Only open the license picker once the terms have been accepted
                if ((Boolean) resultState.getValue()) {
                    valueState.setValue("license");
                } else {
                    messageState.setValue("请先阅读并同意营业执照认证说明");
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                if (resultState.getValue() == null) {
                    valueState.setValue("正在定位，请稍后");
                } else {
                    messageState.setValue(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                // Kind 5 acts only when the flag is false, and does nothing when it is true.
                if (!(Boolean) resultState.getValue()) {
                    JobManageScreenKt.writeFlag(valueState, false);
                    messageState.setValue(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Any other kind clears both flags and sets messageState to null.
                JobManageScreenKt.writeFlag(resultState, false);
                JobManageScreenKt.writeBooleanState(valueState, false);
                messageState.setValue(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
