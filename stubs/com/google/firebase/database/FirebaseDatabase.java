// Stand-in for the Firebase Realtime Database client: one in-process tree of values (no server),
// shared by every reference and empty at start.
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    static final JsonObject root = new JsonObject();
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
