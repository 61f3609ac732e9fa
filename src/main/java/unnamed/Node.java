/*
 * Base node rendered as text: toString and appendTo write it through
 * ValueWriter.StringBuilderWriter, and subclasses implement accept and may override getLabel,
 * which returns null by default.
 */
package unnamed;

public abstract class Node {
    public final void appendTo(StringBuilder sb) {
        new ValueWriter.StringBuilderWriter(sb).writeNode(this);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    protected abstract void accept(ValueWriter valueWriter);

    protected String getLabel() {
        return null;
    }
}
