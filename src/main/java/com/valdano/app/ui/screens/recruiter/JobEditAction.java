/*
 * Bundles many job-edit screen actions into one callback class. The kind code fixed at
 * construction chooses what invoke does to the shared JobEditUiState. Most kinds set a dialog or
 * picker flag, or clear a message, and return Unit. Kinds 15 to 19 instead return a text field
 * read from the state. Kinds 4 and 5 check region state before opening a picker or the address
 * dialog, and show a Chinese toast when that check fails. Any code not listed, meaning 24 and
 * above or any negative value, clears the blocked company verification status.
 */
package com.valdano.app.ui.screens.recruiter;

import com.valdano.app.data.store.RegionDataStore;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class JobEditAction implements Function0 {
    public final JobEditUiState uiState;
    /**
     * Fixed per instance; it chooses both the effect of invoke and whether invoke returns Unit or
     * a field value.
     */
    public final int kind;

    public JobEditAction(JobEditUiState uiState, int kind) {
        this.kind = kind;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        // Holds the toast text chosen by kind 5; it stays null when every check passes.
        String error = null;
        Unit unit = Unit.INSTANCE;
        JobEditUiState uiState = this.uiState;
        // Some kinds repeat the same effect. Kinds 8 and 21 both close the exit dialog, 9 and 22
        // both clear the publish error, and 10 and 23 both clear the charge message and the
        // pending charge request.
        switch (kind) {
            case 0: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.setToast(null);
                break;
            }
            case 1: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.setShowRegionPicker(false);
                break;
            }
            case 2: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                // Kind 2 runs the text check under the key text, and kind 6 runs it under tags.
                uiState.getTextCheck().check("text");
                break;
            }
            case 3: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.setShowCategoryPicker(true);
                break;
            }
            case 4: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                // When the work-area model is enabled, it handles region choice with its own
                // picker. Otherwise the plain region picker opens only if RegionDataStore produces
                // some options from the state's list. If it produces none, a toast says the region
                // data failed to load and asks the user to retry later.
                if (uiState.getWorkArea().isEnabled()) {
                    uiState.setShowWorkAreaPicker(true);
                } else {
                    RegionDataStore store = RegionDataStore.INSTANCE;
                    List regionOptions = uiState.getRegionOptions();
                    if (store.regionOptionsOf(regionOptions).isEmpty()) {
                        uiState.setToast("地区数据加载失败，请稍后重试");
                    } else {
                        uiState.setShowRegionPicker(true);
                    }
                }
                break;
            }
            case 5: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                if (uiState.getWorkArea().isEnabled()) {
                    // With the work area enabled, a chosen district is required. If no area is
                    // chosen at all, the toast asks for a work region first; if an area is chosen
                    // but no district, it asks for a specific district. No toast is set when a
                    // district is present.
                    if (uiState.getWorkArea().getSelectedDistrict() == null) {
                        if (!uiState.getWorkArea().hasSelectedArea()) {
                            error = "请先选择工作地区";
                        } else {
                            error = "请先选择具体区县";
                        }
                    }
                } else if (uiState.getRegionId() == null) {
                    // Without the work area, only a null region id blocks the dialog, and it gets
                    // the same district prompt used in the work-area branch.
                    error = "请先选择具体区县";
                }
                if (error != null) {
                    uiState.setToast(error);
                } else {
                    // The address dialog opens only when neither branch above set a prompt.
                    uiState.setShowAddressDialog(true);
                }
                break;
            }
            case 6: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.getTextCheck().check("tags");
                break;
            }
            case 7: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.setShowSalaryDetail(true);
                break;
            }
            case 8: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.setShowExitDialog(false);
                break;
            }
            case 9: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.setPublishError(null);
                break;
            }
            case 10: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.setPublishChargeMessage(null);
                // Both fields are cleared together, so dismissing leaves neither a message nor a
                // pending charge request behind.
                uiState.setPendingPublishChargeRequest(null);
                break;
            }
            case 11: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.setShowSalaryDetail(false);
                break;
            }
            case 12:
                // Kind 12 hands all its work to restoreSecondStepSnapshot and then returns Unit.
                JobEditScreenKt.restoreSecondStepSnapshot(uiState);
                break;
            case 13: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.setShowWorkAreaPicker(false);
                break;
            }
            case 14: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.setShowCategoryPicker(false);
                break;
            }
            case 15: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                // Kinds 15 to 19 return the field value itself rather than Unit. A caller using
                // these codes gets the title, description, address name, address or house number.
                return uiState.getTitle();
            }
            case 16: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                return uiState.getDescription();
            }
            case 17: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                return uiState.getAddressName();
            }
            case 18: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                return uiState.getAddress();
            }
            case 19: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                return uiState.getHouseNumber();
            }
            case 20: {
                int regionFlags = JobEditScreenKt.DefaultRegionFlags;
                uiState.setShowAddressDialog(false);
                break;
            }
            case 21:
                uiState.setShowExitDialog(false);
                break;
            case 22:
                uiState.setPublishError(null);
                break;
            case 23:
                uiState.setPublishChargeMessage(null);
                uiState.setPendingPublishChargeRequest(null);
                break;
            default:
                // Reached by every code outside 0 to 23, including negative codes.
                uiState.setBlockedCompanyVerifyStatus(null);
                break;
        }
        return unit;
    }
}
