/*
 * Subclassing TypeToken keeps the Consultant type available at runtime, so Gson can deserialize
 * into it.
 */
package com.valdano.app.ui.screens.mine

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Consultant

class ConsultantTypeToken : TypeToken<Consultant>()
