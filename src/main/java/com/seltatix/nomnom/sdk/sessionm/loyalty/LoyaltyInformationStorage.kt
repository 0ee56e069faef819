/*
 * ObjectStorage for a UserOffersPayload, stored under the name "loyalty_information_storage", with
 * a newly built no-argument UserOffersPayload passed as the default object.
 */
package com.seltatix.nomnom.sdk.sessionm.loyalty

import android.content.Context
import com.seltatix.nomnom.android.common.data.storage.ObjectStorage
import com.seltatix.nomnom.sdk.sessionm.loyalty.models.offers.UserOffersPayload

internal class LoyaltyInformationStorage(context: Context) : ObjectStorage<UserOffersPayload>(
    context,
    "loyalty_information_storage",
    UserOffersPayload::class.java,
    UserOffersPayload()
)
