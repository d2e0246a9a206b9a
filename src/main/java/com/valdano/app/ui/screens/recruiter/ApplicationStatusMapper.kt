/*
 * Builds a list transform for one application, matched by id: mode 0 copies the target status onto
 * it, and any other mode removes it.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.Application

class ApplicationStatusMapper(
    val application: Application,
    val status: String,
    val mode: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) = when (mode) {
        0 -> {
            val applications = value as List<Application>
            applications.map { item ->
                if (item.id == application.id) item.copy(status = status) else item
            }
        }
        else -> {
            val applications = value as List<Application>
            // Other ids stay, and so does the match once it already carries the target status.
            applications.filterNot { item ->
                item.id == application.id && item.status != status
            }
        }
    }
}
