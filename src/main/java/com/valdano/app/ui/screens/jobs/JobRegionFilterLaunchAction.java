/*
 * Click callback on the region filter screen that starts a coroutine on the captured scope each
 * time it runs and then returns at once. The launched block receives the Android context, a
 * two-argument dismiss callback, a region map and two MutableState holders. Any reading or writing
 * of those holders happens inside that coroutine, not in invoke.
 */
package com.valdano.app.ui.screens.jobs;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import java.util.Map;

/** JobRegionFilterScreen 中启动协程的点击回调。 */
public final class JobRegionFilterLaunchAction implements kotlin.jvm.functions.Function0 {

  public final kotlinx.coroutines.CoroutineScope scope;
  public final Context context;
  public final kotlin.jvm.functions.Function2 onDismiss;
  public final Map regionMap;
  /**
   * The same holder is given to the block launched by every click, so coroutines from separate
   * clicks share one selection.
   */
  public final MutableState selectedRegion;
  public final MutableState filterState;

  public JobRegionFilterLaunchAction(
      kotlinx.coroutines.CoroutineScope scope,
      Context context,
      kotlin.jvm.functions.Function2 onDismiss,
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
    kotlinx.coroutines.CoroutineScope scope = this.scope;

    // Each click builds a new block from the captured context, dismiss callback, region map and
    // both state holders, then passes it with scope to launch.
    JobListScreenKt$JobRegionFilterScreen$2$1$3$1$1 collector =
        new JobListScreenKt$JobRegionFilterScreen$2$1$3$1$1(
            context, onDismiss, regionMap, selectedRegion, filterState, null);
    // EmptyCoroutineContext leaves the scope's own context in force, and DEFAULT schedules the
    // coroutine at once. invoke does not wait for the coroutine.
    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, collector);
    return kotlin.Unit.INSTANCE;
  }
}
