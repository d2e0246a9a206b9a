/*
 * TypeToken subclass letting Gson resolve JobDismissResponse as a runtime Type.
 */
package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken

class JobDismissResponseTypeToken : TypeToken<JobDismissResponse>()
