/*
 * Gson type token for Resume, for parsing a resume-update reply.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Resume

class ResumeCreatePutResumeType : TypeToken<Resume>()
