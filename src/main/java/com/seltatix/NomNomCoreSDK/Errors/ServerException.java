/*
 * Adds no members to NomNomException, so it carries no message text.
 */
package com.seltatix.NomNomCoreSDK.Errors;

public class ServerException extends NomNomException {
}
