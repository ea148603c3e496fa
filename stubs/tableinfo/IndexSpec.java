// Stand-in for the work database's index description (renamed).
package tableinfo;

import java.util.List;
import java.util.Objects;

public final class IndexSpec {
    public final String name;
    public final boolean unique;
    public final List<String> columns;

    public IndexSpec(String name, boolean unique, List<String> columns) {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
    }

    @Override
    public boolean equals(Object other) {
        // Room matches any two index_-prefixed names; this stub needs exact names.
        return other instanceof IndexSpec && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, unique, columns);
    }

    @Override
    public String toString() {
        return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
    }
}
