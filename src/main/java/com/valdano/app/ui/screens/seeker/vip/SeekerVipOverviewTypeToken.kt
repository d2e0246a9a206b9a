/*
 * Subclassing TypeToken lets Gson read the nullable SeekerVipOverview type at runtime.
 */
package com.valdano.app.ui.screens.seeker.vip

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.SeekerVipOverview

class SeekerVipOverviewTypeToken : TypeToken<SeekerVipOverview?>()
