/*
 * Creates a LoudnessCodecController for an audio session id, passing y81.INSTANCE as executor and
 * the nx1 object as update listener; the platform class needs API 35.
 */
package app.platform;

import android.media.LoudnessCodecController;

import com.google.android.gms.internal.ads.nx1;
import com.google.android.gms.internal.ads.y81;

public abstract class LoudnessCodecHelper {
    public static LoudnessCodecController createLoudnessCodec(int sessionId, nx1 audioCodecStatsListener) {
        return LoudnessCodecController.create(sessionId, y81.INSTANCE, audioCodecStatsListener);
    }
}
