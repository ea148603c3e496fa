/*
 * An immutable value holder for seven image-processing parameters, with field-by-field equality,
 * hashing and text output. copy builds a new instance from an existing one. Its flag bits choose,
 * for four of the fields, between the source's value and either an argument or a built-in default.
 * The other three fields are always taken from the source.
 */
package app.scan;

public final class Options {
    public final int maxSide;
    public final boolean adaptiveIllumination;
    public final double claheClipLimit;
    public final double sharpenAmount;
    public final double sharpenRadius;
    public final int thresholdBlockSize;
    public final double thresholdConstant;

    public Options(int maxSide, boolean adaptiveIllumination, double claheClipLimit, double sharpenAmount, double sharpenRadius, int thresholdBlockSize, double thresholdConstant) {
        this.maxSide = maxSide;
        this.adaptiveIllumination = adaptiveIllumination;
        this.claheClipLimit = claheClipLimit;
        this.sharpenAmount = sharpenAmount;
        this.sharpenRadius = sharpenRadius;
        this.thresholdBlockSize = thresholdBlockSize;
        this.thresholdConstant = thresholdConstant;
    }

    /**
     * A set bit keeps the source value: 4 for clahe, 8 for sharpen amount, 0x10 for radius, 0x40
     * for the threshold constant. A clear bit uses the argument, or 0.8 and 7.0 for the last two.
     * Example: flags 0x50 takes clahe and sharpen from the arguments, and radius and constant from
     * the source. Flags 0 ignores the source's radius and constant.
     */
    public static Options copy(Options source, double claheClipLimit, double sharpenAmount, int flags) {
        int maxSide = source.maxSide;
        boolean adaptiveIllumination = source.adaptiveIllumination;
        double clahe = (flags & 4) != 0 ? source.claheClipLimit : claheClipLimit;
        double sharpen = (flags & 8) != 0 ? source.sharpenAmount : sharpenAmount;
        double radius = (flags & 0x10) != 0 ? source.sharpenRadius : 0.8;
        int blockSize = source.thresholdBlockSize;
        double constant = (flags & 0x40) != 0 ? source.thresholdConstant : 7.0;
        return new Options(maxSide, adaptiveIllumination, clahe, sharpen, radius, blockSize, constant);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Options)) {
            return false;
        }
        Options options = (Options) obj;
        // Double.compare treats NaN as equal to NaN and distinguishes 0.0 from -0.0. This matches
        // Double.hashCode, so equal instances always hash alike.
        return this.maxSide == options.maxSide && this.adaptiveIllumination == options.adaptiveIllumination && Double.compare(this.claheClipLimit, options.claheClipLimit) == 0 && Double.compare(this.sharpenAmount, options.sharpenAmount) == 0 && Double.compare(this.sharpenRadius, options.sharpenRadius) == 0 && this.thresholdBlockSize == options.thresholdBlockSize && Double.compare(this.thresholdConstant, options.thresholdConstant) == 0;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiplier of 31, in declaration order, so swapping two
        // field values changes the hash.
        int hash = Integer.hashCode(this.maxSide) * 31;
        hash = (Boolean.hashCode(this.adaptiveIllumination) + hash) * 31;
        hash = (Double.hashCode(this.claheClipLimit) + hash) * 31;
        hash = (Double.hashCode(this.sharpenAmount) + hash) * 31;
        hash = (Double.hashCode(this.sharpenRadius) + hash) * 31;
        hash = (Integer.hashCode(this.thresholdBlockSize) + hash) * 31;
        return Double.hashCode(this.thresholdConstant) + hash;
    }

    @Override
    public final String toString() {
        return "Options(maxSide=" + this.maxSide + ", adaptiveIllumination=" + this.adaptiveIllumination + ", claheClipLimit=" + this.claheClipLimit + ", sharpenAmount=" + this.sharpenAmount + ", sharpenRadius=" + this.sharpenRadius + ", thresholdBlockSize=" + this.thresholdBlockSize + ", thresholdConstant=" + this.thresholdConstant + ")";
    }
}
