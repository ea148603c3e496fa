/*
 * Downloads one map tile over HTTP on whatever thread runs it and decodes it into a Bitmap. A
 * decoded tile is stored under tileKey in cache.pendingCallbacks, which is held to 96 entries. A
 * failure of any kind instead records the time under tileKey in tileMapView.lastRequestTimes.
 * Either way, tileKey leaves cache.activeKeys and a redraw of tileMapView is posted to its
 * handler.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class TileLoader implements Runnable {
   public final TileMapView tileMapView;
   public final RouteFloatingController cache;
   public final String tileKey;
   public final int tileX;
   public final int tileY;
   public final int zoom;

   public TileLoader(TileMapView tileMapView, RouteFloatingController cache, String tileKey, int tileX, int tileY, int zoom) {
      this.tileMapView = tileMapView;
      this.cache = cache;
      this.tileKey = tileKey;
      this.tileX = tileX;
      this.tileY = tileY;
      this.zoom = zoom;
   }

   @Override
   public final void run() {
      Bitmap bitmap;
      try {
         // Spreads requests over four hosts by tileX; for example, tileX 6 gives webrd03. The host
         // is a setting (RouteFloatingController.tileHost).
         String host = String.format(RouteFloatingController.tileHost, this.tileX % 4 + 1);
         HttpURLConnection connection = (HttpURLConnection) new URL(host + "/appmaptile?lang=zh_cn&size=1&scale=1&style=7&x=" + this.tileX + "&y=" + this.tileY + "&z=" + this.zoom).openConnection();
         // Each wait is capped at 2.5 seconds; a timeout throws and takes the failure path.
         connection.setConnectTimeout(2500);
         connection.setReadTimeout(2500);
         connection.setUseCaches(true);
         connection.setRequestProperty("User-Agent", "shadow_location/1.0");
         connection.connect();
         int responseCode = connection.getResponseCode();
         // Any status outside 200 to 299 is turned into an exception, and so into the failure
         // path.
         if (200 > responseCode || responseCode >= 300) {
            connection.disconnect();
            throw new IllegalStateException("tile http " + connection.getResponseCode());
         }

         try (InputStream inputStream = connection.getInputStream()) {
            // decodeStream returns null for data it cannot decode, which also counts as a failure;
            // try-with-resources closes the stream.
            bitmap = BitmapFactory.decodeStream(inputStream);
         }
      } catch (Throwable e) {
         bitmap = null;
      }

      if (bitmap != null) {
         ConcurrentHashMap pendingCallbacks = this.cache.pendingCallbacks;
         pendingCallbacks.put(this.tileKey, bitmap);
         // Drop one cached tile once more than 96 are held
         if (pendingCallbacks.size() > 96) {
            // A ConcurrentHashMap key set is not a List, so the iterator branch runs. It removes
            // whichever key iteration yields first, which follows hashing rather than age.
            Object firstKey = null;
            Iterable keys = pendingCallbacks.keySet();
            if (keys instanceof List) {
               List list = (List) keys;
               if (!list.isEmpty()) {
                  firstKey = list.get(0);
               }
            } else {
               Iterator iterator = keys.iterator();
               if (iterator.hasNext()) {
                  firstKey = iterator.next();
               }
            }

            String key = (String) firstKey;
            if (key != null) {
               pendingCallbacks.remove(key);
            }
         }
      } else {
         this.tileMapView.lastRequestTimes.put(this.tileKey, System.currentTimeMillis());
      }

      // Cleared on success and failure alike, so the same tile can be requested again.
      this.cache.activeKeys.remove(this.tileKey);
      // invalidate runs on the view's handler, not on this thread.
      this.tileMapView.getHandler().post(this.tileMapView::invalidate);
   }
}
