/*
 * Imports a song from an OpenSong HTML export. setFile accepts only files with an html extension
 * and derives the fallback song name from the file name and the fallback author from the parent
 * folder name. It then opens the file as a UTF-8 stream. parse reads that whole stream through an
 * XML pull parser in relaxed mode and rebuilds it as key="value"; lines, chord markup and #
 * comments. It swaps the stream for one over that text and hands it to the superclass parse. The
 * converter is a small state machine: an opening div or td picks a state, the last text event is
 * remembered, and the next closing tag writes that text in the chosen form.
 */
package ru.garrimex.guitarsongs.converters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ru.garrimex.common.R;
import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.guitarsongs.activities.utils.CAMime;
import ru.garrimex.guitarsongs.taskmanager.IProgressTracker;

/**
 * Импорт песни из HTML-файла OpenSong: HTML преобразуется в текстовый формат песен
 * и разбирается как обычный текстовый файл.
 */
public class COpenSongFileParser extends TextFileSongParser {
    public COpenSongFileParser(Context context) {
        super(context);
    }

    /**
     * Any other extension is refused with UnsupportedEncodingException before any stream is
     * opened.
     */
    @Override
    public void setFile(File file) throws UnsupportedEncodingException, FileNotFoundException {
        final String origExt = CAMime.getFileExtensionFromUrl(CAFileSystem.getCanonicalPath(file));
        if (!"html".equals(origExt))
            throw new UnsupportedEncodingException("Wrong format");
        String fileName = file.getName();
        int extDotIdx;
        // Only the last dot is cut, so Song.v2.html gives the default song name Song.v2.
        if ((extDotIdx = fileName.lastIndexOf('.')) >= 0) {
            fileName = fileName.substring(0, extDotIdx);
        }
        setDefaultSongName(fileName);
        // The folder holding the file names the default author.
        final File folder = file.getParentFile();
        final String dirName = folder.getName();
        setDefaultAuthorName(dirName);
        String encoding = "UTF-8";
        InputStream is = new FileInputStream(CAFileSystem.getCanonicalPath(file));
        setFile(is, encoding);
    }

    /**
     * The original stream is read in full and closed by try-with-resources, then replaced by a
     * reader over the converted text, so the superclass sees only the converted form.
     */
    @Override
    public boolean parse(IProgressTracker progressTracker) {
        progressTracker.onProgress(mContext.getString(R.string.executingInProgress));
        try (BufferedReader fileReader = mDataStream) {
            String data = convertFromHtml();
            mDataStream = new BufferedReader(new StringReader(data));
        } catch (Exception e) {
            // Any failure during conversion is logged with its call path and ends parse with
            // false, without calling the superclass.
            Log.w("asdf",  getTrace(e));
            return false;
        }
        return super.parse(progressTracker);
    }

    /**
     * Lists stack frames from the outermost call to the throwing one, one per line, as method
     * name, file name and line number.
     */
    public static String getTrace(Exception ex){
        StringBuilder place = new StringBuilder();

        StackTraceElement[] st = ex.getStackTrace();

        for (int i=st.length-1; i>=0; i--) {
            StackTraceElement ste = st[i];
            if (ste != null) {
                place.append(ste.getMethodName());
                place.append(" (");
                place.append(ste.getFileName());
                place.append("() : ");
                place.append(ste.getLineNumber());
                place.append("\n");
            }
        }

        return place.toString();
    }


    /**
     * Builds the converted text in one pass over the pull-parser events until END_DOCUMENT.
     */
    private String convertFromHtml() throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(mDataStream);
        // Relaxed mode lets the pull parser accept HTML that is not well-formed XML.
        xpp.setFeature(Xml.FEATURE_RELAXED, true);
        int eventType = xpp.getEventType();

