// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): what a generated
// <Model>_Table tells of its table.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.Operator;

public abstract class ModelAdapter<T> {

    public abstract String getDatabaseName();

    public abstract String getTableName();

    /**
     * CREATE TABLE IF NOT EXISTS ...
     */
    public abstract String getCreationQuery();

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract T loadFromCursor(Cursor cursor);

    public abstract Operator<?> getPrimaryConditionClause(T model);
}
