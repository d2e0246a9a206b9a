/*
 * Handles a sort choice, a category choice and a poster selection for the job screens. Kind picks
 * the branch, and each branch reads the four state slots as different types. The filter branches
 * write their states first and run the callback last, so the callback sees the new values. The
 * poster branch resets the poster fields and launches a coroutine in the scope held in state.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import kotlinx.coroutines.launch

// Filter and poster callbacks; kind selects which one runs.
class JobFilterActions(
  @JvmField val callback: Any?,
  @JvmField val state: Any?,
  @JvmField val secondState: Any?,
  @JvmField val thirdState: Any?,
  @JvmField val fourthState: Any?,
  @JvmField val kind: Int,
) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val sort = p1 as Int
        val sortState = state as MutableState<Int?>
        val categoryState = secondState as MutableState<String?>
        // Picking the sort already chosen while the category already holds the fixed label does
        // nothing: no state changes and the callback does not run.
        if (sortState.value != sort || categoryState.value != "综合排序") {
          sortState.value = sort
          categoryState.value = "综合排序"
          thirdState as MutableState<String?>; thirdState.value = null
          fourthState as MutableState<Boolean>; fourthState.writeBooleanState(true)
          callback as () -> Any?; callback.invoke()
        }
      }
      1 -> {
        state as MutableState<String?>; state.value = p1 as String
        secondState as MutableState<Int?>; secondState.value = null
        thirdState as MutableState<Boolean>; thirdState.writeBooleanState(true)
        fourthState as MutableState<Boolean>; fourthState.value = false
        callback as () -> Any?; callback.invoke()
      }
      else -> {
        val index = p1 as Int
        val jobState = callback as JobDetailUiState
        jobState.selectedPosterIndex = index
        jobState.posterLoading = true
        jobState.posterBitmap = null
        jobState.posterError = null
        // The counter is raised before the launch, so the block receives the new id; for example 3
        // becomes 4 and 4 is passed.
        jobState.posterGenerationId += 1
        (state as kotlinx.coroutines.CoroutineScope).launch(
          block = `JobDetailScreenKt$JobDetailScreen$13$1$1$1`(jobState.posterGenerationId, jobState, secondState as Job?, index, thirdState as String?, fourthState as String?, null),
        )
      }
    }
    return Unit
  }
}
