/*
 * Captures the generic List<TalentRegionOption> type so Gson can deserialize region option lists.
 */
package com.valdano.app.ui.screens.talents

import com.google.gson.reflect.TypeToken

class TalentRegionOptionListType : TypeToken<List<TalentRegionOption>>()
