/*
 * Supplies the MarkAllReadResponse type token used to parse the mark-all-read reply.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

class MarkAllReadResponseType : TypeToken<MarkAllReadResponse>() {

}
