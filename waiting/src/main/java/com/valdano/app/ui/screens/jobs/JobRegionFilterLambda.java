package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

/** JobRegionFilterLambda 相关 Function2 dispatcher lambda 合并。 */
public final class JobRegionFilterLambda implements z1.e_2 {

  /**
   * Index 0 forwards changedFlags unchanged to the picker. Any other index calls
   * JobRegionFilterScreen with bit 0 set through updateChangedFlags.
   */
  public final int screenIndex;
  public final List regions;
  public final z1.e_2 onSelect;
  public final z1.a_2 filterState;
  public final int changedFlags;

  public JobRegionFilterLambda(
      List regions,
      z1.e_2 onSelect,
      z1.a_2 filterState,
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
    l1.A_2 unit = l1.A_2.a;
    List regions = this.regions;
    z1.e_2 onSelect = this.onSelect;
    z1.a_2 filterState = this.filterState;
    int changedFlags = this.changedFlags;
    int screenIndex = this.screenIndex;

    Composer composer = (Composer) p1;
    Integer flags = (Integer) p2;
    switch (screenIndex) {
      case 0: {
        // The second argument is only unboxed and its value is ignored. A null Integer throws
        // NullPointerException.
        flags.intValue();
        JobListScreenKt.showJobRegionPicker(regions, onSelect, filterState, composer, changedFlags);
        return unit;
      }
      default: {
        flags.intValue();
        int flag = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        JobListScreenKt.JobRegionFilterScreen(regions, onSelect, filterState, composer, flag);
        return unit;
      }
    }
  }
}
