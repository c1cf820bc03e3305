// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a model that
// inserts and deletes its own row, through its generated <Model>_Table.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /**
     * The new row's id, or -1 when the insert failed.
     */
    public long insert() {
        ModelAdapter<BaseModel> adapter = adapter();
        ContentValues values = new ContentValues();
        adapter.bindToContentValues(values, this);
        SQLiteDatabase db = FlowManager.getDatabase(adapter);
        try {
            return db.insert(adapter.getTableName(), null, values);
        } finally {
            db.close();
        }
    }

    public boolean delete() {
        ModelAdapter<BaseModel> adapter = adapter();
        Operator<?> key = adapter.getPrimaryConditionClause(this);
        SQLiteDatabase db = FlowManager.getDatabase(adapter);
        try {
            return db.delete(adapter.getTableName(), key.getQuery(), key.getArgs()) > 0;
        } finally {
            db.close();
        }
    }
}
