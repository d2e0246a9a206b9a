/*
 * Gson type token that lets the profile PUT call parse a User.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.User

class QuickResumePutUserType : TypeToken<User>()
