/*
 * Value object holding a model id, an asset name and a SHA-256 string, compared on all three
 * fields.
 */
package app.scan;

/**
 * Bundled model asset with its expected SHA-256 checksum.
 */
public final class ModelSpec {
    public final String modelId;
    public final String asset;
    public final String sha256;

    public ModelSpec(String modelId, String asset, String sha256) {
        this.modelId = modelId;
        this.asset = asset;
        this.sha256 = sha256;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ModelSpec)) return false;
        ModelSpec modelSpec = (ModelSpec) o;
        // A null field on this instance makes equals throw a NullPointerException, because each
        // field's equals is called on it directly.
        return modelId.equals(modelSpec.modelId) && asset.equals(modelSpec.asset) && sha256.equals(modelSpec.sha256);
    }

    @Override
    public final int hashCode() {
        // The hash is (modelId*31 + asset)*31 + sha256, built from each string's hash. For
        // example, hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
        int result = (asset.hashCode() + modelId.hashCode() * 31) * 31;
        return sha256.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "ModelSpec(id=" + modelId + ", asset=" + asset + ", sha256=" + sha256 + ")";
    }
}
