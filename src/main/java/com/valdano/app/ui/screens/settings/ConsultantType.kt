package com.valdano.app.ui.screens.settings

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Consultant

/**
 * Subclassing TypeToken keeps the Consultant type available at runtime for Gson.
 */
class ConsultantType : TypeToken<Consultant>()
