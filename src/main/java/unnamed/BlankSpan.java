/*
 * Provides a single do-nothing span built on SpanContext.INVALID: every override records nothing
 * and at most rejects null arguments through Utils.checkNotNull.
 */
package unnamed;

import java.util.Map;

    public final class BlankSpan extends SpanBase {
        /**
         * The only instance, because the constructor is private.
         */
        public static final BlankSpan INSTANCE = new BlankSpan();

        private BlankSpan() {
            super(SpanContext.INVALID, null);
        }

        @Override
        public void addAnnotation(String description, Map<String, AttributeValue> map) {
            Utils.checkNotNull(description, "description");
            Utils.checkNotNull(map, "attributes");
        }

        @Override
        public void addMessageEvent(TrafficRecord message) {
            Utils.checkNotNull(message, "messageEvent");
        }

        /**
         * Unlike the other overrides, this one does not even check its argument for null.
         */
        @Override
        @Deprecated
        public void addLink(TrafficStats link) {
        }

        @Override
        public void end(AppSettings options) {
            Utils.checkNotNull(options, "options");
        }

        @Override
        public void putAttribute(String key, AttributeValue value) {
            Utils.checkNotNull(key, "key");
            Utils.checkNotNull(value, "value");
        }

        @Override
        public void putAttributes(Map<String, AttributeValue> attributes) {
            Utils.checkNotNull(attributes, "attributes");
        }

        @Override
        public String toString() {
            return "BlankSpan";
        }
    }
