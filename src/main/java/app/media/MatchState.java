/*
 * Pairs a matcher holding one found match with its input, from which NextMatchFunction resumes
 * searching.
 */
package app.media;

import java.util.regex.Matcher;

public final class MatchState {
    public MatchGroups groups;
    public final Matcher matcher;
    public final String input;

    public MatchState(Matcher matcher, String input) {
        this.matcher = matcher;
        this.input = input;
    }
}
