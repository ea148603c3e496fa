package app.scan;

/** The document classifier's answer: best class, its score, all scores and the chosen variant. */
public final class ClassifyResult {
    public final int bestClass;
    public final float score;
    public final float[] scores;
    public final ScanVariant variant;

    public ClassifyResult(int bestClass, float score, float[] scores, ScanVariant variant) {
        this.bestClass = bestClass;
        this.score = score;
        this.scores = scores;
        this.variant = variant;
    }
}
