/*
 * Memberless NomNomException subtype, so instances carry no message and differ only by type.
 */
package com.seltatix.NomNomCoreSDK.Errors;

public class NoCardDesignsAvailable extends NomNomException {
}
