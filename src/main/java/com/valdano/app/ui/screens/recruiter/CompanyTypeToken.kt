/*
 * Subclasses Gson's TypeToken so the Company type is available for JSON deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Company

private class CompanyTypeToken : TypeToken<Company>()
