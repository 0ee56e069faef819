// In-memory stand-in of Realm for the JVM: case handling of string queries.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
