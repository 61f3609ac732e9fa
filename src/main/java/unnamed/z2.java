package unnamed;

import java.util.Date;

/**
 * Metadata of a media file: its dimensions, where and when it was taken. Each may be null.
 * a() gives the multi-line JSON form.
 */
public abstract class z2 {
    protected final e2 a_4;
    protected final p2 b;
    protected final Date c;

    public z2(final e2 dimensions, final p2 location, final Date timeTaken) {
        this.a_4 = dimensions;
        this.b = location;
        this.c = timeTaken;
    }

    public abstract String a();
}
