/*
 * Composable slot that routes to one of three composables from the detail, list and home screens,
 * chosen by screenIndex. Index 0 renders the detail section, 1 renders the nearby-location prompt,
 * and any other value renders the compact search. content and contentLambda are stored untyped and
 * cast in invoke, so each caller must pair the index with matching values.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/** JobScreen 相关 Function2 dispatcher lambda 合并。 */
public final class JobScreenDispatchLambda implements kotlin.jvm.functions.Function2 {

  public final int screenIndex;
  public final Object content;
  /**
   * Cast to Function2 for index 0 and to Function0 for all other indices.
   */
  public final kotlin.Function contentLambda;
  public final int changedFlags;

  public JobScreenDispatchLambda(
      Object content, kotlin.Function contentLambda, int changedFlags, int screenIndex) {
    this.screenIndex = screenIndex;
    this.content = content;
    this.contentLambda = contentLambda;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    Object content = this.content;
    kotlin.Function contentLambda = this.contentLambda;
    int changedFlags = this.changedFlags;
    int screenIndex = this.screenIndex;

    Composer composer = (Composer) p1;
    // Unboxed inside each branch, so a null Integer throws whatever the index is.
    Integer flags = (Integer) p2;
    switch (screenIndex) {
      case 0: {
        flags.intValue();
        // Casts depend on screenIndex. content must be a String for 0 and the default, and a
        // kotlin.jvm.functions.Function0 for 1. A mismatch throws ClassCastException here.
        JobDetailScreenKt.showDetailSection(
            (String) content, (kotlin.jvm.functions.Function2) contentLambda, composer, changedFlags);
        return unit;
      }
      case 1: {
        flags.intValue();
        JobListScreenKt.showNearbyLocationPrompt(
            (kotlin.jvm.functions.Function0) content, (kotlin.jvm.functions.Function0) contentLambda, composer, changedFlags);
        return unit;
      }
      default: {
        flags.intValue();
        // Only the default branch sets bit 0 and runs updateChangedFlags; indices 0 and 1 pass
        // changedFlags unchanged. For example, 6 becomes 7 before the update.
        int flag = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        MiniProgramHomeDiscoveryKt.HomeCompactSearch(
            (String) content, (kotlin.jvm.functions.Function0) contentLambda, composer, flag);
        return unit;
      }
    }
  }
}
