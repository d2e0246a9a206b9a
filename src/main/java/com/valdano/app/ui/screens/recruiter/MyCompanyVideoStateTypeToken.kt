/*
 * Subclasses Gson's TypeToken so the MyCompanyVideoState type is available for JSON
 * deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

private class MyCompanyVideoStateTypeToken : TypeToken<MyCompanyVideoState>()
