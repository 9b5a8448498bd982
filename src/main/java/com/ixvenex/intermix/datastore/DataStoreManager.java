package com.ixvenex.intermix.datastore;

public class DataStoreManager extends BaseDataStore {
    private static final String KEY_TOKEN = "token";

    /**
     * The saved token, or null when none was saved.
     */
    public static String getToken() {
        return sharedPreferences.getString(KEY_TOKEN, null);
    }
}