        String curTagData = "";
        StringBuilder res = new StringBuilder();
        State curState = State.ENone;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_DOCUMENT) {
                System.out.println("Start document");
            } else if(eventType == XmlPullParser.START_TAG) {
                System.out.println("Start tag "+xpp.getName());
                // A div or td changes state only when it has exactly one attribute and that
                // attribute matches. Other elements leave the state as it was.
                if ("div".equals(xpp.getName())) {
                    if (xpp.getAttributeCount() == 1 && "id".equals(xpp.getAttributeName(0))
                            && "title".equals(xpp.getAttributeValue(0))) {
                        curState = State.EParseSongName;
                    } else if (xpp.getAttributeCount() == 1 && "id".equals(xpp.getAttributeName(0))
                            && "author".equals(xpp.getAttributeValue(0))) {
                        curState = State.EParseAuthorName;
                    } else if (xpp.getAttributeCount() == 1 && "class".equals(xpp.getAttributeName(0))
                            && "heading".equals(xpp.getAttributeValue(0))) {
                        curState = State.EParseHeading;
                    } else if (xpp.getAttributeCount() == 1 && "id".equals(xpp.getAttributeName(0))
                            && "copyright".equals(xpp.getAttributeValue(0))) {
                        curState = State.EParseComments;
                    } else if (xpp.getAttributeCount() == 1 && "id".equals(xpp.getAttributeName(0))
                            && "ccli".equals(xpp.getAttributeValue(0))) {
                        curState = State.EParseComments;
                    }
                } else if ("td".equals(xpp.getName())) {
                    if (xpp.getAttributeCount() == 1 && "class".equals(xpp.getAttributeName(0))
                            && "chords".equals(xpp.getAttributeValue(0))) {
                        curState = State.EParseChords;
                    } else if (xpp.getAttributeCount() == 1 && "class".equals(xpp.getAttributeName(0))
                            && "lyrics".equals(xpp.getAttributeValue(0))) {
                        curState = State.EParseText;
                    }
                }
            } else if(eventType == XmlPullParser.END_TAG) {
                System.out.println("End tag "+xpp.getName());
                // curTagData holds the text of the latest TEXT event, so each closing tag writes
                // the text that came just before it.
                switch (curState) {
                    case EParseSongName:
                        res.append("song=\"").append(curTagData).append("\";").append("\n");
                        break;
                    case EParseAuthorName:
                        // Line breaks in the author block become spaces, and an empty author line
                        // is skipped.
                        String author = curTagData.replace('\n', ' ').trim();
                        if (!TextUtils.isEmpty(author)) {
                            res.append("author=\"").append(author).append("\";").append("\n");
                        }
                        // notation 2 is written after every author block, whether or not a name
                        // was found.
                        res.append("notation=\"").append(2).append("\";").append("\n");
                        break;
                    case EParseChords:
                        // Chords are wrapped in angle brackets and written inline, ahead of the
                        // lyrics of the same row.
                        res.append("<").append(curTagData.replace("&nbsp;", " ")).append(">");
                        break;
                    case EParseHeading:
                        // A heading gets its own line starting with '&'.
                        res.append("\n&").append(curTagData).append("\n");
                        break;
                    case EParseText:
                        // These entities are replaced by hand, because the relaxed parser may pass
                        // them through as literal text.
                        res.append(curTagData.replace("&nbsp;", " ").replace("&ldquo;",
                                "\"").replace("&rdquo;", "\"").replace("&rsquo;", "'"));
                        break;
                    case EParseComments:
                        res.append("#").append(curTagData).append("\n");
                        break;
                    default:
                        break;
                }
                // The state is cleared on every closing tag, so only the first closing tag after a
                // recognised opening tag writes anything.
                curState = State.ENone;
                // Each table row ends with a newline, so a row's chords and lyrics form one line
                // of song text.
                if ("tr".equals(xpp.getName())) {
                    res.append("\n");
                }
            } else if(eventType == XmlPullParser.TEXT) {
                System.out.println("Text "+xpp.getText());
                curTagData = xpp.getText();
            }
            eventType = xpp.next();
        }
        // A closing '#' line records the source as a comment of the imported song.
        res.append("#").append("Created with OpenSong: http://www.opensong.org/\n");
        Log.d("asdf", res.toString());
        return res.toString();
    }

    /**
     * The element kind whose text the next closing tag writes. ENone writes nothing.
     */
    private enum State {
        ENone,
        EParseSongName,
        EParseAuthorName,
        EParseChords,
        EParseHeading,
        EParseText,
        EParseComments
    }
}
