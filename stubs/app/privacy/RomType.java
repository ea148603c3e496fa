// Stand-in for the bundled map-search SDK's ROM kinds (renamed): key is the maker that ships the ROM.
package app.privacy;

public final class RomType {
    public static final RomType MIUI = new RomType("xiaomi", "MIUI");
    public static final RomType Flyme = new RomType("meizu", "Flyme");
    public static final RomType RH = new RomType("huawei", "EMUI");
    public static final RomType ColorOS = new RomType("oppo", "ColorOS");
    public static final RomType FuntouchOS = new RomType("vivo", "FuntouchOS");
    public static final RomType SmartisanOS = new RomType("smartisan", "SmartisanOS");
    public static final RomType AmigoOS = new RomType("gionee", "AmigoOS");
    public static final RomType Sense = new RomType("htc", "Sense");
    public static final RomType LG = new RomType("lge", "LG");
    public static final RomType Google = new RomType("google", "Google");
    public static final RomType NubiaUI = new RomType("nubia", "NubiaUI");
    public static final RomType Other = new RomType("other", "Other");
    static final RomType[] ALL = {MIUI, Flyme, RH, ColorOS, FuntouchOS, SmartisanOS, AmigoOS, Sense, LG, Google, NubiaUI};
    static final RomType NONE = new RomType("", "");
    public final String key;
    public final String label;

    private RomType(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
