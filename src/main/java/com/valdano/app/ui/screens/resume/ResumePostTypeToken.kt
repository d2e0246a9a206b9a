/*
 * Gson type token subclass that captures the Resume type for deserialization.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Resume

class ResumePostTypeToken : TypeToken<Resume>()
