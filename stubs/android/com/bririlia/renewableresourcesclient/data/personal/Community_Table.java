// Stand-in for the class DBFlow generates from Community (DBFlow, com.raizlabs.android.dbflow, is not
// served by Maven Central): the Community table of the ClientDBFlow database. The id and the recycle
// bin name, which the search reads, are columns; the whole community is kept as its JSON.
package com.bririlia.renewableresourcesclient.data.personal;

import android.content.ContentValues;
import android.database.Cursor;

import com.bririlia.renewableresourcesclient.config.ClientDBFlow;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class Community_Table extends ModelAdapter<Community> {

    public static final Property<Long> id = new Property<>(Community.class, "id");

    public static final Property<String> recycleBinName = new Property<>(Community.class, "recycleBinName");

    private static final Gson gson = new Gson();

    @Override
    public String getDatabaseName() {
        return ClientDBFlow.NAME;
    }

    @Override
    public String getTableName() {
        return "Community";
    }

    @Override
    public String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Community`(`id` INTEGER PRIMARY KEY, `recycleBinName` TEXT, `json` TEXT)";
    }

    @Override
    public void bindToContentValues(ContentValues values, Community model) {
        values.put("id", model.getId());
        values.put("recycleBinName", model.getRecycleBinName());
        values.put("json", gson.toJson(model));
    }

    @Override
    public Community loadFromCursor(Cursor cursor) {
        return gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json")), Community.class);
    }

    @Override
    public Operator<?> getPrimaryConditionClause(Community model) {
        return id.eq(model.getId());
    }
}
