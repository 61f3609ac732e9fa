package unnamed;

/**
 * A font's vertical metrics as TextMeasurer.getFontMetrics gives them.
 */
public interface FontMetricsSource {
    float getAscent();

    float getDescent();

    float getTop();
}
