package stages;

/** An export-dialog step run by its button. */
public interface ExportImageStage extends functions.Task {
}
