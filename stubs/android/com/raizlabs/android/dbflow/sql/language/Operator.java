// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by Maven Central): one condition on
// a column; the value goes to SQLite as a parameter.
package com.raizlabs.android.dbflow.sql.language;

public class Operator<T> {
    private final String column;
    private final String operation;
    private final Object value;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    public String getQuery() {
        return "`" + column + "` " + operation + " ?";
    }

    public String[] getArgs() {
        return new String[]{String.valueOf(value)};
    }
}
