/*
 * NomNomException subtype without members, so it is distinguished only by its type.
 */
package com.seltatix.NomNomCoreSDK.Errors;

public class UnknownException extends NomNomException {
}
