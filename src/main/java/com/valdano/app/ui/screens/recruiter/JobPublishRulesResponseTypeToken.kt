/*
 * Gson TypeToken that captures JobPublishRulesResponse as its runtime type for deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

class JobPublishRulesResponseTypeToken : TypeToken<JobPublishRulesResponse>()
