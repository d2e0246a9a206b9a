/*
 * Runs one of two job edit screen actions on a shared JobEditUiState, chosen by mode. Mode 0
 * handles a back press; any other mode validates the contact name and phone typed in the phone
 * dialog and stores them in one of two contact slots of a JobEditSessionState. hasCallback and
 * payload change meaning with mode: in mode 0 payload is a Function0 invoked on exit when
 * hasCallback is true, otherwise payload is the session state and hasCallback picks the slot.
 */
package com.valdano.app.ui.screens.recruiter;

public final class JobEditActionHandler implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final JobEditUiState uiState;
    public final boolean hasCallback;
    public final Object payload;

    public JobEditActionHandler(JobEditUiState uiState, boolean hasCallback, Object payload, int mode) {
        this.mode = mode;
        this.uiState = uiState;
        this.hasCallback = hasCallback;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Back handling: close the topmost open dialog first, then step back or exit
                JobEditUiState jobEditUiState = uiState;
                // Only the first matching condition acts, so one press undoes one layer; the phone
                // dialog is left through resetPendingInputs rather than a single flag.
                if (jobEditUiState.getShowSalaryDetail()) {
                    jobEditUiState.setShowSalaryDetail(false);
                } else if (jobEditUiState.getShowCategoryPicker()) {
                    jobEditUiState.setShowCategoryPicker(false);
                } else if (jobEditUiState.getShowAddressDialog()) {
                    jobEditUiState.setShowAddressDialog(false);
                } else if (jobEditUiState.getShowPhoneDialog()) {
                    JobEditScreenKt.resetPendingInputs(jobEditUiState);
                } else if (jobEditUiState.getPageStep() == 1) {
                    JobEditScreenKt.restoreSecondStepSnapshot(jobEditUiState);
                } else if (hasCallback) {
                    ((kotlin.jvm.functions.Function0) payload).invoke();
                } else {
                    jobEditUiState.setShowExitDialog(true);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                JobEditUiState jobEditUiState2 = uiState;
                final String s = kotlin.text.StringsKt.trim(jobEditUiState2.getContactNameInput()).toString();
                final String contactPhone = JobEditScreenKt.normalizeContactPhone(kotlin.text.StringsKt.trim(jobEditUiState2.getPhoneInput()).toString());
                final JobEditSessionState jobEditSessionState = (JobEditSessionState) payload;
                // Slot B is edited when hasCallback is true, so the other contact is A, and the
                // reverse; both phones go through the same normalization before they are compared.
                final String otherPhone = JobEditScreenKt.normalizeContactPhone(hasCallback ? jobEditSessionState.getContactPhoneA() : jobEditSessionState.getContactPhoneB());
                // Checks run in the order name, phone, duplicate: a name is required only for slot
                // B, a null normalized phone means the input was rejected, and a null other phone
                // skips the duplicate test. Example: editing B with the phone A already holds
                // gives the duplicate toast and stores nothing.
                if (hasCallback && s.length() == 0) {
                    jobEditUiState2.setToast("请填写联系人称呼");
                } else if (contactPhone == null) {
                    jobEditUiState2.setToast("请填写手机号、带区号的座机或400/800电话");
                } else if (otherPhone != null && otherPhone.equals(contactPhone)) {
                    jobEditUiState2.setToast("两个联系人的电话不能相同");
                } else if (hasCallback) {
                    jobEditSessionState.setContactNameB(s);
                    jobEditSessionState.setContactPhoneB(contactPhone);
                    JobEditScreenKt.resetPendingInputs(jobEditUiState2);
                } else {
                    jobEditSessionState.setContactNameA(s);
                    jobEditSessionState.setContactPhoneA(contactPhone);
                    JobEditScreenKt.resetPendingInputs(jobEditUiState2);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
