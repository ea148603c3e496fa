// Compile-only stand-in for the ads SDK (renamed); the issue that owns that code fills its behaviour.
package adsruntime;

public class ControllerHolder {
    public Object appSetIdSource;
}
