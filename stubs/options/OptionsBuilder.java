// Stand-in for the Flutter engine (renamed).
package options;

public class OptionsBuilder {
}
