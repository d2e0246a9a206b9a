/*
 * Click handler for the call-choice prompt on the job detail screen, in two variants chosen by
 * constructor. Each invocation first runs onClick. Only when isVisible is false does it then pass
 * TRUE to a Boolean callback and launch a call coroutine on the captured scope with the phone
 * number, context and detail state. The variants differ in which captured Function1 receives TRUE,
 * in the block they build, and in the order the two Function1 callbacks are handed to the launched
 * coroutine.
 */
package com.valdano.app.ui.screens.jobs;

import android.content.Context;

/** JobDetailCallChoice 相关点击回调合并。 */
public final class JobDetailCallChoiceAction implements kotlin.jvm.functions.Function0 {

  /**
   * Set to 0 or 1 by the two constructors, which take the same values in a different order.
   */
  public final int variantIndex;
  /**
   * Goes into the per-variant block that invoke builds.
   */
  public final int changedFlags;
  public final JobDetailUiState state;
  public final kotlin.jvm.functions.Function1 onConfirm;
  public final kotlin.jvm.functions.Function0 onClick;
  /**
   * When true, invoke only runs onClick and launches nothing.
   */
  public final boolean isVisible;
  public final kotlin.jvm.functions.Function1 onCallStarted;
  public final kotlinx.coroutines.CoroutineScope scope;
  public final String phone;
  public final Context context;

  public JobDetailCallChoiceAction(
      int changedFlags,
      JobDetailUiState state,
      kotlin.jvm.functions.Function1 onConfirm,
      kotlin.jvm.functions.Function0 onClick,
      boolean isVisible,
      kotlin.jvm.functions.Function1 onCallStarted,
      kotlinx.coroutines.CoroutineScope scope,
      String phone,
      Context context) {
    this.variantIndex = 0;
    this.changedFlags = changedFlags;
    this.state = state;
    this.onConfirm = onConfirm;
    this.onClick = onClick;
    this.isVisible = isVisible;
    this.onCallStarted = onCallStarted;
    this.scope = scope;
    this.phone = phone;
    this.context = context;
  }

  public JobDetailCallChoiceAction(
      int changedFlags,
      kotlin.jvm.functions.Function0 onClick,
      boolean isVisible,
      kotlin.jvm.functions.Function1 onConfirm,
      kotlinx.coroutines.CoroutineScope scope,
      JobDetailUiState state,
      String phone,
      Context context,
      kotlin.jvm.functions.Function1 onCallStarted) {
    this.variantIndex = 1;
    this.changedFlags = changedFlags;
    this.onClick = onClick;
    this.isVisible = isVisible;
    this.onConfirm = onConfirm;
    this.scope = scope;
    this.state = state;
    this.phone = phone;
    this.context = context;
    this.onCallStarted = onCallStarted;
  }

  @Override
  public final Object invoke() {
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    kotlinx.coroutines.CoroutineScope scope = this.scope;
    boolean visible = this.isVisible;
    kotlin.jvm.functions.Function0 onClick = this.onClick;
    int changedFlags = this.changedFlags;
    switch (this.variantIndex) {
      case 0: {
        JobDetailUiState state = this.state;
        kotlin.jvm.functions.Function1 onConfirm = this.onConfirm;
        // This block is built on every invocation but is used only when the launch happens.
        JobDetailScreenKt$JobDetailCallChoice$1$1$1 callBlock =
            new JobDetailScreenKt$JobDetailCallChoice$1$1$1(changedFlags, state, onConfirm, null);
        // onClick runs on every invocation, before the visibility check.
        onClick.invoke();
        if (!visible) {
          kotlin.jvm.functions.Function1 onCallStarted = this.onCallStarted;
          // Variant 0 passes TRUE to onCallStarted before the launch. The launch block then
          // receives onCallStarted in the second argument position and onConfirm in the sixth.
          onCallStarted.invoke(Boolean.TRUE);
          JobDetailScreenKt$JobDetailCallChoice$launchCall$1 launch =
              new JobDetailScreenKt$JobDetailCallChoice$launchCall$1(
                  callBlock, onCallStarted, state, this.phone, this.context, onConfirm, null);
          kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, launch);
        }
        return unit;
      }
      default: {
        kotlin.jvm.functions.Function1 onConfirm = this.onConfirm;
        // This block captures only changedFlags, whereas variant 0's block also captures the state
        // and onConfirm.
        JobDetailScreenKt$JobDetailCallChoice$2$1$1 callBlock =
            new JobDetailScreenKt$JobDetailCallChoice$2$1$1(changedFlags, null);
        onClick.invoke();
        if (!visible) {
          // Variant 1 passes TRUE to onConfirm instead. It also swaps the two callbacks' positions
          // in the launch block's arguments, compared with variant 0.
          onConfirm.invoke(Boolean.TRUE);
          kotlin.jvm.functions.Function1 onCallStarted = this.onCallStarted;
          JobDetailScreenKt$JobDetailCallChoice$launchCall$1 launch =
              new JobDetailScreenKt$JobDetailCallChoice$launchCall$1(
                  callBlock,
                  onConfirm,
                  this.state,
                  this.phone,
                  this.context,
                  onCallStarted,
                  null);
          kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, launch);
        }
        return unit;
      }
    }
  }
}
