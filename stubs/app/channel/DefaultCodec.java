// Compile-only stand-in for the webview plugin's default codec (issue 12 fills it).
package app.channel;

import app.messaging.ChannelCodec;
import app.platform.PlatformCodec;

public class DefaultCodec extends ChannelCodec implements PlatformCodec {
}
