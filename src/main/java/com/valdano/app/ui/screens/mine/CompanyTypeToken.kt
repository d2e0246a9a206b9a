/*
 * Subclassing TypeToken keeps the Company type available at runtime, so Gson can deserialize into
 * it.
 */
package com.valdano.app.ui.screens.mine

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Company

class CompanyTypeToken : TypeToken<Company>()
