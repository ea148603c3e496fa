// Stand-in for the ads SDK (renamed).
package adsruntime;

public class ControllerHolder {
    public Object appSetIdSource;
}
