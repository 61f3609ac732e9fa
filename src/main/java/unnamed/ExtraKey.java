/*
 * Fixed set of keys for typed Bundle entries. AssetWebFragment, for one, writes and reads its
 * asset name under Name, so writer and reader must use the same constant.
 */
package unnamed;

public enum ExtraKey {
        Result, NeedFinish, Cancelable, SilentMode, FavOnly, DataChanged,
        HasControl, WithRemoved, InstrumentId, LangId, FolderId, Version,
        SongId, ProgressPercent, Position, System, Count, ErrorCode,
        Path, Name, Text, Delay, Duration, Comments, Email, Title,
        SongGuid, AuthorGuid, Message, Letter, Langs, Authors, Accords, SAs,
        SA, Paths, NewsData, Chord, Folder, ShareItems, ExportType,
        AuthorListType, SaListType, FolderListType, PickType, MimeType, TaskType,
}
