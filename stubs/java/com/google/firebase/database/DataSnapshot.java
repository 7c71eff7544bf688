// Stand-in for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase): a copy of the
// data at a path when it was read.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;
    private final List<DataSnapshot> children;

    DataSnapshot(DatabaseReference ref, Object value) {
        this(ref, value, null);
    }

    DataSnapshot(DatabaseReference ref, Object value, List<DataSnapshot> children) {
        this.ref = ref;
        this.value = value;
        this.children = children;
    }

    /** The children in key order (or in the query's order). */
    public Iterable<DataSnapshot> getChildren() {
        if (children != null) {
            return children;
        }
        List<DataSnapshot> out = new ArrayList<DataSnapshot>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.add(new DataSnapshot(ref.child(String.valueOf(e.getKey())), e.getValue()));
            }
        }
        return out;
    }

    public DataSnapshot child(String path) {
        Object v = value;
        for (String key : FirebaseDatabase.segments(path)) {
            v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), v);
    }

    /** The value: a string, number or boolean, or a map of the children; null when there is none. */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    /** The children put into a new object through its setters (setFoo for child "foo"). */
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        try {
            T out = type.newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(e.getKey());
                String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                for (Method m : type.getMethods()) {
                    if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                        boolean text = m.getParameterTypes()[0] == String.class;
                        m.invoke(out, text ? String.valueOf(e.getValue()) : e.getValue());
                    }
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
