// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): a column of a
// generated <Model>_Table, giving the conditions the project builds on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> {
    private final String name;

    public Property(Class<?> table, String name) {
        this.name = name;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(name, "=", value);
    }

    public Operator<T> like(String value) {
        return new Operator<>(name, "LIKE", value);
    }
}
