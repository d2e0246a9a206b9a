/*
 * Gson type token that lets Gson deserialize JSON into a Company.
 */
package com.valdano.app.ui.screens.common

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Company

class CompanyTypeToken : TypeToken<Company>()
