/*
 * Holds a processed OpenCV Mat with a list of stages, giving value equality over both fields.
 */
package app.scan;

import java.util.List;

import org.opencv.core.Mat;

public final class PipelineOutput {
    public final Mat mat;
    public final List stages;

    public PipelineOutput(Mat mat, List list) {
        this.mat = mat;
        this.stages = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PipelineOutput)) {
            return false;
        }
        PipelineOutput pipelineOutput = (PipelineOutput) obj;
        // Both fields must be non-null, or equals and hashCode throw.
        return this.mat.equals(pipelineOutput.mat) && this.stages.equals(pipelineOutput.stages);
    }

    public final int hashCode() {
        return this.stages.hashCode() + (this.mat.hashCode() * 31);
    }

    public final String toString() {
        return "PipelineOutput(mat=" + this.mat + ", stages=" + this.stages + ")";
    }
}
