/*
 * Composable slot on the job list screen that renders either the filter sheet or the list nudge,
 * depending on which constructor built it. The Object and kotlin.Function fields hold lists and a
 * Function4 in one variant, and strings and a Function0 in the other. invoke casts them back per
 * case, so screenIndex must match what was stored. The Integer argument from Compose is unboxed
 * but not used, and the captured changedFlags go to the target.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;

import java.util.List;

/** JobListScreen 相关 Function2 dispatcher lambda 合并。 */
public final class JobListContentLambda implements kotlin.jvm.functions.Function2 {

  /**
   * The constructors set only 0 or 1. invoke treats any value other than 0 as the nudge variant.
   */
  public final int screenIndex;
  public final Object firstList;
  public final Object secondList;
  public final String title;
  public final Object thirdList;
  public final kotlin.jvm.functions.Function0 onClick;
  public final kotlin.Function contentSlot;
  /**
   * Passed unchanged as the last argument to both targets.
   */
  public final int changedFlags;

  public JobListContentLambda(
      List firstList,
      List secondList,
      String title,
      List thirdList,
      kotlin.jvm.functions.Function4 contentSlot,
      kotlin.jvm.functions.Function0 onClick,
      int changedFlags) {
    // Variant 0. invoke casts firstList, secondList and thirdList back to List and contentSlot to
    // kotlin.jvm.functions.Function4.
    this.screenIndex = 0;
    this.firstList = firstList;
    this.secondList = secondList;
    this.title = title;
    this.thirdList = thirdList;
    this.contentSlot = contentSlot;
    this.onClick = onClick;
    this.changedFlags = changedFlags;
  }

  public JobListContentLambda(
      String name,
      String region,
      String animatedPairs,
      String displayRegion,
      kotlin.jvm.functions.Function0 onClick,
      kotlin.jvm.functions.Function0 exploreLabel,
      int changedFlags) {
    // Variant 1 reuses the slots: region goes to firstList, animatedPairs to secondList,
    // displayRegion to thirdList and exploreLabel to contentSlot. invoke reads them back as String
    // and kotlin.jvm.functions.Function0.
    this.screenIndex = 1;
    // name is stored in title, the only field that holds a String in both variants.
    this.title = name;
    this.firstList = region;
    this.secondList = animatedPairs;
    this.thirdList = displayRegion;
    this.onClick = onClick;
    this.contentSlot = exploreLabel;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.screenIndex) {
      case 0: {
        Composer composer = (Composer) p1;
        Integer flags = (Integer) p2;
        flags.intValue();
        int flag = changedFlags;
        // Arguments follow the first constructor's order, with the Composer inserted before the
        // flags.
        JobListScreenKt.showJobFilterSheet(
            (List) firstList,
            (List) secondList,
            title,
            (List) thirdList,
            (kotlin.jvm.functions.Function4) contentSlot,
            onClick,
            composer,
            flag);
        return kotlin.Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) p1;
        Integer flags = (Integer) p2;
        flags.intValue();
        int flag = changedFlags;
        // Order: title, then the three strings in constructor order, then onClick and the
        // Function0 held in contentSlot.
        JobListScreenKt.showJobListNudge(
            title,
            (String) firstList,
            (String) secondList,
            (String) thirdList,
            onClick,
            (kotlin.jvm.functions.Function0) contentSlot,
            composer,
            flag);
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
