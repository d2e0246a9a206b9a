/*
 * Gson type token carrying the Consultant type for deserializing consultant responses.
 */
package com.valdano.app.ui.screens.vip

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Consultant

class ConsultantTypeToken : TypeToken<Consultant>()
