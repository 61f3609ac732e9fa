/*
 * Folder presenter that forwards folder work to a LibraryRepository and counting to an
 * ItemService. getChildFolders saves the given folder. searchFolders builds a new folder from the
 * text and abusive flag and saves it. selectItems removes the listed folders, and renameFolder
 * hands the folder and name to createFolder. countByNames asks the item service about the paths
 * and attaches a callback that turns repository preloading off. Every method returns the
 * collaborator's Single or Subscribable directly.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FolderPresenter extends BasePresenter3 implements FolderRepository, CountQuery, Selectable2<GsFolder> {

	private final LibraryRepository dbInteractor;
	private final ItemService taskServiceInteractor;

	public FolderPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ItemService taskServiceInteractor) {
		super(gsContext, appPreferences, analytics);
		Intrinsics.checkNotNullParameter(gsContext, "gsContext");
		Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
		Intrinsics.checkNotNullParameter(analytics, "analytics");
		Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
		Intrinsics.checkNotNullParameter(taskServiceInteractor, "taskServiceInteractor");
		this.dbInteractor = dbInteractor;
		this.taskServiceInteractor = taskServiceInteractor;
	}

	@Override
	public Single<GsFolder> getChildFolders(GsFolder folder) {
		Intrinsics.checkNotNullParameter(folder, "folder");
		return this.dbInteractor.saveFolder(folder);
	}

	@Override
	public Single<GsFolder> searchFolders(String text, boolean abusive) {

		Intrinsics.checkNotNullParameter(text, "text");
		// Only text and abusive come from the caller; the other constructor arguments are fixed
		// values.
		GsFolder gsFolder = new GsFolder(0, text, 0L, abusive, false, 0, 53, null);
		return this.dbInteractor.saveFolder(gsFolder);
	}

	@Override
	public Subscribable selectItems(List<? extends GsFolder> items) {
		Intrinsics.checkNotNullParameter(items, "items");
		// The cast compiles because generics are erased, and every element is already a GsFolder.
		return this.dbInteractor.removeFolderItems((List<GsFolder>) items);
	}

	@Override
	public Subscribable renameFolder(GsFolder folder, String name) {
		Intrinsics.checkNotNullParameter(folder, "folder");
		Intrinsics.checkNotNullParameter(name, "name");
		return this.dbInteractor.createFolder(folder, name);
	}

	@Override
	public Single<Integer> countByNames(List<String> paths) {
		Intrinsics.checkNotNullParameter(paths, "paths");
		// once the task service has finished, preloading is switched off again
		final class PreloadResetCallback extends Lambda implements Function1<Integer, Unit> {
			PreloadResetCallback() {
				super(1);
			}

			@Override
			public Unit invoke(Integer count) {
				handleCount(count.intValue());
				return Unit.INSTANCE;
			}

			/**
			 * The count is ignored; only the preload flag on the repository is reset.
			 */
			public final void handleCount(int count) {
				FolderPresenter.this.dbInteractor.switchPreloadState(false);
			}
		}
		// Callers receive the item service's Single with the reset callback chained through
		// onDispose.
		return this.taskServiceInteractor.searchItems(null, paths, -1).onDispose(new PreloadResetCallback());
	}

}
