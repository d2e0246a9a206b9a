package app.ui.compose

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.CoroutineScope
import java.io.File

/** Decodes [file] into an image for FileLoadEffect; [version] only tells reloads of the same file apart. Null when it can't be read. */
class BitmapDecodeCoroutine(private val file: File, private val version: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        runCatching { BitmapFactory.decodeFile(file.absolutePath)?.asImageBitmap() }.getOrNull()
}
