package stages;

import kotlin.jvm.functions.Function0;

/** An export-dialog step run by its button. */
public interface ExportImageStage extends Function0 {
}
