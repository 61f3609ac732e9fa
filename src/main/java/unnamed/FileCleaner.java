/*
 * Static entry points that build a fresh CleanerInstance on each call and pass it the context, the
 * encoded data, an optional playlist name and an optional callback. The nested interfaces define
 * the callback, progress, per-file operation and storage contracts that cleaning code is written
 * against.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class FileCleaner {
   /**
    * Same as cleanWithCallback with a null playlist name and a null callback.
    */
   public static void clean(Context context, String encodedData) {
      cleanWithCallback(context, encodedData, (String)null, (CleanCallback)null);
   }

   public static void cleanWithCallback(Context context, String encodedData, String playlistName, CleanCallback callback) {
      (new CleanerInstance()).clean(context, encodedData, playlistName, callback);
   }

   public interface CleanCallback {
      void onSuccess();

      void onError(Throwable t);
   }

   public interface ProgressListener {
      void onProgress(String message);
   }

   public interface FileOperation {
      void process(Context param1, String[] param2, String param3, File param4, CleanerInstance param5);
   }

   public interface FileStore {
      String read(String param1);

      void write(String param1);

      String[] list();

      String resolve(String param1);

      void delete(String param1);
   }
}
