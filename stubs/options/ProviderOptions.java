// Stand-in for a renamed library options holder.
package options;

public class ProviderOptions {
}
