// Compile-only stand-in for the webview plugin's API host (issue 12 fills it).
package app.channel;

import app.registry.InstanceHolder;

public class InstanceHost {
    public InstanceHolder holder;
}
