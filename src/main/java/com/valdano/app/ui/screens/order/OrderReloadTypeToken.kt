/*
 * Subclasses Gson's TypeToken so the Order type is available at runtime.
 */
package com.valdano.app.ui.screens.order

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Order

class OrderReloadTypeToken : TypeToken<Order>()
