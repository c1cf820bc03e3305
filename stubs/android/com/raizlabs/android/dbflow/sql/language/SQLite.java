// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): the start of a
// query, SQLite.select().from(Model.class)[.where(...)].queryList().
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select();
    }
}
