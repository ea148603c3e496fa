package app.scan;

/**
 * Value type for a model entry. All three fields must be non-null because equals and hashCode
 * dereference them.
 */
public final class ModelSpec2 {

    public final String id;

    public final String asset;

    public final String sha256;

    public ModelSpec2(String id, String asset, String sha256) {
        this.id = id;
        this.asset = asset;
        this.sha256 = sha256;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ModelSpec2)) {
                return false;
            }
            ModelSpec2 modelSpec = (ModelSpec2) obj;
            if (!this.id.equals(modelSpec.id) || !this.asset.equals(modelSpec.asset) || !this.sha256.equals(modelSpec.sha256)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return this.sha256.hashCode() + (this.asset.hashCode() + this.id.hashCode() * 31) * 31;
    }

    public final String toString() {
        return "ModelSpec(id=" + this.id + ", asset=" + this.asset + ", sha256=" + this.sha256 + ")";
    }
}
