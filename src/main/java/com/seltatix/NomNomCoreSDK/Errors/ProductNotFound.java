/*
 * Memberless NomNomException subtype, so callers can only tell it apart by catching this class.
 */
package com.seltatix.NomNomCoreSDK.Errors;

public class ProductNotFound extends NomNomException {
}
