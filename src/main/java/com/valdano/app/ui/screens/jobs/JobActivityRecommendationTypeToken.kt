/*
 * Gson type token describing JobActivityRecommendationResponse for typed JSON reading.
 */
package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken

private class JobActivityRecommendationTypeToken : TypeToken<JobActivityRecommendationResponse>()
