// In-memory stand-in of Realm for the JVM: the untyped view of a database that a migration
// is given; it works on the schema's classes and their objects held in memory.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(null, classSchema(className).table);
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        RealmObjectSchema objectSchema = classSchema(className);
        DynamicRealmObject object = objectSchema.newObject(this);
        // A class without a primary key ignores the value here, whereas Realm throws.
        if (objectSchema.getPrimaryKey() != null) {
            object.values.put(objectSchema.getPrimaryKey(), primaryKeyValue);
        }
        return object;
    }

    private RealmObjectSchema classSchema(String className) {
        RealmObjectSchema objectSchema = schema.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm: " + className);
        }
        return objectSchema;
    }
}
