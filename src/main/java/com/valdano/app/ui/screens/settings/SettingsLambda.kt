/*
 * Maps an input by `$kind`: kind 0 gives a feedback item's id, kind 1 gives Unit, and any other
 * kind tells whether a File is a regular file.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.ui.geometry.Offset
import java.io.File

class SettingsLambda(private val `$kind`: Int) : (Any) -> Any {
    override fun invoke(input: Any): Any {
        return when (`$kind`) {
            0 -> (input as FeedbackHistoryItem).id
            1 -> {
                // This cast only checks the type; the offset value is never used.
                input as Offset
                Unit
            }

            2 -> {
                val file = input as File
                file.isFile()
            }

            else -> {
                val file = input as File
                file.isFile()
            }
        }
    }
}
