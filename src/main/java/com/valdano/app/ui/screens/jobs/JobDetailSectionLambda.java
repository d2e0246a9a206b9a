/*
 * Composable slot that renders one job detail section from a captured title, choosing among four
 * targets by screenIndex. Any value other than 0, 1 and 2 renders the similar-jobs section.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/** JobDetailScreen 相关 Function2 dispatcher lambda 合并。 */
public final class JobDetailSectionLambda implements kotlin.jvm.functions.Function2 {

  public final int screenIndex;
  public final String title;
  public final int changedFlags;

  public JobDetailSectionLambda(String title, int changedFlags, int screenIndex) {
    this.screenIndex = screenIndex;
    this.title = title;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    String title = this.title;
    int changedFlags = this.changedFlags;
    int screenIndex = this.screenIndex;

    Composer composer = (Composer) p1;
    Integer flags = (Integer) p2;
    switch (screenIndex) {
      case 0: {
        flags.intValue();
        // showDetailInfo and showDetailRow take the Composer first, unlike SectionTitle, which
        // takes it second.
        JobDetailScreenKt.showDetailInfo(composer, changedFlags, title);
        return unit;
      }
      case 1: {
        flags.intValue();
        JobDetailScreenKt.showDetailRow(composer, changedFlags, title);
        return unit;
      }
      case 2: {
        flags.intValue();
        // Only the SectionTitle branch sets bit 0 and passes the flags through updateChangedFlags.
        // The other three branches pass changedFlags unchanged. For example, 4 becomes 5 before
        // the update.
        int flag = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        JobDetailScreenKt.SectionTitle(title, composer, flag);
        return unit;
      }
      default: {
        flags.intValue();
        JobSimilarSectionKt.showSimilarSection(composer, changedFlags, title);
        return unit;
      }
    }
  }
}
