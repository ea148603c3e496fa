/*
 * Exposes the groups of one regex match as a read-only list of strings, group 0 being the whole
 * match, so the size is groupCount() plus one.
 */
package app.media;

import kotlin.collections.AbstractList;

public final class MatchGroups extends AbstractList {
    public final MatchState match;

    public MatchGroups(MatchState match) {
        this.match = match;
    }

    @Override
    public final int getSize() {
        return this.match.matcher.groupCount() + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof String) {
            return super.contains(obj);
        }
        return false;
    }

    @Override
    public final Object get(int i) {
        // An optional group that took no part in the match reads as "" rather than null; an index
        // past groupCount() throws IndexOutOfBoundsException from Matcher.
        String group = this.match.matcher.group(i);
        return group == null ? "" : group;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof String) {
            return super.indexOf(obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof String) {
            return super.lastIndexOf(obj);
        }
        return -1;
    }
}
