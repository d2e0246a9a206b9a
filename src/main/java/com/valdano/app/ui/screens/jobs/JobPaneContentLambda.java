/*
 * Composable slot used by both the detail and list screens. With one captured click callback, it
 * renders the detail footer when screenIndex is 0 and the expectation guide card for any other
 * value.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;

/** JobDetailScreen/JobListScreen Function2 dispatcher lambda 合并。 */
public final class JobPaneContentLambda implements kotlin.jvm.functions.Function2 {

  public final int screenIndex;
  public final kotlin.jvm.functions.Function0 onClick;
  /**
   * Passed unchanged to both targets.
   */
  public final int changedFlags;

  public JobPaneContentLambda(int changedFlags, int screenIndex, kotlin.jvm.functions.Function0 onClick) {
    this.screenIndex = screenIndex;
    this.onClick = onClick;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    int screenIndex = this.screenIndex;
    Composer composer = (Composer) p1;
    Integer flags = (Integer) p2;
    // Unboxing happens before the switch, so a null Integer throws in either variant.
    flags.intValue();
    kotlin.jvm.functions.Function0 onClick = this.onClick;
    switch (screenIndex) {
      case 0: {
        JobDetailScreenKt.showDetailFooter(onClick, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
      }
      default: {
        JobListScreenKt.showExpectationGuideCard(onClick, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
