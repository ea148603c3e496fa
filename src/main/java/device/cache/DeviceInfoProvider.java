/*
 * Contract for reporting whether the app runs in the background and for reading subscriber and
 * Android identifiers.
 */
package device.cache;

/**
 * 设备信息提供者接口。
 */
public interface DeviceInfoProvider {

    boolean isBackgroundRunning();

    String getSubscriberId();

    String getAndroidId();
}
