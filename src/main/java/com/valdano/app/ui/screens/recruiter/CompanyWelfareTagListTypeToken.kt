/*
 * Subclasses Gson's TypeToken so the List<CompanyWelfareTag> element type survives erasure for
 * deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

private class CompanyWelfareTagListTypeToken : TypeToken<List<CompanyWelfareTag>>()
