package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;

import java.util.List;

/** JobListScreen 单个 composable 的 Function2 lambda。 */
public final class JobListFilterLambda implements z1.e_2 {

  public final List items;
  /**
   * count is a boxed Integer and is forwarded unchanged, including null.
   */
  public final Integer count;
  public final boolean flagC;
  public final boolean flagD;
  public final boolean flagE;
  public final z1.a_2 onFirst;
  public final z1.a_2 onSecond;
  public final z1.c_2 onSelect;
  public final z1.a_2 onThird;
  public final int changedFlags;

  public JobListFilterLambda(
      List items,
      Integer count,
      boolean flagC,
      boolean flagD,
      boolean flagE,
      z1.a_2 onFirst,
      z1.a_2 onSecond,
      z1.c_2 onSelect,
      z1.a_2 onThird,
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
    // The second argument is only unboxed, so null throws. showFilterBar takes onThird last before
    // composer, and changedFlags goes unchanged.
    i.intValue();
    z1.a_2 onThird = this.onThird;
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
    return l1.A_2.a;
  }
}
