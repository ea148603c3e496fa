// Stand-in for a renamed id counter's marker type.
package tracking;

public class IdSource {
}
