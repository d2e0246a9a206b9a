/*
 * Gson type token for List<Resume>, keeping the element type for deserialization.
 */
package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Resume

private class ResumeListTypeToken : TypeToken<List<Resume>>()
