/*
 * Kinds of background task, delivered with a TypedBundle to the receive callbacks that
 * TaskCallbacksKt builds.
 */
package unnamed;

public enum TaskType {
    Null,
    SyncNews,
    SyncWithServer,
    PostComplain,
    DownloadLang,
    RemoveLang,
    RestoreAuthors,
    ImportFromFile,
    ExportToFile,
    BackupDb,
    BackupDbToDropbox,
    RestoreDb,
    ClearDb,
    DeleteAllFromDb,
    ReceiveSongGuidFromServer,
    SubTaskWithData,
    IosRx
}
