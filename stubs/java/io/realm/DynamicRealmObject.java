// In-memory stand-in of Realm for the JVM: an object of a migration's schema, its field
// values held by name (whole numbers as long, as Realm stores them).
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject extends RealmObject {
    private final DynamicRealm realm;
    private final RealmObjectSchema schema;
    final Map<String, Object> values = new HashMap<>();

    DynamicRealmObject(DynamicRealm realm, RealmObjectSchema schema) {
        this.realm = realm;
        this.schema = schema;
    }

    /**
     * No type check: a field of another type gives a ClassCastException in this stub, where Realm
     * throws IllegalArgumentException.
     */
    Object get(String fieldName) {
        schema.checkField(fieldName);
        return values.get(fieldName);
    }

    /**
     * Stores any value without checking the field's type, where Realm rejects a mismatch.
     */
    private void set(String fieldName, Object value) {
        schema.checkField(fieldName);
        values.put(fieldName, value);
    }

    public boolean hasField(String fieldName) {
        return schema.hasField(fieldName);
    }

    public String getString(String fieldName) {
        return (String) get(fieldName);
    }

    public int getInt(String fieldName) {
        return ((Number) get(fieldName)).intValue();
    }

    public double getDouble(String fieldName) {
        return ((Number) get(fieldName)).doubleValue();
    }

    public DynamicRealmObject getObject(String fieldName) {
        return (DynamicRealmObject) get(fieldName);
    }

    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        return (RealmList<DynamicRealmObject>) get(fieldName);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, (long) value);
    }

    public void setLong(String fieldName, long value) {
        set(fieldName, value);
    }

    public void setDouble(String fieldName, double value) {
        set(fieldName, value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        set(fieldName, value);
    }

    public void setList(String fieldName, RealmList<DynamicRealmObject> list) {
        set(fieldName, list);
    }

    public DynamicRealm getDynamicRealm() {
        return realm;
    }
}
