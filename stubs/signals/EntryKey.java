// Stand-in for the ads SDK (renamed).
package signals;

public class EntryKey {
}
