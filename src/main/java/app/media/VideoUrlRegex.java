package app.media;

import java.io.Serializable;
import java.util.regex.Pattern;

import sequences.GeneratedSequence;

public final class VideoUrlRegex implements Serializable {
    public final Pattern pattern;

    public VideoUrlRegex() {
        // Flag 66 is CASE_INSENSITIVE (2) | UNICODE_CASE (64). The lazy path stops at the first
        // listed extension, which may be followed by a query string.
        Pattern compile = Pattern.compile("https?://[^\\\"'\\s<>]+?\\.(?:mp4|m4v|mov|webm|3gp)(?:\\?[^\\\"'\\s<>]*)?", 66);
        compile.getClass();
        this.pattern = compile;
    }

    public static GeneratedSequence findVideoUrls(VideoUrlRegex videoUrlRegex, String str) {
        videoUrlRegex.getClass();
        if (str.length() < 0) {
            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + str.length());
        }
        // Action id 0 finds the first match from index 0 when the sequence is first read.
        DocumentScannerAction firstMatch = new DocumentScannerAction(videoUrlRegex, 0, str);
        NextMatchFunction nextMatch = NextMatchFunction.NEXT_MATCH;
        return new GeneratedSequence(firstMatch, nextMatch);
    }

    @Override
    public final String toString() {
        String pattern2 = this.pattern.toString();
        pattern2.getClass();
        return pattern2;
    }

    public VideoUrlRegex(String str) {
        Pattern compile = Pattern.compile(str);
        compile.getClass();
        this.pattern = compile;
    }
}
