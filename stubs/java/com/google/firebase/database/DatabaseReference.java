// Stand-in for the Firebase Realtime Database's DatabaseReference (the service is not served
// here): a path into the stand-in FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** path may hold several segments ("a/b"). */
    public DatabaseReference child(String path) {
        return new DatabaseReference(database, FirebaseDatabase.normalize(this.path + "/" + path));
    }

    /** Merges: each key (may be a relative path) replaces that child; other children stay. */
    public Task<Void> updateChildren(Map<String, Object> children) {
        database.update(path, children);
        return Tasks.forResult(null);
    }

    public Task<DataSnapshot> get() {
        return Tasks.forResult(database.snapshot(path));
    }

    /** Called at once with the current value, then after every write touching this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.watch(path, listener);
        return listener;
    }
}
