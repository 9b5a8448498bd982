package com.ixvenex.intermix.datastore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's own preferences file, opened once by init() from AppController.onCreate.
 */
public class BaseDataStore {
    protected static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
}
