// In-memory stand-in of Realm for the JVM: sort order of results.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
