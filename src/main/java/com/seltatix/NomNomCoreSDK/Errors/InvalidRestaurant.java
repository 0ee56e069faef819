/*
 * Memberless NomNomException subtype, so it is only told apart by its class.
 */
package com.seltatix.NomNomCoreSDK.Errors;

public class InvalidRestaurant extends NomNomException {
}
