/*
 * Gson type token that lets the quick POST /resumes call parse a Resume.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Resume

class QuickResumePostResumeType : TypeToken<Resume>()
