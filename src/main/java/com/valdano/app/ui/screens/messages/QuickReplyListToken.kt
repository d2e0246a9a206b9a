package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.QuickReply

/** 快捷回复列表的 Gson [TypeToken]。 */
class QuickReplyListToken : TypeToken<List<QuickReply>>()
