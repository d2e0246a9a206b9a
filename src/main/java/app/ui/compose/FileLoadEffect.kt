/*
 * Suspend effect that decodes the file on the IO dispatcher, then, back on the caller's context,
 * stores the result in the given state.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** 在 IO 线程加载文件并把结果写入状态 */
class FileLoadEffect(
    private val file: File,
    private val version: Int,
    private val pendingState: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        pendingState.value = withContext(Dispatchers.IO, BitmapDecodeCoroutine(file, version))
    }
}
