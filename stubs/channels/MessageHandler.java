// Stand-in for the Flutter binary messenger's message handler (renamed): on the in-process messenger
// values pass as they are, so it is the messenger's handler: it gets the call and answers the reply.
package channels;

public interface MessageHandler extends app.messaging.Messenger.Handler {
}
