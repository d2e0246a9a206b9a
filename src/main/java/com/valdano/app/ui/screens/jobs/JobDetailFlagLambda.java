/*
 * Composable slot that renders the job detail flags composable when invoked with a Composer and an
 * Integer. It passes along the text, two booleans, an optional Boolean and two callbacks captured
 * at construction, in constructor order.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;

/** JobDetailScreen 单个 composable 的 Function2 lambda。 */
public final class JobDetailFlagLambda implements kotlin.jvm.functions.Function2 {

  public final String text;
  public final boolean flagB;
  public final boolean flagC;
  /**
   * Nullable, unlike flagB and flagC, and passed on as it is, so null reaches showDetailFlags
   * unchanged.
   */
  public final Boolean optionalFlag;
  public final kotlin.jvm.functions.Function0 onFirst;
  public final kotlin.jvm.functions.Function0 onSecond;
  public final int changedFlags;

  public JobDetailFlagLambda(
      String text,
      boolean flagB,
      boolean flagC,
      Boolean optionalFlag,
      kotlin.jvm.functions.Function0 onFirst,
      kotlin.jvm.functions.Function0 onSecond,
      int changedFlags) {
    this.text = text;
    this.flagB = flagB;
    this.flagC = flagC;
    this.optionalFlag = optionalFlag;
    this.onFirst = onFirst;
    this.onSecond = onSecond;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    Integer i = (Integer) p2;
    // Only unboxed, so a null value throws. The captured changedFlags go to the target instead of
    // this value.
    i.intValue();
    kotlin.jvm.functions.Function0 onSecond = this.onSecond;
    int changedFlags = this.changedFlags;
    JobDetailScreenKt.showDetailFlags(
        text, flagB, flagC, optionalFlag, onFirst, onSecond, composer, changedFlags);
    return kotlin.Unit.INSTANCE;
  }
}
