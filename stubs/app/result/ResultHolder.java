// Stand-in for the camera library's quirk loader: each quirk-settings value becomes the device's
// quirk list (Bootstrap.instance).
package app.result;

import java.util.List;

import app.bridge2.Dispatcher;
import app.init.Bootstrap;
import consumer.ValueConsumer;

public final class ResultHolder implements ValueConsumer<Object> {
    public ResultHolder(int kind) {
    }

    @Override
    public void accept(Object settings) {
        Bootstrap.instance = new Dispatcher((List) settings);
    }
}
