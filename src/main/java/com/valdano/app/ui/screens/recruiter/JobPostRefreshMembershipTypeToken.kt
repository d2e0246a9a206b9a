/*
 * Gson TypeToken that captures JobPostRefreshMembership as its runtime type for deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

class JobPostRefreshMembershipTypeToken : TypeToken<JobPostRefreshMembership>()
