/*
 * Steps from one video URL match to the next for the sequence built by
 * VideoUrlRegex.findVideoUrls, returning null when no further match exists.
 */
package app.media;

import java.util.regex.Matcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;


public final class NextMatchFunction extends FunctionReferenceImpl implements Function1 {
    public static final NextMatchFunction NEXT_MATCH = new NextMatchFunction(1, MatchState.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    @Override
    public final Object invoke(Object obj) {
        MatchState matchState = (MatchState) obj;
        String input = matchState.input;
        Matcher matcher = matchState.matcher;
        // an empty match moves one character on so the search cannot stall
        int from = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        // A start past the input end means no more matches, e.g. an empty match at 12 in a
        // 12-character input gives 13.
        if (from <= input.length()) {
            // A fresh matcher is made per step, so each earlier MatchState keeps its own match
            // intact.
            Matcher nextMatcher = matcher.pattern().matcher(input);
            if (!nextMatcher.find(from)) {
                return null;
            }
            return new MatchState(nextMatcher, input);
        }
        return null;
    }

    public NextMatchFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
