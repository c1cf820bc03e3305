// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): SELECT * of a
// model's table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
