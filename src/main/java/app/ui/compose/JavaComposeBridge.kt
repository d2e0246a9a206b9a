package app.ui.compose

// Kotlin calls that Java cannot make itself (mangled value-class names, kotlin.Result), for the
// decompiled Java under com.valdano.app.

/** A boxed failed kotlin.Result, for handing to a `(Result<T>) -> Unit` callback. */
fun resultFailure(exception: Throwable): Any = Result.failure<Any?>(exception)

/** The value of a boxed kotlin.Result, or null when it failed. */
fun resultGetOrNull(result: Any?): Any? = (result as Result<*>).getOrNull()

/** The exception of a boxed kotlin.Result, or null when it succeeded. */
fun resultExceptionOrNull(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

/** Height in px of the list's viewport (LazyListLayoutInfo.viewportSize is an IntSize). */
fun viewportHeight(state: androidx.compose.foundation.lazy.LazyListState): Int = state.layoutInfo.viewportSize.height
