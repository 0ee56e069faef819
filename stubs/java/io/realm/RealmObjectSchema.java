// In-memory stand-in of Realm for the JVM: one class of a migration's schema, with its fields,
// its primary key and its objects (each change of a field is made on every object of the class).
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final String className;
    private final Map<String, RealmFieldType> fields = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private String primaryKey;
    final Table table = new Table();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        Object initial = null;
        if (fieldType == boolean.class) initial = false;
        else if (fieldType == double.class) initial = 0d;
        else if (fieldType == float.class) initial = 0f;
        else if (fieldType.isPrimitive()) initial = 0L;
        add(fieldName, RealmFieldType.of(fieldType), initial);
        if (Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY)) {
            primaryKey = fieldName;
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        // The linked class is ignored, where Realm records it as the field's target.
        add(fieldName, RealmFieldType.OBJECT, null);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        add(fieldName, RealmFieldType.LIST, null);
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkField(fieldName);
        fields.remove(fieldName);
        defaults.remove(fieldName);
        if (fieldName.equals(primaryKey)) primaryKey = null;
        for (Object row : table.snapshot()) {
            ((DynamicRealmObject) row).values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        checkField(currentFieldName);
        // A new name already in use silently replaces that field, where Realm throws
        // IllegalArgumentException.
        Map<String, RealmFieldType> renamed = new LinkedHashMap<>();
        fields.forEach((name, type) -> renamed.put(name.equals(currentFieldName) ? newFieldName : name, type));
        fields.clear();
        fields.putAll(renamed);
        defaults.put(newFieldName, defaults.remove(currentFieldName));
        if (currentFieldName.equals(primaryKey)) primaryKey = newFieldName;
        for (Object row : table.snapshot()) {
            Map<String, Object> values = ((DynamicRealmObject) row).values;
            values.put(newFieldName, values.remove(currentFieldName));
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkField(fieldName);
        // Replaces any primary key already set, where Realm throws IllegalStateException.
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        // No key to remove passes silently here; Realm throws IllegalStateException.
        primaryKey = null;
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmFieldType getFieldType(String fieldName) {
        checkField(fieldName);
        return fields.get(fieldName);
    }

    public Set<String> getFieldNames() {
        return fields.keySet();
    }

    public RealmObjectSchema transform(Function function) {
        for (Object row : table.snapshot()) {
            function.apply((DynamicRealmObject) row);
        }
        return this;
    }

    String getPrimaryKey() {
        return primaryKey;
    }

    /** A new object of this class, its fields at their initial values. */
    DynamicRealmObject newObject(DynamicRealm realm) {
        DynamicRealmObject object = new DynamicRealmObject(realm, this);
        for (String name : fields.keySet()) {
            object.values.put(name, initialValue(name));
        }
        table.rows.add(object);
        return object;
    }

    private void add(String fieldName, RealmFieldType type, Object initial) {
        // A field name already present is overwritten, where Realm throws
        // IllegalArgumentException.
        fields.put(fieldName, type);
        defaults.put(fieldName, initial);
        for (Object row : table.snapshot()) {
            ((DynamicRealmObject) row).values.put(fieldName, initialValue(fieldName));
        }
    }

    private Object initialValue(String fieldName) {
        return fields.get(fieldName) == RealmFieldType.LIST ? new RealmList<DynamicRealmObject>() : defaults.get(fieldName);
    }

    void checkField(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
    }
}
