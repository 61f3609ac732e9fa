/*
 * Writes a nested, comma-separated description of values. writeNode opens a group named after the
 * node, lets the node write its own contents through accept, and closes the group. Null nodes and
 * strings are written as the word null. StringBuilderWriter renders this into a StringBuilder in
 * the form name(field=value, ...).
 */
package unnamed;

public abstract class ValueWriter {
    public ValueWriter writeNode(Node node) {
        if (node == null) {
            writeRaw("null");
        } else {
            open(node.getName());
            node.accept(this);
            close();
        }
        return this;
    }

    public ValueWriter writeStringValue(String str) {
        if (str == null) {
            writeRaw("null");
        } else {
            // Non-null strings pass through Escaper before being written.
            writeRaw(Escaper.escape(str));
        }
        return this;
    }

    public abstract ValueWriter writeField(String str);

    public abstract ValueWriter close();

    public abstract ValueWriter open(String str);

    public abstract ValueWriter writeRaw(String str);

    public static final class StringBuilderWriter extends ValueWriter {
        /**
         * True when the next item needs ", " before it; open and writeField reset it, so nothing
         * separates "(" or "=" from the item that follows.
         */
        private boolean needsSeparator = false;
        private StringBuilder builder;

        public StringBuilderWriter(StringBuilder sb) {
            this.builder = sb;
        }

        private void writeSeparator() {
            if (this.needsSeparator) {
                this.builder.append(", ");
            } else {
                this.needsSeparator = true;
            }
        }

        @Override
        public ValueWriter writeField(String str) {
            writeSeparator();
            this.builder.append(str).append('=');
            this.needsSeparator = false;
            return this;
        }

        @Override
        public ValueWriter close() {
            this.builder.append(")");
            // After ")" a following sibling gets a separator, giving for example A(x=1), B(y=2).
            this.needsSeparator = true;
            return this;
        }

        @Override
        public ValueWriter open(String str) {
            if (str != null) {
                this.builder.append(str);
            }
            this.builder.append("(");
            this.needsSeparator = false;
            return this;
        }

        @Override
        public ValueWriter writeRaw(String str) {
            writeSeparator();
            this.builder.append(str);
            return this;
        }
    }
}
