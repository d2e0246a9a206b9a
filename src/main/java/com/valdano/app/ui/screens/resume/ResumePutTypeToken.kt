/*
 * Gson type token subclass capturing Resume, shaped exactly like ResumePostTypeToken.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Resume

class ResumePutTypeToken : TypeToken<Resume>()
