/*
 * Composable slot that renders either the region picker (screenIndex 0) or the full region filter
 * screen (any other value). Both receive the same captured region list, two-argument selection
 * callback and zero-argument filter callback.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

/** JobRegionFilterLambda 相关 Function2 dispatcher lambda 合并。 */
public final class JobRegionFilterLambda implements kotlin.jvm.functions.Function2 {

  public final int screenIndex;
  public final List regions;
  /**
   * Passed through to whichever composable is rendered.
   */
  public final kotlin.jvm.functions.Function2 onSelect;
  public final kotlin.jvm.functions.Function0 filterState;
  public final int changedFlags;

  public JobRegionFilterLambda(
      List regions,
      kotlin.jvm.functions.Function2 onSelect,
      kotlin.jvm.functions.Function0 filterState,
      int changedFlags,
      int screenIndex) {
    this.screenIndex = screenIndex;
    this.regions = regions;
    this.onSelect = onSelect;
    this.filterState = filterState;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    List regions = this.regions;
    kotlin.jvm.functions.Function2 onSelect = this.onSelect;
    kotlin.jvm.functions.Function0 filterState = this.filterState;
    int changedFlags = this.changedFlags;
    int screenIndex = this.screenIndex;

    Composer composer = (Composer) p1;
    Integer flags = (Integer) p2;
    switch (screenIndex) {
      case 0: {
        // Each branch unboxes the Integer, so both variants throw on a null value.
        flags.intValue();
        JobListScreenKt.showJobRegionPicker(regions, onSelect, filterState, composer, changedFlags);
        return unit;
      }
      default: {
        flags.intValue();
        // The full screen gets changedFlags with bit 0 set, run through updateChangedFlags, while
        // the picker receives them unchanged. For example, 2 becomes 3 before the update.
        int flag = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        JobListScreenKt.JobRegionFilterScreen(regions, onSelect, filterState, composer, flag);
        return unit;
      }
    }
  }
}
