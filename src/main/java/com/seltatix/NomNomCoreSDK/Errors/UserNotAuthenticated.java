/*
 * Memberless NomNomException subtype, so it cannot carry a custom message.
 */
package com.seltatix.NomNomCoreSDK.Errors;

public class UserNotAuthenticated extends NomNomException {
}
