/*
 * An immutable record of a requested document scan: save flags, export choice, initial mode, page
 * limit, multi-page flag, cost and an ActionResult. It compares, hashes and prints by all eight
 * fields. The constructor checks nothing, yet equals and hashCode call methods on exportChoice,
 * initialMode and result, so those three must be non-null.
 */
package app.scan;

import app.reply.ActionResult;

public final class PendingDocumentScan {
    public final boolean savePdf;
    public final boolean saveImages;
    public final String exportChoice;
    public final String initialMode;
    public final int maxPages;
    public final boolean multiPage;
    public final int cost;
    public final ActionResult result;

    public PendingDocumentScan(boolean savePdf, boolean saveImages, String exportChoice, String initialMode, int maxPages, boolean multiPage, int cost, ActionResult result) {
        this.savePdf = savePdf;
        this.saveImages = saveImages;
        this.exportChoice = exportChoice;
        this.initialMode = initialMode;
        this.maxPages = maxPages;
        this.multiPage = multiPage;
        this.cost = cost;
        this.result = result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingDocumentScan)) {
            return false;
        }
        PendingDocumentScan pendingDocumentScan = (PendingDocumentScan) obj;
        // Fields are compared in declaration order, primitives first within each step. Strings and
        // result are compared with equals, not by reference.
        return this.savePdf == pendingDocumentScan.savePdf && this.saveImages == pendingDocumentScan.saveImages && this.exportChoice.equals(pendingDocumentScan.exportChoice) && this.initialMode.equals(pendingDocumentScan.initialMode) && this.maxPages == pendingDocumentScan.maxPages && this.multiPage == pendingDocumentScan.multiPage && this.cost == pendingDocumentScan.cost && this.result.equals(pendingDocumentScan.result);
    }

    @Override
    public final int hashCode() {
        int hash = Boolean.hashCode(this.savePdf) * 31;
        // The nested form folds in saveImages, exportChoice and initialMode in turn. Each is
        // multiplied by 31, exactly as the separate lines do for later fields.
        hash = (this.initialMode.hashCode() + (this.exportChoice.hashCode() + (Boolean.hashCode(this.saveImages) + hash) * 31) * 31) * 31;
        hash = (Integer.hashCode(this.maxPages) + hash) * 31;
        hash = (Boolean.hashCode(this.multiPage) + hash) * 31;
        hash = (Integer.hashCode(this.cost) + hash) * 31;
        // result is added last without a further multiply, ending the chain.
        return this.result.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // The output lists every field in declaration order, in the form name=value.
        StringBuilder sb = new StringBuilder("PendingDocumentScan(savePdf=");
        sb.append(this.savePdf);
        sb.append(", saveImages=");
        sb.append(this.saveImages);
        sb.append(", exportChoice=");
        sb.append(this.exportChoice);
        sb.append(", initialMode=");
        sb.append(this.initialMode);
        sb.append(", maxPages=");
        sb.append(this.maxPages);
        sb.append(", multiPage=");
        sb.append(this.multiPage);
        sb.append(", cost=");
        sb.append(this.cost);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(")");
        return sb.toString();
    }
}
