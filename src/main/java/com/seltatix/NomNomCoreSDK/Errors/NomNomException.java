/*
 * Root checked exception; both constructors forward directly to Exception's matching constructors.
 */
package com.seltatix.NomNomCoreSDK.Errors;

public class NomNomException extends Exception {
  public NomNomException() {
    super();
  }

  public NomNomException(String message) {
    super(message);
  }
}
