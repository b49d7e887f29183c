// Stand-in for the Firebase Realtime Database (the service is not served here): a small in-memory
// tree of nested Maps, with value listeners and the ".info/connected" flag.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.function.Predicate;

public class FirebaseDatabase {

    static final String CONNECTED = ".info/connected";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private boolean online = true;

    // A value listener and the path it watches.
    private static final class Watch {
        final String path;
        final ValueEventListener listener;

        Watch(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Nothing to do: the tree lives in memory for the whole process. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, normalize(path));
    }

    public void goOffline() {
        setOnline(false);
    }

    public void goOnline() {
        setOnline(true);
    }

    private void setOnline(boolean value) {
        synchronized (this) {
            online = value;
        }
        notifyWatches(CONNECTED::equals);
    }

    /** "/a//b/" -> "a/b"; the root is "". */
    static String normalize(String path) {
        StringJoiner joined = new StringJoiner("/");
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                joined.add(part);
            }
        }
        return joined.toString();
    }

    /** A copy of the value at path: a nested Map for an object, null if absent. */
    synchronized Object read(String path) {
        if (path.equals(CONNECTED)) {
            return online;
        }
        Object node = root;
        for (String part : parts(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(part);
        }
        return copy(node);
    }

    /** Replaces each child (key may be a relative path) under path; a null value deletes it. */
    void update(String path, Map<String, Object> children) {
        List<String> written = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Object> child : children.entrySet()) {
                String childPath = normalize(path + "/" + child.getKey());
                set(childPath, child.getValue());
                written.add(childPath);
            }
        }
        notifyWatches(watched -> written.stream().anyMatch(w -> related(watched, w)));
    }

    /** Registers the listener and calls it at once with the current value. */
    void watch(String path, ValueEventListener listener) {
        DataSnapshot current;
        synchronized (this) {
            watches.add(new Watch(path, listener));
            current = snapshot(path);
        }
        listener.onDataChange(current);
    }

    synchronized DataSnapshot snapshot(String path) {
        return new DataSnapshot(path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), read(path));
    }

    @SuppressWarnings("unchecked")
    private void set(String path, Object value) {
        String[] parts = parts(path);
        Map<String, Object> node = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = node.get(parts[i]);
            if (!(next instanceof Map)) { // missing, or a leaf that now becomes an object
                next = new TreeMap<String, Object>();
                node.put(parts[i], next);
            }
            node = (Map<String, Object>) next;
        }
        String last = parts[parts.length - 1];
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, copy(value));
        }
    }

    // Calls every listener whose path matches, with a snapshot taken under the lock.
    private void notifyWatches(Predicate<String> affected) {
        List<Runnable> calls = new ArrayList<>();
        synchronized (this) {
            for (Watch watch : watches) {
                if (affected.test(watch.path)) {
                    DataSnapshot snapshot = snapshot(watch.path);
                    calls.add(() -> watch.listener.onDataChange(snapshot));
                }
            }
        }
        calls.forEach(Runnable::run);
    }

    // True if one path is the other or lies under it (the root holds everything but ".info").
    private static boolean related(String a, String b) {
        return within(a, b) || within(b, a);
    }

    private static boolean within(String path, String parent) {
        if (parent.isEmpty()) {
            return !path.startsWith(".info");
        }
        return path.equals(parent) || path.startsWith(parent + "/");
    }

    private static String[] parts(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    // Deep copy of Maps, so the tree never shares a Map with callers.
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }
}
