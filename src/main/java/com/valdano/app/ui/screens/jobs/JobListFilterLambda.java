/*
 * Composable slot that renders the job list filter bar. It passes on a list, an optional count,
 * three booleans and four callbacks captured at construction, in constructor order, followed by
 * the Composer and changedFlags.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;

import java.util.List;

/** JobListScreen 单个 composable 的 Function2 lambda。 */
public final class JobListFilterLambda implements kotlin.jvm.functions.Function2 {

  public final List items;
  /**
   * A boxed Integer, so a null count is stored and passed on as it is.
   */
  public final Integer count;
  public final boolean flagC;
  public final boolean flagD;
  public final boolean flagE;
  public final kotlin.jvm.functions.Function0 onFirst;
  public final kotlin.jvm.functions.Function0 onSecond;
  /**
   * The only one-argument callback; the other three take no arguments.
   */
  public final kotlin.jvm.functions.Function1 onSelect;
  public final kotlin.jvm.functions.Function0 onThird;
  public final int changedFlags;

  public JobListFilterLambda(
      List items,
      Integer count,
      boolean flagC,
      boolean flagD,
      boolean flagE,
      kotlin.jvm.functions.Function0 onFirst,
      kotlin.jvm.functions.Function0 onSecond,
      kotlin.jvm.functions.Function1 onSelect,
      kotlin.jvm.functions.Function0 onThird,
      int changedFlags) {
    this.items = items;
    this.count = count;
    this.flagC = flagC;
    this.flagD = flagD;
    this.flagE = flagE;
    this.onFirst = onFirst;
    this.onSecond = onSecond;
    this.onSelect = onSelect;
    this.onThird = onThird;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Composer composer = (Composer) p1;
    Integer i = (Integer) p2;
    // Only unboxed, so a null value throws; the value itself is not forwarded.
    i.intValue();
    kotlin.jvm.functions.Function0 onThird = this.onThird;
    int changedFlags = this.changedFlags;
    JobListScreenKt.showFilterBar(
        items,
        count,
        flagC,
        flagD,
        flagE,
        onFirst,
        onSecond,
        onSelect,
        onThird,
        composer,
        changedFlags);
    return kotlin.Unit.INSTANCE;
  }
}
