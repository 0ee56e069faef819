/*
 * NomNomException subtype with no members, so only its implicit no-arg constructor exists.
 */
package com.seltatix.NomNomCoreSDK.Errors;

public class NotImplementedException extends NomNomException {
}
