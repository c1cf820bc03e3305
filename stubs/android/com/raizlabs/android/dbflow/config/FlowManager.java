// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): finds a model's
// table class (<Model>_Table, which DBFlow generates) and opens its database with Android's SQLite,
// creating the table when it is missing.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<?> adapter = adapters.get(table);
        if (adapter == null) {
            try {
                adapter = (ModelAdapter<?>) Class.forName(table.getName() + "_Table").newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no table class for " + table.getName(), e);
            }
            adapters.put(table, adapter);
        }
        return (ModelAdapter<T>) adapter;
    }

    /**
     * The caller closes it.
     */
    public static SQLiteDatabase getDatabase(ModelAdapter<?> adapter) {
        SQLiteDatabase db = Utils.getApp().openOrCreateDatabase(adapter.getDatabaseName() + ".db", Context.MODE_PRIVATE, null);
        db.execSQL(adapter.getCreationQuery());
        return db;
    }
}
