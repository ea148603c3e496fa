// Stand-in for the Flutter engine (renamed).
package channels;

public class JsonCodecs {
    public static final JsonCodecs instance = new JsonCodecs();
}
