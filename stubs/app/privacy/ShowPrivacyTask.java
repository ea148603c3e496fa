// Stand-in for the bundled map-search SDK's consent-record upload task (renamed): it saves the record
// encrypted, uploads it, and moves it to the retry folder when the upload fails.
package app.privacy;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONObject;

public class ShowPrivacyTask implements Runnable {
    private final boolean first;
    private final Context context;
    private final long time;
    private final JSONObject record;

    public ShowPrivacyTask(boolean first, Context context, long time, JSONObject record) {
        this.first = first;
        this.context = context;
        this.time = time;
        this.record = record;
    }

    @Override
    public void run() {
        try {
            if (first) PrivacyConfig.reloadPrivacyFiles(context);
            byte[] key = ProcessMode.getKeyBytes(context);
            if (ProcessMode.ivBytes == null || ProcessMode.ivBytes.length <= 0) {
                ProcessMode.ivBytes = Arrays.copyOfRange(key, 0, key.length / 2);
            }
            String name = PrivacyConfig.buildFileName(time);
            File file = new File(PrivacyConfig.getUploadDir(context), name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(CipherUtils.encrypt(key, CryptoUtils.toBytes(record.toString()), ProcessMode.ivBytes));
            }
            if (PrivacyConfig.uploadPrivacy(context, record)) {
                file.delete();
            } else {
                PrivacyConfig.moveToReload(context, name);
            }
            PrivacyConfig.savePrivacyData(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
