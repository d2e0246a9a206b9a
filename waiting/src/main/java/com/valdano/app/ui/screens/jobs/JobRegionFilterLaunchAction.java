package com.valdano.app.ui.screens.jobs;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import java.util.Map;

/** JobRegionFilterScreen 中启动协程的点击回调。 */
public final class JobRegionFilterLaunchAction implements z1.a_2 {

  public final L1.B_2 scope;
  public final Context context;
  public final z1.e_2 onDismiss;
  public final Map regionMap;
  public final MutableState selectedRegion;
  public final MutableState filterState;

  public JobRegionFilterLaunchAction(
      L1.B_2 scope,
      Context context,
      z1.e_2 onDismiss,
      Map regionMap,
      MutableState selectedRegion,
      MutableState filterState) {
    this.scope = scope;
    this.context = context;
    this.onDismiss = onDismiss;
    this.regionMap = regionMap;
    this.selectedRegion = selectedRegion;
    this.filterState = filterState;
  }

  @Override
  public final Object invoke() {
    L1.B_2 scope = this.scope;

    // Each click builds a new block from the captured context, dismiss callback, region map and
    // both state holders, then passes it with scope to L1.E_2.v.
    JobListScreenKt$JobRegionFilterScreen$2$1$3$1$1 collector =
        new JobListScreenKt$JobRegionFilterScreen$2$1$3$1$1(
            context, onDismiss, regionMap, selectedRegion, filterState, null);
    L1.E_2.v(scope, null, null, collector, 3);
    return l1.A_2.a;
  }
}
