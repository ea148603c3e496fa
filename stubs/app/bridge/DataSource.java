// Stand-in for the camera library's provider future (the transformed camera start).
package app.bridge;

public class DataSource extends future.PendingResult<Object> {
}
