// Stand-in for the Flutter binary messenger's reply callback (renamed): gets the Dart side's reply.
package channels;

public interface ReplyCallback {
    void reply(Object reply);
}
