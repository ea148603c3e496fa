// Stand-in for CameraX's camcorder-profile provider interface (renamed).
package profile;

import android.media.CamcorderProfile;

public interface ProfileProvider {
    boolean hasCamcorderProfile(int cameraId, int quality);

    CamcorderProfile getCamcorderProfile(int cameraId, int quality);
}
