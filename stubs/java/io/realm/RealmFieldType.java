// In-memory stand-in of Realm for the JVM: the type of a schema field.
package io.realm;

import java.util.Date;

/**
 * Lacks several of Realm's types, such as BINARY.
 */
public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    DATE,
    FLOAT,
    DOUBLE,
    OBJECT,
    LIST;

    static RealmFieldType of(Class<?> type) {
        if (type == String.class) return STRING;
        if (type == boolean.class || type == Boolean.class) return BOOLEAN;
        if (type == double.class || type == Double.class) return DOUBLE;
        if (type == float.class || type == Float.class) return FLOAT;
        if (type == Date.class) return DATE;
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) return INTEGER;
        if (RealmList.class.isAssignableFrom(type)) return LIST;
        return OBJECT;
    }
}
