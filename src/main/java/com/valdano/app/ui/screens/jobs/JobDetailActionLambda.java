/*
 * Click callback that applies one fixed change to the job detail UI state, chosen by an index
 * given at construction. Most branches clear or hide one item: a toast, sheet, dialog, menu,
 * notice, pending call or share target. A few open a sheet or dialog, set the top type, or bump a
 * reload counter. Several indices make identical changes, such as 0 and 17, 1 and 18, 5 and 19,
 * and 11 and 24.
 */
package com.valdano.app.ui.screens.jobs;

/** JobDetail 状态修改 lambda 合并。 */
public final class JobDetailActionLambda implements kotlin.jvm.functions.Function0 {

  /**
   * Indices 0 to 27 have their own branches. Any other value falls to default, which clears the
   * active notice just as 15, 26 and 27 do.
   */
  public final int actionIndex;
  public final JobDetailUiState state;

  public JobDetailActionLambda(JobDetailUiState state, int actionIndex) {
    this.actionIndex = actionIndex;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    JobDetailUiState state = this.state;
    int actionIndex = this.actionIndex;

    switch (actionIndex) {
      case 0: {
        state.setToastMessage(null);
        return unit;
      }
      case 1: {
        state.setShowShareSheet(false);
        return unit;
      }
      case 2: {
        // Selected tags are reset to an empty list, not to null.
        state.setSelectedTags(kotlin.collections.CollectionsKt.emptyList());
        return unit;
      }
      case 3: {
        // Phone and name are cleared in the same call, so neither is left set without the other.
        state.setPendingCallPhone(null);
        state.setPendingCallName(null);
        return unit;
      }
      case 4: {
        state.setShowReportDialog(false);
        return unit;
      }
      case 5: {
        state.setShowMoreMenu(false);
        return unit;
      }
      case 6: {
        state.setShowContactDialog(false);
        return unit;
      }
      case 7: {
        // The new value only has to differ from the old one, so code keyed on reloadKey sees a new
        // key. For example, 3 becomes 4, and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        state.setReloadKey(state.getReloadKey() + 1);
        return unit;
      }
      case 8: {
        state.setShowTopSheet(true);
        return unit;
      }
      case 9: {
        // 提交过程中不允许关闭
        if (!state.isTopSubmitting()) {
          state.setShowTopConfirm(false);
          state.setShowTopResult(false);
        }
        return unit;
      }
      // Unlike 9, this closes only the confirm dialog and does not check the submitting flag.
      case 10: {
        state.setShowTopConfirm(false);
        return unit;
      }
      case 11: {
        state.setShowDeleteConfirm(false);
        return unit;
      }
      case 12: {
        state.setShowTopSheet(false);
        return unit;
      }
      case 13: {
        state.setPreviewImageUrl(null);
        return unit;
      }
      case 14: {
        state.setShowMapSheet(false);
        return unit;
      }
      case 15: {
        state.setActiveNotice(null);
        return unit;
      }
      case 16: {
        state.setPendingShareTarget(null);
        return unit;
      }
      case 17: {
        state.setToastMessage(null);
        return unit;
      }
      case 18: {
        state.setShowShareSheet(false);
        return unit;
      }
      case 19: {
        state.setShowMoreMenu(false);
        return unit;
      }
      case 20: {
        // Cases 20 and 21 write the two literal top types, "top" and "super_top".
        state.setTopType("top");
        return unit;
      }
      case 21: {
        state.setTopType("super_top");
        return unit;
      }
      case 22: {
        state.setShowTopConfirm(true);
        return unit;
      }
      // Clears the same two flags as 9, but without the submitting check, so it closes both even
      // while a submit is running.
      case 23: {
        state.setShowTopConfirm(false);
        state.setShowTopResult(false);
        return unit;
      }
      case 24: {
        state.setShowDeleteConfirm(false);
        return unit;
      }
      case 25: {
        state.setShowTopSheet(false);
        return unit;
      }
      case 26: {
        state.setActiveNotice(null);
        return unit;
      }
      case 27: {
        state.setActiveNotice(null);
        return unit;
      }
      default: {
        state.setActiveNotice(null);
        return unit;
      }
    }
  }
}
