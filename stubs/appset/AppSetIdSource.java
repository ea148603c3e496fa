// Compile-only stand-in for the Play-services app-set client (renamed); the issue that owns that code fills its behaviour.
package appset;

public class AppSetIdSource {
    public tasks.TaskResult fetchAppSetId() {
        return new tasks.TaskResult();
    }
}
