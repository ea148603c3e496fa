// Stand-in for the Flutter message codec type; the in-process messenger passes values as they are.
package app.messaging;

public interface Codec {
}
