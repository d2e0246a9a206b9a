package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.ui.components.JobPhonePrivacySettings

/**
 * Subclassing keeps JobPhonePrivacySettings available at runtime so Gson can deserialize it.
 */
class JobPhonePrivacySettingsTypeToken : TypeToken<JobPhonePrivacySettings>()
