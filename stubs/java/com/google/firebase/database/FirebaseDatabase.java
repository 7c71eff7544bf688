// Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here
// serves for the support library: one in-process tree of values that references write to and
// queries and listeners read from, the way the hosted database answers its clients.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The whole database: nested maps (children by key, in key order) with plain values as leaves. */
    final TreeMap<String, Object> root = new TreeMap<String, Object>();
    /** Listeners added with addValueEventListener, each with the query it listens to. */
    final List<Query> listening = new ArrayList<Query>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private int pushCount;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static List<String> segments(String path) {
        List<String> out = new ArrayList<String>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    /** The value at the path (a copy), or null. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    /** Sets (or with null removes) the value at the path, then tells the listeners it concerns. */
    synchronized void write(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    root.put(String.valueOf(e.getKey()), copy(e.getValue()));
                }
            }
        } else {
            put(root, path, 0, copy(value));
        }
        for (final Query q : new ArrayList<Query>(listening)) {
            if (related(q.ref.path, path)) {
                deliver(q, q.listener);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> node, List<String> path, int i, Object value) {
        String key = path.get(i);
        if (i == path.size() - 1) {
            if (value == null || (value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
            return;
        }
        Object child = node.get(key);
        if (!(child instanceof Map)) {
            if (value == null) {
                return;
            }
            child = new TreeMap<String, Object>();
            node.put(key, child);
        }
        put((Map<String, Object>) child, path, i + 1, value);
        if (((Map<?, ?>) child).isEmpty()) {
            node.remove(key);
        }
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    /** Answers a listener on the main thread, as the database's client does, with the query's data now. */
    void deliver(final Query q, final ValueEventListener listener) {
        final DataSnapshot snapshot = q.snapshot();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Push ids sort in the order they were made: the time, then a counter within the same millisecond. */
    synchronized String pushId() {
        long now = System.currentTimeMillis();
        pushCount = now == lastPushTime ? pushCount + 1 : 0;
        lastPushTime = now;
        return String.format("-%013d%04d", now, pushCount);
    }

    /** Deep copy of a value: maps become sorted maps; plain objects become maps of their getters. */
    static Object copy(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> out = new TreeMap<String, Object>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = copy(e.getValue());
                if (v != null) {
                    out.put(String.valueOf(e.getKey()), v);
                }
            }
            return out;
        }
        for (java.lang.reflect.Method m : value.getClass().getMethods()) {
            String name = m.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || name.equals("getClass") || m.getParameterTypes().length != 0 || name.length() == prefix) {
                continue;
            }
            try {
                Object v = copy(m.invoke(value));
                if (v != null) {
                    out.put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), v);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return out;
    }

    static List<String> plus(List<String> path, String... more) {
        List<String> out = new ArrayList<String>(path);
        out.addAll(Arrays.asList(more));
        return out;
    }
}
