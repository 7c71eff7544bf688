// Stand-in for Firebase Realtime Database's DatabaseError (see FirebaseDatabase). The in-process
// store never refuses a read, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
