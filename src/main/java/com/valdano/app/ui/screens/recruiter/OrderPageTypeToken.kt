/*
 * Keeps the full generic type PaginatedResponse<Order> for Gson, which type erasure would
 * otherwise lose.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.PaginatedResponse

internal val OrderPageTypeToken = object : TypeToken<PaginatedResponse<Order>>() {}
