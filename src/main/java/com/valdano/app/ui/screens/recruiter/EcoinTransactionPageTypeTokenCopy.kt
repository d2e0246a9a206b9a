/*
 * A second Gson type token for the same paginated e-coin transaction type, keeping its generic
 * argument.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.PaginatedResponse

private class EcoinTransactionPageTypeTokenCopy : TypeToken<PaginatedResponse<EcoinTransactionRow>>()
