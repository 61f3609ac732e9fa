package unnamed;

public final class MessageException extends MessageException3 {
    public MessageException(String s) {
        super(s);
        // A null message is rejected only after the superclass constructor has run.
        RuntimeChecks.checkNotNullParameter(s, "s");
    }
}
