// Stand-in for the ads SDK (renamed).
package adsruntime;

public class AppSetSourceHolder {
    public Object appSetIdSource;
}
