/*
 * Click handler on the job detail screen that either toggles a favourite or starts an application,
 * depending on which constructor built it. Both paths first read the user store's logged-in value
 * and call the login callback when it is false. Otherwise the shared detail state is updated
 * before a coroutine is launched on the captured scope with the job id and state. The coroutine
 * does the work, and invoke returns at once.
 */
package com.valdano.app.ui.screens.jobs;

import com.valdano.app.data.model.Job;
import com.valdano.app.data.store.UserStore;

/** JobDetailScreen favorite/apply actions 合并。 */
public final class JobApplyToggleAction implements kotlin.jvm.functions.Function0 {

  /**
   * 0 selects the favourite toggle and 1 selects the apply flow. The two constructors take the
   * same values in a different order and differ only in the value set here.
   */
  public final int variantIndex;
  public final UserStore userStore;
  public final int jobId;
  public final kotlin.jvm.functions.Function0 onLoginRequired;
  public final JobDetailUiState state;
  public final kotlinx.coroutines.CoroutineScope scope;

  /**
   * Apply variant (variantIndex 1).
   */
  public JobApplyToggleAction(
      UserStore userStore,
      int jobId,
      kotlin.jvm.functions.Function0 onLoginRequired,
      JobDetailUiState state,
      kotlinx.coroutines.CoroutineScope scope) {
    this.variantIndex = 1;
    this.userStore = userStore;
    this.jobId = jobId;
    this.onLoginRequired = onLoginRequired;
    this.state = state;
    this.scope = scope;
  }

  /**
   * Favourite variant (variantIndex 0).
   */
  public JobApplyToggleAction(
      UserStore userStore,
      kotlin.jvm.functions.Function0 onLoginRequired,
      JobDetailUiState state,
      kotlinx.coroutines.CoroutineScope scope,
      int jobId) {
    this.variantIndex = 0;
    this.userStore = userStore;
    this.onLoginRequired = onLoginRequired;
    this.state = state;
    this.scope = scope;
    this.jobId = jobId;
  }

  @Override
  public final Object invoke() {
    kotlin.Unit unit = kotlin.Unit.INSTANCE;
    kotlinx.coroutines.CoroutineScope scope = this.scope;
    JobDetailUiState state = this.state;
    kotlin.jvm.functions.Function0 onLoginRequired = this.onLoginRequired;
    int jobId = this.jobId;
    UserStore userStore = this.userStore;
    switch (this.variantIndex) {
      case 0: {
        // The logged-in value is cast and unboxed, so it must be a non-null Boolean.
        if (!(Boolean) userStore.isLoggedIn().getValue()) {
          onLoginRequired.invoke();
        } else if (!state.isTogglingFavorite()) {
          state.setTogglingFavorite(true);
          JobDetailScreenKt$JobDetailScreen$toggleFavorite$1$1$1 block =
              new JobDetailScreenKt$JobDetailScreen$toggleFavorite$1$1$1(jobId, state, null);
          kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
        }
        return unit;
      }
      default: {
        if (!(Boolean) userStore.isLoggedIn().getValue()) {
          // The job id is stored under the "apply" key before onLoginRequired runs, so the entry
          // already exists when the login callback starts.
          PendingResumeGate gate = PendingResumeGate.INSTANCE;
          gate.getClass();
          PendingResumeGate.remember(jobId, "apply");
          onLoginRequired.invoke();
        } else {
          Job job = state.getJob();
          // A loaded job with a non-null applied mark goes to the first block. A job that is still
          // null, or has no mark, takes the branch that sets the loading flags.
          if ((job != null ? job.getAppliedMark() : null) != null) {
            JobDetailScreenKt$JobDetailScreen$startApply$1$1$1 alreadyApplied =
                new JobDetailScreenKt$JobDetailScreen$startApply$1$1$1(state, jobId, null);
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, alreadyApplied);
          } else {
            // The checking flag and the progress message are written before the launch, so they
            // are already in state when the launched block starts.
            state.setCheckingResume(true);
            state.setOperationLoadingMessage("投递中...");
            JobDetailScreenKt$JobDetailScreen$startApply$1$1$2 apply =
                new JobDetailScreenKt$JobDetailScreen$startApply$1$1$2(state, jobId, null);
            kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, apply);
          }
        }
        return unit;
      }
    }
  }
}
