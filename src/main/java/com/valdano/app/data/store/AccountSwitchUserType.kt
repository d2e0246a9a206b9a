package com.valdano.app.data.store

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.User

// ---------- TypeToken helpers ----------

private class AccountSwitchUserType : TypeToken<User>()
