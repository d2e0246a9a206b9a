/*
 * Declares a Gson type token for deserializing job management statistics.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

class JobStatsTypeToken : TypeToken<JobManageStats>()
