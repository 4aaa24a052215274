// Stand-in for the Firebase Realtime Database's DataSnapshot: holds a copy of the data at a path
// and converts it back with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement data;

    DataSnapshot(JsonElement data) {
        this.data = data;
    }

    public <T> T getValue(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        return new Gson().fromJson(data, valueType);
    }
}
