// Stand-in for the Firebase Realtime Database's DataSnapshot (the service is not served here):
// the value at a path when it was read.
package com.google.firebase.database;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The value as stored (numbers, booleans, strings, Maps), cast to type; null if absent. */
    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }

    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    /** The last path segment; null at the root. */
    public String getKey() {
        return key;
    }
}
