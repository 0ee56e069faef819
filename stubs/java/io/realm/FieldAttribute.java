// In-memory stand-in of Realm for the JVM: attributes of a schema field.
package io.realm;

/**
 * Only PRIMARY_KEY here; Realm also has INDEXED and REQUIRED.
 */
public enum FieldAttribute {
    PRIMARY_KEY
}
