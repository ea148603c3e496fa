// Stand-in for the Play-services app-set client (renamed); no Play services here: it answers a
// successful task.
package appset;

public class AppSetIdSource {
    public tasks.TaskResult fetchAppSetId() {
        return new tasks.TaskResult();
    }
}
