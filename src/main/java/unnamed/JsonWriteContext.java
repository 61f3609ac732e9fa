/*
 * Tracks one level of nesting while JSON is written: type 0 is the root, 1 an array and 2 an
 * object. Each context keeps at most one child, which is reused and reset for the next nested
 * array or object at that depth. Field names go through an optional DuplicateDetector, and a
 * repeated name raises ApiException2.
 */
package unnamed;

public final class JsonWriteContext extends StreamContext {
    protected final JsonWriteContext parent;

    // Child context, created on first use and reset when reused
    protected JsonWriteContext child;

    /**
     * Null turns off duplicate-name checks for this level and for every child created from it.
     */
    protected DuplicateDetector nameSet;

    protected String name;

    protected int index;

    protected int column;

    /**
     * entryIndex starts at -1, so the first isNextEntryPresent call moves it to 0.
     */
    public JsonWriteContext(JsonWriteContext parent, DuplicateDetector nameSet, int type, int index, int column) {
        this.parent = parent;
        this.nameSet = nameSet;
        this.type = type;
        this.index = index;
        this.column = column;
        entryIndex = -1;
    }

    /**
     * Internal method used for constructing root level context.
     */
    public static JsonWriteContext createRoot(DuplicateDetector n) {
        // Root context: no parent, type 0, index 1, column 0.
        return new JsonWriteContext(null, n, 0, 1, 0);
    }

    @Override
    public String getCurrentName() {
        return name;
    }

    public JsonWriteContext getParent() {
        return parent;
    }

    public JsonWriteContext getParentScope() {
        return parent;
    }

    public JsonWriteContext createChildArray(int index, int column) {
        // Reuses the cached child when one exists, so the earlier child at this depth must no
        // longer be in use; a new child gets its own detector from nameSet.createChild().
        JsonWriteContext ctxt = child;
        if (ctxt == null) {
            child = ctxt = new JsonWriteContext(this,
                    (nameSet == null ? null : nameSet.createChild()),
                    1, index, column);
            return ctxt;
        }
        ctxt.reset(1, index, column);
        return ctxt;
    }

    public JsonWriteContext createChildObject(int index, int column) {
        JsonWriteContext ctxt = child;
        if (ctxt == null) {
            child = ctxt = new JsonWriteContext(this,
                    (nameSet == null ? null : nameSet.createChild()),
                    2, index, column);
            return ctxt;
        }
        ctxt.reset(2, index, column);
        return ctxt;
    }

    /**
     * Example in an array: the first call moves entryIndex to 0 and returns false, and the second
     * moves it to 1 and returns true. At the root, type 0, it always returns false.
     */
    public boolean isNextEntryPresent() {
        ++entryIndex;
        return (type != 0) && (entryIndex > 0);
    }

    public TextLocation toLocation(Object srcRef) {
        return new TextLocation(srcRef, -1L, index, column);
    }

    /**
     * Runs on reuse: clears the name and the detector, so names from the previous object are not
     * counted as duplicates.
     */
    protected void reset(int type, int index, int column) {
        this.type = type;
        entryIndex = -1;
        this.index = index;
        this.column = column;
        name = null;
        if (nameSet != null) {
            nameSet.reset();
        }
    }

    public void setCurrentName(String currentName) {
        // The name is stored before the check, so after a duplicate it stays the current name even
        // though an exception is thrown.
        name = currentName;
        if (nameSet != null) {
            checkDuplicateName(nameSet, currentName);
        }
    }

    private void checkDuplicateName(DuplicateDetector nameSet, String currentName) {
        try {
            if (nameSet.isDuplicate(currentName)) {
                Object src = nameSet.getSource();
                // The detector's source is passed only when it is a JsonReader; any other source
                // gives null.
                throw new ApiException2(
                        (src instanceof JsonReader) ? (JsonReader) src : null,
                        "Duplicate field '"+currentName+"'"
                );
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
