/*
 * Wraps a zero-argument callback with an integer index, and when invoked runs that callback and
 * returns kotlin.Unit. Every branch of the switch, default included, makes the same call.
 */
package com.valdano.app.ui.screens.jobs;

/** JobScreen/JobListScreen/JobDetailScreen lambda 样板合并。 */
public final class JobActionDelegateLambda implements kotlin.jvm.functions.Function0 {

  /**
   * Selects a branch in invoke. Any int is accepted, because values outside 0 to 8 fall to the
   * default branch.
   */
  public final int actionIndex;
  public final kotlin.jvm.functions.Function0 action;

  public JobActionDelegateLambda(int actionIndex, kotlin.jvm.functions.Function0 action) {
    this.actionIndex = actionIndex;
    this.action = action;
  }

  @Override
  public final Object invoke() {
    // Unit is the result because Function0 must return an Object.
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    int actionIndex = this.actionIndex;
    kotlin.jvm.functions.Function0 action = this.action;
    switch (actionIndex) {
      case 0:
        action.invoke();
        return unit;
      case 1:
        action.invoke();
        return unit;
      case 2:
        action.invoke();
        return unit;
      case 3:
        action.invoke();
        return unit;
      case 4:
        action.invoke();
        return unit;
      case 5:
        action.invoke();
        return unit;
      case 6:
        action.invoke();
        return unit;
      case 7:
        action.invoke();
        return unit;
      case 8:
        action.invoke();
        return unit;
      default:
        action.invoke();
        return unit;
    }
  }
}
