/*
 * Subclasses Gson's TypeToken so CompanyManageProfileReviewDraft's full type is available for
 * deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

private class CompanyManageProfileReviewDraftTypeToken : TypeToken<CompanyManageProfileReviewDraft>()
