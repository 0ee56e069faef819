/*
 * Binds DataResponse's type parameters to PurchaseResponsePayload and ErrorInfo, the reply type of
 * OffersApi.purchaseOffer.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers

import com.seltatix.nomnom.sdk.sessionm.common.DataResponse
import com.seltatix.nomnom.sdk.sessionm.common.ErrorInfo

class PurchaseResponse :
    DataResponse<PurchaseResponsePayload, ErrorInfo>()
