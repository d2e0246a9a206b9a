/*
 * Gson type token for Company, used to deserialize the company lookup response.
 */
package com.valdano.app.ui.screens.vip

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Company

class CompanyTypeToken : TypeToken<Company>()
