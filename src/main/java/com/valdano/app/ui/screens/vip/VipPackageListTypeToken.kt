/*
 * Gson type token preserving the List<VipPackage> generic type for deserialization.
 */
package com.valdano.app.ui.screens.vip

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.VipPackage

class VipPackageListTypeToken : TypeToken<List<VipPackage>>()
