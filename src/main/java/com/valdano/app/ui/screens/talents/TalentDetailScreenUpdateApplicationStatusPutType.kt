/*
 * Uses the same TypeToken subclass pattern to capture Application as a runtime type for Gson.
 */
package com.valdano.app.ui.screens.talents

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Application

private class TalentDetailScreenUpdateApplicationStatusPutType : TypeToken<Application>() {}
