// Stand-in for the Firebase Realtime Database's DatabaseReference: reads and writes the in-process
// tree in FirebaseDatabase.root at a "/"-separated path; reads are answered later on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the shared in-process tree by path, with no server and none of Firebase's
 * checks for forbidden path characters.
 */
public class DatabaseReference {
    private final List<String> segments = new ArrayList<String>();

    DatabaseReference(String path) {
        addSegments(path);
    }

    private void addSegments(String path) {
        if (path == null) {
            return;
        }
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
    }

    public DatabaseReference child(String path) {
        DatabaseReference ref = new DatabaseReference(null);
        ref.segments.addAll(segments);
        ref.addSegments(path);
        return ref;
    }

    /**
     * Writes at once and maps the value with Gson, unlike Firebase, which writes asynchronously
     * and uses its own mapping.
     */
    public void setValue(Object value) {
        JsonElement data = value == null ? null : new Gson().toJsonTree(value);
        JsonObject node = FirebaseDatabase.root;
        for (int i = 0; i < segments.size() - 1; i++) {
            JsonElement next = node.get(segments.get(i));
            if (next == null || !next.isJsonObject()) {
                if (data == null) {
                    return;
                }
                next = new JsonObject();
                node.add(segments.get(i), next);
            }
            node = next.getAsJsonObject();
        }
        String last = segments.get(segments.size() - 1);
        if (data == null) {
            node.remove(last);
        } else {
            node.add(last, data);
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement data = FirebaseDatabase.root;
                for (String s : segments) {
                    data = data != null && data.isJsonObject() ? data.getAsJsonObject().get(s) : null;
                }
                listener.onDataChange(new DataSnapshot(data == null ? null : data.deepCopy()));
            }
        });
    }
}
