// Stand-in for the Flutter engine (renamed).
package channels;

public class StandardCodecs {
    public static final StandardCodecs instance = new StandardCodecs();
}
