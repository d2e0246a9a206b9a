/*
 * Subclasses Gson's TypeToken so the CompanyUpdateImpact type is available for deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.CompanyUpdateImpact

private class CompanyUpdateImpactTypeToken : TypeToken<CompanyUpdateImpact>()
