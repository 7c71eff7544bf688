// Stand-in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase): a path in
// the in-process tree, written through the calls the app makes.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    final FirebaseDatabase db;
    final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(null, null, null);
        this.db = db;
        this.path = path;
    }

    @Override
    DatabaseReference ref() {
        return this;
    }

    public DatabaseReference child(String pathString) {
        List<String> more = FirebaseDatabase.segments(pathString);
        return new DatabaseReference(db, FirebaseDatabase.plus(path, more.toArray(new String[0])));
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(db.pushId());
    }

    /** Replaces the value here with the given value (a map, a plain object, or a string or number). */
    public void setValue(Object value) {
        db.write(path, value);
    }

    /** Sets only the named children, keeping the others. */
    public void updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> e : update.entrySet()) {
            db.write(FirebaseDatabase.plus(path, FirebaseDatabase.segments(e.getKey()).toArray(new String[0])), e.getValue());
        }
    }

    public void removeValue() {
        db.write(path, null);
    }
}
