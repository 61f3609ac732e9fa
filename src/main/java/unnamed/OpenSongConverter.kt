/*
 * Turns an HTML song page into the plain song text that the inherited GsTextImporter parser reads,
 * then lets that parser check it. parseFile accepts only ".html" files, takes a default song name
 * from the file name and a default author from its folder, and opens the file as UTF-8.
 * containsSong then runs the pull-parser conversion on that reader and swaps in a reader over the
 * converted text before the base class parses it. The conversion is a small state machine: a start
 * tag picks a ParseState, TEXT events store the latest text, and the next end tag writes that text
 * in the matching form.
 */
package unnamed

import android.util.Log
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.BufferedReader
import java.io.IOException
import java.io.UnsupportedEncodingException

class OpenSongConverter(
        localizer: Localizer,
        encodingDetector: EncodingDetector,
        dao: SongLibrary
):
        GsTextImporter(localizer, encodingDetector, dao) {

    /**
     * Reads the inherited reader to the end and builds the song text. A div or td with exactly one
     * attribute sets the state, for example id="title" or class="chords". Any end tag then writes
     * the last stored text and resets the state to ENone. For example, <td class="chords">G</td>
     * gives "<G>", and <div id="title">Amazing</div> gives song="Amazing"; followed by a newline.
     */
    @Throws(XmlPullParserException::class, IOException::class)
    private fun convertHtmlToOpenSong(): String {
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val xpp = factory.newPullParser()
        xpp.setInput(reader)
        // Relaxed mode lets the pull parser accept HTML that is not well-formed XML.
        xpp.setFeature(Xml.FEATURE_RELAXED, true)
        var eventType = xpp.eventType
        val result = StringBuilder()
        var parseState = ParseState.ENone
        // Holds only the most recent TEXT event and is not cleared between elements.
        var text = ""
        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_DOCUMENT ->
                    println("Start document")
                XmlPullParser.START_TAG -> {
                    println("Start tag " + xpp.name)
                    if ("div" == xpp.name) {
                        when {
                            xpp.attributeCount == 1 && "id" == xpp.getAttributeName(0) && "title" == xpp.getAttributeValue(0) -> parseState = ParseState.EParseSongName

                            xpp.attributeCount == 1 && "id" == xpp.getAttributeName(0) && "author" == xpp.getAttributeValue(0) -> parseState = ParseState.EParseAuthorName

                            xpp.attributeCount == 1 && "class" == xpp.getAttributeName(0) && "heading" == xpp.getAttributeValue(0) -> parseState = ParseState.EParseHeading

                            xpp.attributeCount == 1 && "id" == xpp.getAttributeName(0) && "copyright" == xpp.getAttributeValue(0) -> parseState = ParseState.EParseComments

                            xpp.attributeCount == 1 && "id" == xpp.getAttributeName(0) && "ccli" == xpp.getAttributeValue(0) -> parseState = ParseState.EParseComments
                        }
                    } else if ("td" == xpp.name) {
                        when {
                            xpp.attributeCount == 1 && "class" == xpp.getAttributeName(0) && "chords" == xpp.getAttributeValue(0) -> parseState = ParseState.EParseChords

                            xpp.attributeCount == 1 && "class" == xpp.getAttributeName(0) && "lyrics" == xpp.getAttributeValue(0) -> parseState = ParseState.EParseText
                        }
                    }
                }
                XmlPullParser.TEXT -> {
                    println("Text " + xpp.text)
                    text = xpp.text
                }
                XmlPullParser.END_TAG -> {
                    println("End tag " + xpp.name)
                    when (parseState) {
                        ParseState.EParseSongName -> {
                            result.append("song=\"").append(text).append("\";")
                            result.append("\n")
                        }
                        ParseState.EParseAuthorName -> {
                            // Newlines become spaces and the ends are trimmed, so an author split
                            // across lines ends up on one line.
                            val authorName = text.replace('\n', ' ').trim { it <= ' ' }
                            if (authorName.isNotEmpty()) {
                                result.append("author=\"").append(authorName).append("\";")
                                result.append("\n")
                            }
                            // The notation line is written whenever the author div closes, even
                            // when the author text is empty and the author line is skipped.
                            result.append("notation=\"").append(LanguageId.EDefault.code).append("\";")
                            result.append("\n")
                        }
                        ParseState.EParseHeading -> result.append("\n&").append(text).append("\n")

                        ParseState.EParseChords ->
                            result.append("<").append(text.replace("&nbsp;", " ")).append(">")

                        ParseState.EParseText ->
                            result.append(text.replace("&nbsp;", " ").replace("&ldquo;", "\"")
                                    .replace("&rdquo;", "\"").replace("&rsquo;", "'"))

                        ParseState.EParseComments -> result.append("#").append(text).append("\n")

                        ParseState.ENone -> {
                        }
                    }
                    parseState = ParseState.ENone
                    // Each finished table row ends a line, so the chord and lyric cells of one row
                    // stay on the same line.
                    if ("tr" == xpp.name)
                        result.append("\n")
                }
            }
            eventType = xpp.next()
        }
        result.append("#").append("Created with OpenSong: http://www.opensong.org/").append("\n")
        return result.toString()
    }

    override fun containsSong(progressTracker: Selectable): Boolean {
        progressTracker.showMessage(localizer.loadingInProgress)
        val osText: String
        try {
            // use closes the HTML reader once conversion ends, even on failure. If reader is null,
            // !! throws, and the catch below returns false.
            osText = reader!!.use { convertHtmlToOpenSong() }
            // The reader must be replaced before super.containsSong runs, because the base class
            // parses whatever reader holds.
            reader = BufferedReader(osText.reader())
        }
        catch (e: Exception) {
            Log.w("asdf", stackTraceToString(e))
            return false
        }
        return super.containsSong(progressTracker)
    }

    override fun parseFile(file: StorageEntry) {
        // Any extension other than "html" is rejected by throwing before anything is read.
        if ("html" != FileUtils.getExtension(file))
            throw UnsupportedEncodingException("Wrong format")
        var fileName = file.name
        // Only the last extension is removed, so "My Song.v2.html" becomes "My Song.v2".
        val extPos = fileName.lastIndexOf('.')
        if (extPos >= 0)
            fileName = fileName.substring(0, extPos)
        setSongName(fileName)
        // parent!! throws if the file has no parent folder.
        setAuthorName(file.parent!!.name)
        openReader(file.info, "UTF-8")
    }

    /**
     * Names which element's text the next end tag will write. ENone writes nothing.
     */
    private enum class ParseState {
        ENone,
        EParseSongName,
        EParseAuthorName,
        EParseChords,
        EParseHeading,
        EParseText,
        EParseComments
    }

    companion object {
        /**
         * Writes one line per frame as "method (file() : line", starting with the last array entry
         * and ending with the first. An empty stack trace gives an empty string, because the range
         * -1 downTo 0 has no steps.
         */
        fun stackTraceToString(e: Exception): String =
                StringBuilder().also { result ->
                    var numStackLevels = e.stackTrace.size - 1
                    for (stackLevel in numStackLevels downTo 0)
                        e.stackTrace[stackLevel]?.let {
                            result
                                    .append(it.methodName)
                                    .append(" (")
                                    .append(it.fileName)
                                    .append("() : ").append(it.lineNumber)
                                    .append("\n")
                        }
                }.toString()
    }
}
