/*
 * Another Gson type token for Resume, separate class from the one above.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Resume

class ResumeCreateGetResumeTypeB : TypeToken<Resume>()
