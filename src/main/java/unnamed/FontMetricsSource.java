package unnamed;

/**
 * A font's vertical metrics as TextMeasurer.getFontMetrics gives them.
 */
public interface FontMetricsSource {
    float getDescent();

    float getTop();
}
