/*
 * Gives Gson a TypeToken that carries the User type by subclassing.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.User

class ResumeCreateFlowScreenSubmitUserTypeToken : TypeToken<User>()
