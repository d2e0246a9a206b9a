/*
 * Gson type token for User, kept as a subclass for its type.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.User

class ResumeCreateFlowGetUserType : TypeToken<User>()
