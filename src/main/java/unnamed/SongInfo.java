/*
 * A song text record with title, text, comment, version, description and extra data.
 */
package unnamed;

public interface SongInfo {
    String getComment();

    void setComment(String comment);

    String getTitle();

    String getText();

    void setText(String text);

    int getVersion();

    String getDescription();

    String getExtra();
}
