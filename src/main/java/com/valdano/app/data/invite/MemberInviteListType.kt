/*
 * Gson type token used to deserialize a JSON array into List<MemberInviteRecord>.
 */
package com.valdano.app.data.invite

import com.google.gson.reflect.TypeToken

class MemberInviteListType : TypeToken<List<MemberInviteRecord>>()
