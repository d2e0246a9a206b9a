/*
 * Subclassing TypeToken lets Gson read the nullable SeekerBadgeOverview type at runtime.
 */
package com.valdano.app.ui.screens.seeker.vip

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.SeekerBadgeOverview

class SeekerBadgeOverviewTypeToken : TypeToken<SeekerBadgeOverview?>()
