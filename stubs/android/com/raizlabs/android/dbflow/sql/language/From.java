// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): the rows of a
// model's table, all of them or those one condition matches, read into models.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class From<T> {
    private final Class<T> table;
    private Operator<?> condition;

    From(Class<T> table) {
        this.table = table;
    }

    public From<T> where(Operator<?> condition) {
        this.condition = condition;
        return this;
    }

    /**
     * Empty when no row matches.
     */
    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = FlowManager.getDatabase(adapter);
        try (Cursor cursor = db.query(adapter.getTableName(), null,
                condition == null ? null : condition.getQuery(),
                condition == null ? null : condition.getArgs(), null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(adapter.loadFromCursor(cursor));
            }
        } finally {
            db.close();
        }
        return list;
    }
}
