-- The song database as shipped in assets/songs.zip (a gzip of songs.db): empty tables at schema version 34,
-- the CREATE statements as unnamed/DbUpgrader leaves them. On first open DbUpgrader takes it to 35 and
-- DbMigration to 36 (GS_OWN_SONGS). GS_SETTING and GS_SA come from the first versions, which no upgrade creates.
-- Build: scripts/make-songs-db.sh
CREATE TABLE GS_SETTING (_id INTEGER NOT NULL, val TEXT, PRIMARY KEY (_id));
INSERT INTO GS_SETTING (_id, val) VALUES (1, '34');

CREATE TABLE GS_LANG2 (lang_id INTEGER NOT NULL, lang_sign TEXT NOT NULL, lang_name_eng TEXT NOT NULL, lang_name_loc TEXT NOT NULL, lang_removed INTEGER NOT NULL DEFAULT(0), PRIMARY KEY (lang_id));

CREATE TABLE GS_AUTHORS2 (author_guid_lo_id INTEGER NOT NULL,author_guid_hi_id INTEGER NOT NULL,author_name TEXT,author_system INTEGER NOT NULL DEFAULT(0),author_hidden INTEGER NOT NULL DEFAULT(0),author_abusive INTEGER NOT NULL DEFAULT(0), author_lang_id INTEGER NOT NULL DEFAULT(0), PRIMARY KEY (author_guid_lo_id,author_guid_hi_id));
CREATE INDEX I_HIDDEN ON GS_AUTHORS2(author_hidden);

CREATE TABLE GS_AUTHOR_EXT (ae_guid_lo_id INTEGER NOT NULL, ae_guid_hi_id INTEGER NOT NULL, ae_removed INTEGER NOT NULL DEFAULT(1), ae_sync INTEGER NOT NULL DEFAULT(0), PRIMARY KEY (ae_guid_lo_id,ae_guid_hi_id) on conflict replace);

CREATE TABLE GS_NICKNAMES (nickname_guid_lo_id INTEGER NOT NULL, nickname_guid_hi_id INTEGER NOT NULL, nickname_name TEXT NOT NULL, PRIMARY KEY (nickname_guid_lo_id,nickname_guid_hi_id,nickname_name) on conflict replace);

CREATE TABLE GS_SONGS2 (song_guid_lo_id INTEGER NOT NULL, song_guid_hi_id INTEGER NOT NULL, song_lang_id INTEGER NOT NULL,song_name TEXT, text TEXT, comments TEXT, sender TEXT, delay INTEGER NOT NULL DEFAULT(12), duration INTEGER NOT NULL DEFAULT(130), my_rating INTEGER NOT NULL DEFAULT(0), transpose_num INTEGER NOT NULL DEFAULT(0), song_system INTEGER NOT NULL DEFAULT(0),song_modified INTEGER NOT NULL DEFAULT(0),song_abusive INTEGER NOT NULL DEFAULT(0),song_hidden INTEGER NOT NULL DEFAULT(0),song_notation INTEGER NOT NULL DEFAULT(0),song_uploaded INTEGER NOT NULL DEFAULT(0), PRIMARY KEY (song_guid_lo_id,song_guid_hi_id));
CREATE INDEX I_LHA on GS_SONGS2 (song_lang_id ASC, song_abusive ASC, song_hidden ASC);
CREATE INDEX I_SYS on GS_SONGS2 (song_system);

-- The song-author link: one row per song and author, with the song's rating.
CREATE TABLE GS_SA (song_guid_lo_id INTEGER NOT NULL, song_guid_hi_id INTEGER NOT NULL, author_guid_lo_id INTEGER NOT NULL, author_guid_hi_id INTEGER NOT NULL, song_rating INTEGER NOT NULL DEFAULT(0), PRIMARY KEY (song_guid_lo_id,song_guid_hi_id,author_guid_lo_id,author_guid_hi_id));

CREATE TABLE GS_SONG_EXT (se_guid_lo_id INTEGER NOT NULL, se_guid_hi_id INTEGER NOT NULL, se_is_fav INTEGER NOT NULL DEFAULT(0), se_duration INTEGER, se_font INTEGER, se_my_rating INTEGER, se_transpose_num INTEGER, se_audio_link TEXT, se_sync INTEGER NOT NULL DEFAULT(0), se_nots TEXT, PRIMARY KEY (se_guid_lo_id,se_guid_hi_id) on conflict replace);
CREATE INDEX I_IS_FAV ON GS_SONG_EXT(se_is_fav);

CREATE TABLE GS_FOLDERS (folder_id INTEGER PRIMARY KEY, folder_name TEXT, folder_sync INTEGER NOT NULL DEFAULT(0), folder_removed INTEGER NOT NULL DEFAULT(0), folder_virtual INTEGER NOT NULL DEFAULT(0));

CREATE TABLE GS_PLAYLISTS (song_guid_lo_id INTEGER NOT NULL, song_guid_hi_id INTEGER NOT NULL, pl_folder_id INTEGER NOT NULL, pl_num INTEGER NOT NULL, pl_sync INTEGER NOT NULL DEFAULT(0), pl_removed INTEGER NOT NULL DEFAULT(0), PRIMARY KEY (song_guid_lo_id,song_guid_hi_id,pl_folder_id) on conflict replace);

CREATE TABLE GS_HISTORY (author_guid_lo_id INTEGER NOT NULL, author_guid_hi_id INTEGER NOT NULL, song_guid_lo_id INTEGER NOT NULL, song_guid_hi_id INTEGER NOT NULL, h_date INTEGER NOT NULL DEFAULT(0), PRIMARY KEY (author_guid_lo_id,author_guid_hi_id,song_guid_lo_id,song_guid_hi_id) on conflict replace);

CREATE TABLE GS_COMMENTS (comment_guid_lo_id INTEGER NOT NULL, comment_guid_hi_id INTEGER NOT NULL, comment_created INTEGER NOT NULL, comment_modified INTEGER NOT NULL, comment_user_name TEXT, comment_text TEXT, PRIMARY KEY (comment_guid_lo_id,comment_guid_lo_id,comment_created) on conflict replace);

CREATE TABLE GS_URLS (url_id INTEGER NOT NULL, url_guid_lo_id INTEGER NOT NULL, url_guid_hi_id INTEGER NOT NULL, url_modified INTEGER NOT NULL, url_url TEXT, url_title TEXT, PRIMARY KEY (url_id) on conflict replace);

CREATE TABLE GS_ACCORDS (accord_id INTEGER NOT NULL, accord_type INTEGER NOT NULL, accord_notation INTEGER NOT NULL, accord_name TEXT NOT NULL, accord_layout1 TEXT NOT NULL, accord_layout2 TEXT, accord_layout3 TEXT, accord_layout4 TEXT, accord_layout5 TEXT, accord_layout6 TEXT, accord_layout7 TEXT, accord_layout8 TEXT, accord_layout9 TEXT, accord_layout10 TEXT, accord_layout11 TEXT, accord_layout12 TEXT, accord_layout13 TEXT, accord_layout14 TEXT, accord_layout15 TEXT, PRIMARY KEY (accord_id));

CREATE TABLE GS_NEWS (news_group INTEGER NOT NULL, news_text TEXT NOT NULL, news_url1 TEXT, news_url2 TEXT, news_readed INTEGER NOT NULL, news_lang INTEGER NOT NULL DEFAULT(1), PRIMARY KEY (news_group));
