/*
 * Lazily splits a string into lines, breaking at \n, \r or \r\n and returning each line without
 * its break. hasNext scans from start for the next break and caches its position and length in
 * lineEnd and delimiterLength; next returns the cached line and moves start past the break,
 * calling hasNext itself first. An empty string yields one empty line, and "a\n" yields "a" and
 * then "".
 */
package app.media;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class LineIterator implements Iterator, KMappedMarker {
    public int lineEnd;
    // 0: next line not computed yet, 1: next line ready, 2: exhausted
    public int state;
    public final String source;
    public int start;
    // length of the line break after lineEnd, -1 once the last line has been found
    public int delimiterLength;

    @Override
    public final boolean hasNext() {
        int state = this.state;
        if (state != 0) {
            return state == 1;
        }
        int delimiterLength = this.delimiterLength;
        // 2 is the length of \r\n; a lone \n or \r sets 1, and reaching the end with no break sets
        // -1 so the following call stops.
        int length = 2;
        if (delimiterLength < 0) {
            this.state = 2;
            return false;
        }
        String source = this.source;
        int end = source.length();
        int index = this.start;
        int sourceLength = source.length();
        while (true) {
            if (index >= sourceLength) {
                length = -1;
                break;
            }
            char ch = source.charAt(index);
            if (ch != '\n' && ch != '\r') {
                index++;
                continue;
            }
            int next;
            if (ch != '\r' || (next = index + 1) >= source.length() || source.charAt(next) != '\n') {
                length = 1;
            }
            end = index;
            break;
        }
        this.state = 1;
        this.delimiterLength = length;
        this.lineEnd = end;
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.state = 0;
            int lineEnd = this.lineEnd;
            int start = this.start;
            // For "a\r\nb" the first line ends at 1 with length 2, so start becomes 3; the last
            // line "b" sets start to 3 (4 plus -1), which is never read because delimiterLength is
            // then -1.
            this.start = this.delimiterLength + lineEnd;
            return this.source.subSequence(start, lineEnd).toString();
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public LineIterator(String str) {
        this.source = str;
    }
}
