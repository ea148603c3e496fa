// Stand-in for the ads SDK's loudness listener: keeps the platform's default (bundle unchanged).
package com.google.android.gms.internal.ads;

import android.media.LoudnessCodecController;

public class nx1 implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
}
