/*
 * Caches folder-picker presenters by path so that reopening the same path reuses one presenter. A
 * cache miss builds a file-browser presenter and wraps it in a folder-picker presenter that shares
 * this cache's single pick router. Each presenter is handed out registered as a delegate of the
 * parent presenter. Removal always unregisters the delegate, and it destroys and evicts the
 * presenter only on a full destroy. destroyAll destroys every cached presenter and empties the
 * map.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilePickerPresenterCache implements ScreenLifecycleHooks {

   private final GsContext gsContext;
   private final CompositePresenter parentPresenter;
   private final AppPreferences2 appPreferences;
   private final Analytics analytics;
   private final LibraryRepository dbInteractor;
   /**
    * Keyed by the path passed to getPresenter, at most one presenter per path, iterated in
    * insertion order.
    */
   private final Map<String, FolderPickerPresenter> presenters;
   /**
    * Built once from the main router and given to every presenter this cache creates.
    */
   @NotNull
   private final FilePickerRouter pickRouter;

   public FilePickerPresenterCache(@NotNull GsContext gsContext, @NotNull CompositePresenter parentPresenter, @NotNull AppPreferences2 appPreferences, @NotNull Analytics analytics, @NotNull LibraryRepository dbInteractor, @NotNull MainRouter mainRouter) {
      wb.e(gsContext, "gsContext");
      wb.e(parentPresenter, "parentPresenter");
      wb.e(appPreferences, "appPreferences");
      wb.e(analytics, "analytics");
      wb.e(dbInteractor, "dbInteractor");
      wb.e(mainRouter, "mainRouter");
      this.gsContext = gsContext;
      this.parentPresenter = parentPresenter;
      this.appPreferences = appPreferences;
      this.analytics = analytics;
      this.dbInteractor = dbInteractor;
      this.presenters = new LinkedHashMap<>();
      this.pickRouter = new FilePickerRouter(mainRouter);
   }

   /**
    * On a hit, pickType, remoteId and name are ignored and the stored presenter is returned. The
    * parent registration happens on both hit and miss.
    */
   @NotNull
   public final FolderPickerPresenter getPresenter(@NotNull PickMode pickType, @NotNull String path, @Nullable String remoteId, @Nullable String name) {
      wb.e(pickType, "pickType");
      wb.e(path, "path");
      FolderPickerPresenter presenter = this.presenters.get(path);
      if(presenter == null) {
         // A null remote id is passed on as an empty string.
         FileBrowserPresenter browser = new FileBrowserPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, path, remoteId == null ? "" : remoteId, name);
         FolderPickerPresenter created = new FolderPickerPresenter(this.gsContext, this.appPreferences, this.analytics, this.dbInteractor, pickType, browser, this.pickRouter);
         this.presenters.put(path, created);
         this.parentPresenter.addDelegate(created);
         return created;
      }

      // A cached presenter is registered with the parent again because removePresenter may have
      // unregistered it without evicting it.
      this.parentPresenter.addDelegate(presenter);
      return presenter;
   }

   /**
    * Calls destroy on every cached presenter before clearing the map, so later getPresenter calls
    * build fresh ones.
    */
   public void destroyAll() {
      Iterator<FolderPickerPresenter> iterator = this.presenters.values().iterator();

      while(iterator.hasNext()) {
         iterator.next().destroy();
      }

      this.presenters.clear();
   }

   /**
    * Always unregisters from the parent. Only with fullDestroy is the presenter destroyed and its
    * path entry dropped.
    */
   public final void removePresenter(@NotNull FolderPickerPresenter presenter, boolean fullDestroy) {
      wb.e(presenter, "presenter");
      this.parentPresenter.removeDelegate(presenter);
      if(fullDestroy) {
         String key;
         Iterator<String> keysIterator = this.presenters.keySet().iterator();

         Object found;
         // Scans keys for the entry whose value is this exact presenter instance, comparing
         // references, not equals.
         do {
            if(!keysIterator.hasNext()) {
               found = null;
               break;
            }

            found = keysIterator.next();
            key = (String)found;
         } while(this.presenters.get(key) != presenter);

         // found stays null when no key maps to the presenter, so nothing is destroyed or removed.
         key = (String)found;
         if(key != null) {
            FolderPickerPresenter removed = this.presenters.get(key);
            if(removed != null) {
               removed.destroy();
            }

            this.presenters.remove(key);
         }

      }
   }
}
