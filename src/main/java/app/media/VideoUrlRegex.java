/*
 * Finds http or https links ending in .mp4, .m4v, .mov, .webm or .3gp in any letter case, with an
 * optional query string, and returns them as a lazy sequence of MatchState values started by
 * action 0 and advanced by NEXT_MATCH.
 */
package app.media;

import java.io.Serializable;
import java.util.regex.Pattern;

import sequences.GeneratedSequence;

public final class VideoUrlRegex implements Serializable {
    public final Pattern pattern;

    public VideoUrlRegex() {
        // The lazy +? stops at the first video extension, so a path like a.mp4.mov matches only
        // through a.mp4; quotes, whitespace and angle brackets end a link.
        this.pattern = Pattern.compile("https?://[^\\\"'\\s<>]+?\\.(?:mp4|m4v|mov|webm|3gp)(?:\\?[^\\\"'\\s<>]*)?", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    public static GeneratedSequence findVideoUrls(VideoUrlRegex videoUrlRegex, String str) {
        if (str.length() < 0) {
            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + str.length());
        }
        DocumentScannerAction firstMatch = new DocumentScannerAction(videoUrlRegex, 0, str);
        NextMatchFunction nextMatch = NextMatchFunction.NEXT_MATCH;
        return new GeneratedSequence(firstMatch, nextMatch);
    }

    @Override
    public final String toString() {
        return this.pattern.toString();
    }

    /**
     * Uses the caller's pattern with no flags, unlike the default one.
     */
    public VideoUrlRegex(String str) {
        this.pattern = Pattern.compile(str);
    }
}
