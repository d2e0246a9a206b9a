/*
 * Captures the List<DismissedTalent> type so Gson can deserialize such lists.
 */
package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.DismissedTalent

class DismissedTalentListTypeToken : TypeToken<List<DismissedTalent>>()
