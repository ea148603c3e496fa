// Stand-in for the webview plugin's default codec; the in-process messenger passes values as they are.
package app.channel;

import app.messaging.ChannelCodec;

public class DefaultCodec extends ChannelCodec {
}
