// Stand-in for the work database's table description (renamed): read reads a table's columns,
// foreign keys and indices from SQLite's PRAGMAs.
package tableinfo;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import sqlite.SqlDatabase;

public final class TableSpec {
    public final String name;
    public final Map<String, ColumnSpec> columns;
    public final Set<ForeignKeySpec> foreignKeys;
    public final Set<IndexSpec> indices;

    public TableSpec(String name, Map<String, ColumnSpec> columns, Set<ForeignKeySpec> foreignKeys, Set<IndexSpec> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    public static TableSpec read(SqlDatabase db, String table) {
        Map<String, ColumnSpec> columns = new HashMap<>();
        try (Cursor c = db.query("PRAGMA table_info(`" + table + "`)")) {
            while (c.moveToNext()) {
                columns.put(c.getString(1), new ColumnSpec(c.getInt(5), 2, c.getString(1), c.getString(2), c.getString(4), c.getInt(3) != 0));
            }
        }
        Map<Integer, ForeignKeySpec> keys = new TreeMap<>();
        try (Cursor c = db.query("PRAGMA foreign_key_list(`" + table + "`)")) {
            while (c.moveToNext()) {
                ForeignKeySpec key = keys.get(c.getInt(0));
                if (key == null) {
                    key = new ForeignKeySpec(c.getString(2), c.getString(6), c.getString(5), new ArrayList<>(), new ArrayList<>());
                    keys.put(c.getInt(0), key);
                }
                key.columnNames.add(c.getString(3));
                key.referenceColumnNames.add(c.getString(4));
            }
        }
        Set<IndexSpec> indices = new HashSet<>();
        List<String[]> names = new ArrayList<>();
        try (Cursor c = db.query("PRAGMA index_list(`" + table + "`)")) {
            while (c.moveToNext()) {
                if ("c".equals(c.getString(3))) {
                    names.add(new String[] {c.getString(1), c.getString(2)});
                }
            }
        }
        for (String[] index : names) {
            TreeMap<Integer, String> cols = new TreeMap<>();
            try (Cursor c = db.query("PRAGMA index_xinfo(`" + index[0] + "`)")) {
                while (c.moveToNext()) {
                    if (c.getInt(1) >= 0) {
                        cols.put(c.getInt(0), c.getString(2));
                    }
                }
            }
            indices.add(new IndexSpec(index[0], "1".equals(index[1]), new ArrayList<>(cols.values())));
        }
        return new TableSpec(table, columns, new HashSet<>(keys.values()), indices);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TableSpec)) {
            return false;
        }
        TableSpec spec = (TableSpec) other;
        // Room's equals skips the indices when either side's set is null; this stub always
        // compares them.
        return name.equals(spec.name) && columns.equals(spec.columns) && foreignKeys.equals(spec.foreignKeys)
                && indices.equals(spec.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }
}
