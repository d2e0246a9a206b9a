/*
 * Composable content slot on the job detail screen. When Compose calls it with a Composer and an
 * Integer, it forwards to either the address composable or the actions composable. invoke casts
 * each Object or kotlin.Function field to the type its own constructor stored, so variantIndex and
 * the field contents must stay in step. The Integer argument is only unboxed, and the captured
 * flags go to the target instead.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.JobAddressLines;

/** JobDetailScreen Function2 dispatcher lambda 合并。 */
public final class JobDetailContentLambda implements kotlin.jvm.functions.Function2 {

  /**
   * Variant 0 shows the address and variant 1 shows the actions. Slots are reused across variants:
   * addressLines holds JobAddressLines or JobDetailUiState, location holds JobMapLocation or
   * kotlinx.coroutines.CoroutineScope, and mapLambda holds kotlin.jvm.functions.Function4 or kotlin.jvm.functions.Function1.
   */
  public final int variantIndex;
  /**
   * Passed to the target as an ordinary argument, while flags goes last, after the Composer.
   */
  public final int changedFlags;
  public final boolean isVisible;
  public final Object addressLines;
  public final Object location;
  public final String title;
  public final kotlin.Function mapLambda;
  public final kotlin.jvm.functions.Function1 onClick;
  public final kotlin.jvm.functions.Function0 onAction;
  public final int flags;

  /**
   * Variant 0. The parameter types here are the types that case 0 casts the shared fields back to.
   */
  public JobDetailContentLambda(
      int changedFlags,
      boolean isVisible,
      JobAddressLines addressLines,
      JobMapLocation location,
      String title,
      kotlin.jvm.functions.Function4 mapLambda,
      kotlin.jvm.functions.Function1 onClick,
      kotlin.jvm.functions.Function0 onAction,
      int flags) {
    this.variantIndex = 0;
    this.changedFlags = changedFlags;
    this.isVisible = isVisible;
    this.addressLines = addressLines;
    this.location = location;
    this.title = title;
    this.mapLambda = mapLambda;
    this.onClick = onClick;
    this.onAction = onAction;
    this.flags = flags;
  }

  /**
   * Variant 1. Here title comes first, and the state and scope go into the addressLines and
   * location fields.
   */
  public JobDetailContentLambda(
      String title,
      int changedFlags,
      JobDetailUiState addressLines,
      kotlinx.coroutines.CoroutineScope location,
      boolean isVisible,
      kotlin.jvm.functions.Function1 onClick,
      kotlin.jvm.functions.Function1 mapLambda,
      kotlin.jvm.functions.Function0 onAction,
      int flags) {
    this.variantIndex = 1;
    this.title = title;
    this.changedFlags = changedFlags;
    this.addressLines = addressLines;
    this.location = location;
    this.isVisible = isVisible;
    this.onClick = onClick;
    this.mapLambda = mapLambda;
    this.onAction = onAction;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.variantIndex) {
      case 0: {
        Composer composer = (Composer) p1;
        Integer i = (Integer) p2;
        // Only unboxed. A null second argument throws NullPointerException before the call, and
        // its value is not otherwise used.
        i.intValue();
        kotlin.jvm.functions.Function0 onAction = this.onAction;
        int flags = this.flags;
        // Arguments follow the first constructor's order, with the Composer inserted before flags.
        JobDetailScreenKt.showDetailAddress(
            changedFlags,
            isVisible,
            (JobAddressLines) addressLines,
            (JobMapLocation) location,
            title,
            (kotlin.jvm.functions.Function4) mapLambda,
            onClick,
            onAction,
            composer,
            flags);
        return kotlin.Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) p1;
        Integer i = (Integer) p2;
        i.intValue();
        kotlin.jvm.functions.Function0 onAction = this.onAction;
        int flags = this.flags;
        // Arguments follow the second constructor's order, with the Composer inserted before
        // flags.
        JobDetailScreenKt.showDetailActions(
            title,
            changedFlags,
            (JobDetailUiState) addressLines,
            (kotlinx.coroutines.CoroutineScope) location,
            isVisible,
            onClick,
            (kotlin.jvm.functions.Function1) mapLambda,
            onAction,
            composer,
            flags);
        return kotlin.Unit.INSTANCE;
      }
    }
  }
}
