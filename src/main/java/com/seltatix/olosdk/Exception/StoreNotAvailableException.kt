/*
 * Signals a NomNomException tied to a store, which it carries.
 */
package com.seltatix.olosdk.Exception

import com.seltatix.NomNomCoreSDK.Errors.NomNomException
import com.seltatix.NomNomCoreSDK.Models.Store

class StoreNotAvailableException(val store: Store): NomNomException()
