/*
 * Gson type token used to deserialize a JSON array into List<PendingMemberInvite>.
 */
package com.valdano.app.data.invite

import com.google.gson.reflect.TypeToken

class MemberInviteListMyPendingType : TypeToken<List<PendingMemberInvite>>()
