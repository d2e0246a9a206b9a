package com.valdano.app.ui.screens.talents

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Application

/** Application 的 type token。 */
class ApplicationTypeToken : TypeToken<Application>()
