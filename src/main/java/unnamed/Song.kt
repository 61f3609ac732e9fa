/*
 * Holds one song's text and metadata together with a SedRecord that shares its guid. The guid
 * setter copies each new guid into sed, and effectiveDuration reads and writes sed's duration
 * instead of the song's own when isSystem is set. The secondary constructor copies a prototype
 * field by field, building a new SedRecord from the prototype's instead of sharing it.
 */
package unnamed

/**
 * A guid given here goes straight into _guid and is not copied into sed; only the guid setter
 * keeps both in step.
 */
data class Song(
        private var _guid: Guid? = null,
        override var name: String = "",
        var text: String = "",
        var comments: String = "",
        var notation: LanguageId = LanguageId.EUnknown,
        var delay: Int = 12,
        var duration: Int = 130,
        var rating: Int = 0,
        var sender: String = "",
        override var isSystem: Boolean = false,
        var isAbusive: Boolean = false,
        var isHidden: Boolean = false,
        var modified: Long = 0L,
        var refGuid: Guid? = null,
        var sed: SedRecord = SedRecord()
) : SortableName {
    constructor(proto: Song) : this() {
        guid = proto.guid
        name = proto.name
        text = proto.text
        comments = proto.comments
        notation = proto.notation
        delay = proto.delay
        duration = proto.duration
        sender = proto.sender
        rating = proto.rating
        isSystem = proto.isSystem
        isAbusive = proto.isAbusive
        isHidden = proto.isHidden
        modified = proto.modified
        refGuid = proto.refGuid
        sed = SedRecord(proto.sed)
    }

    // Setting the guid also passes it on to the sed record.
    var guid: Guid?
        get() = _guid
        set(value) {
            _guid = value
            sed.guid = value
        }

    // Second accessor pair for the modification time.
    var modifiedTime: Long
        get() = modified
        set(value) {
            modified = value
        }

    // System songs take the duration from the sed record when it has one.
    var effectiveDuration: Int
        get() = if (isSystem) (
            if (sed.hasDuration()) sed.duration else duration
        ) else duration
        set(g) {
            // For a system song the write goes to sed, and reads return it only while
            // sed.hasDuration() is true.
            if (isSystem) sed.duration = g else duration = g
        }

    fun isCommentsEmpty() = comments.trim().isEmpty()

    override fun toString(): String {
        return "GsSong(_guid=$guid, name=$name, text=$text, comments=$comments, notation=$notation, delay=$delay, duration=$duration, rating=$rating, sender=$sender, isSystem=$isSystem, isAbusive=$isAbusive, isHidden=$isHidden, modified=$modified, refGuid=$refGuid, sed=$sed)"
    }
}
