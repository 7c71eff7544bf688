// Stand-in for Firebase Realtime Database's Query (see FirebaseDatabase): children of a path,
// ordered by one child and kept to those whose child equals a value, read once or listened to.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    final DatabaseReference ref;
    final String orderBy;
    final String equalTo;
    ValueEventListener listener;

    Query(DatabaseReference ref, String orderBy, String equalTo) {
        this.ref = ref;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    DatabaseReference ref() {
        return ref;
    }

    public Query orderByChild(String path) {
        return new Query(ref(), path, equalTo);
    }

    /** Keeps the children whose ordering child equals the value. */
    public Query equalTo(String value) {
        return new Query(ref(), orderBy, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        ref().db.deliver(this, listener);
    }

    /** Answers now and again after every change at, above or below this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Query q = new Query(ref(), orderBy, equalTo);
        q.listener = listener;
        synchronized (ref().db) {
            ref().db.listening.add(q);
        }
        ref().db.deliver(q, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (ref().db) {
            for (Query q : new ArrayList<Query>(ref().db.listening)) {
                if (q.listener == listener && q.ref.path.equals(ref().path)) {
                    ref().db.listening.remove(q);
                }
            }
        }
    }

    /** What the query holds now: the value at the path, with its children ordered and filtered. */
    DataSnapshot snapshot() {
        final DatabaseReference at = ref();
        Object value = at.db.read(at.path);
        if (orderBy == null || !(value instanceof Map)) {
            return new DataSnapshot(at, value);
        }
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        for (DataSnapshot child : new DataSnapshot(at, value).getChildren()) {
            Object v = child.child(orderBy).getValue();
            if (equalTo == null || equalTo.equals(v == null ? null : String.valueOf(v))) {
                children.add(child);
            }
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                return String.valueOf(a.child(orderBy).getValue()).compareTo(String.valueOf(b.child(orderBy).getValue()));
            }
        });
        return new DataSnapshot(at, value, children);
    }
}
