/*
 * Gives Gson a TypeToken that carries the Resume type by subclassing.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Resume

class ResumeCreateFlowScreenSubmitResumeTypeToken19 : TypeToken<Resume>()
