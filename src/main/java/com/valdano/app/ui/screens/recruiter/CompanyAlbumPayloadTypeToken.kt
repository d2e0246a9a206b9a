/*
 * Subclasses Gson's TypeToken so CompanyAlbumPayload's full type is available for JSON
 * deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

private class CompanyAlbumPayloadTypeToken : TypeToken<CompanyAlbumPayload>()
