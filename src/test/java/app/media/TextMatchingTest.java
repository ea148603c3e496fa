/*
 * Exercises the text helpers with plain JUnit, without Android: LineIterator's line splitting, the
 * group list MatchGroups builds from a MatchState, and stepping through successive matches with
 * NextMatchFunction.NEXT_MATCH until it returns null.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class TextMatchingTest {
    @Test
    public void lineIteratorSplitsOnEveryBreak() {
        // "\r\n" counts as one break and a lone "\r" or "\n" as one each; the trailing "\n" yields
        // a final empty line, giving five items.
        LineIterator lines = new LineIterator("a\r\nb\nc\rd\n");
        List<Object> read = new ArrayList<>();
        while (lines.hasNext()) {
            read.add(lines.next());
        }
        assertEquals(Arrays.asList("a", "b", "c", "d", ""), read);
        assertThrows(NoSuchElementException.class, lines::next);
    }

    @Test
    public void matchGroupsAndNextMatch() {
        String input = "x=1 y= z=3";
        Matcher matcher = Pattern.compile("(\\w)=(\\d)?").matcher(input);
        matcher.find();
        MatchState first = new MatchState(matcher, input);
        MatchGroups groups = new MatchGroups(first);
        assertEquals(Arrays.asList("x=1", "x", "1"), new ArrayList<>(groups));
        // indexOf compares by equality, so the string "1" is found at index 2 while the Integer 1
        // matches nothing and gives -1.
        assertEquals(2, groups.indexOf("1"));
        assertEquals(-1, groups.indexOf(1));

        MatchState second = (MatchState) NextMatchFunction.NEXT_MATCH.invoke(first);
        // In "y=" the optional digit group did not take part in the match and reads as an empty
        // string.
        assertEquals("", new MatchGroups(second).get(2));
        MatchState third = (MatchState) NextMatchFunction.NEXT_MATCH.invoke(second);
        assertEquals("z=3", third.matcher.group());
        // After "z=3" there is no further match, so NEXT_MATCH returns null.
        assertNull(NextMatchFunction.NEXT_MATCH.invoke(third));
    }
}
