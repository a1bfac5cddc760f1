package app.database;

import android.content.Context;

import app.security.DbKeyProvider;

public class DatabaseProvider {
    public static SmartChatDatabase instance;

    /**
     * The first caller's context is kept for the whole process, and later contexts are ignored.
     */
    public static SmartChatDatabase getDatabase(Context context) {
        if (instance == null) {
            instance = new SmartChatDatabase(context, new DbKeyProvider(context));
        }

        return instance;
    }
}
