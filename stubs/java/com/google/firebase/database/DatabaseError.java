// Stand-in for the Firebase Realtime Database's DatabaseError (the service is not served here).
// The in-memory tree never fails, so the stand-in never creates one.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
