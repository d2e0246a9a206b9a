/*
 * Subclasses Gson's TypeToken so the List<CompanyCategory> element type survives erasure for
 * deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.CompanyCategory

private class CompanyCategoryListTypeToken : TypeToken<List<CompanyCategory>>()
