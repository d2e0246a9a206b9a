/*
 * Subclasses Gson's TypeToken so the JobPhonePrivacySettings type is available for JSON
 * deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.ui.components.JobPhonePrivacySettings

private class JobPhonePrivacySettingsTypeToken : TypeToken<JobPhonePrivacySettings>()
