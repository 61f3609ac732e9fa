package unnamed;

/**
 * Output context that tracks the nesting type (0 = root, 1 = array,
 * 2 = object), the current field name and the element index.
 * Child contexts are created once and reused.
 */
public class WriteContext extends ContextBase {

    /**
     * Parent context for this context; null for root context.
     */
    protected final WriteContext _parent;

    /**
     * Name of the field of which value is to be written; only
     * used for object contexts
     */
    protected String _currentName;

    /**
     * Marker set to indicate that field name of an object value has been written,
     * but value not yet written.
     */
    protected boolean _gotName;

    // // // Instance reuse, caching

    protected WriteContext _child;

    // // // Configuration

    /**
     * Optional duplicate name tracker; child contexts get their own copy.
     */
    protected KeyTracker _dupDetector;

    /*
    /**********************************************************
    /* Life-cycle
    /**********************************************************
     */

    protected WriteContext(int type, WriteContext parent, KeyTracker dups)
    {
        _type = type;
        _parent = parent;
        _dupDetector = dups;
        // -1 means nothing has been written yet, so the first entry needs no separator.
        _index = -1;
    }

    private final void _checkDup(KeyTracker dd, String name)
    {
        try {
            if (dd.isDuplicate(name)) {
                Object source = dd.getSource();
                throw new WriteException("Duplicate field '" + name + "'",
                        source instanceof StreamWriter ? (StreamWriter) source : null);
            }
        } catch (Throwable thrown) {
            // Rethrows the WriteException, or anything the tracker throws, without wrapping or
            // declaring it.
            throw sneakyThrow(thrown);
        }
    }

    public static WriteContext createRootContext(KeyTracker dd) {
        return new WriteContext(0, null, dd);
    }

    /*
    /**********************************************************
    /* Abstract method impls
    /**********************************************************
     */

    @Override
    public final String getCurrentName() { return _currentName; }

    public WriteContext getParent() { return _parent; }

    /*
    /**********************************************************
    /* State changes
    /**********************************************************
     */

    public WriteContext createChildArrayContext()
    {
        WriteContext ctxt = _child;
        if (ctxt == null) {
            // The single cached child is reused for every nested array or object at this depth. A
            // child context stays valid only until its parent creates the next one.
            _child = ctxt = new WriteContext(1, this,
                    (_dupDetector == null) ? null : _dupDetector.copy());
        } else {
            // Reuse keeps the tracker copied on first creation. reset clears it instead of copying
            // again.
            ctxt.reset(1);
        }
        return ctxt;
    }

    public WriteContext createChildObjectContext()
    {
        WriteContext ctxt = _child;
        if (ctxt ==  null) {
            _child = ctxt = new WriteContext(2, this,
                    (_dupDetector == null) ? null : _dupDetector.copy());
        } else {
            ctxt.reset(2);
        }
        return ctxt;
    }

    protected WriteContext reset(int type)
    {
        _type = type;
        _index = -1;
        _currentName = null;
        _gotName = false;
        if (_dupDetector != null) {
            _dupDetector.reset();
        }
        return this;
    }

    // // // Shared API

    /**
     * Returns 0 if no separator is needed, 1 if a comma is needed,
     * or 4 if a value is expected instead of a field name.
     */
    public int writeFieldName(String name)
    {
        // A name is accepted only inside an object, and only once before its value.
        if ((_type != 2) || _gotName) {
            return 4;
        }
        _gotName = true;
        _currentName = name;
        if (_dupDetector != null) {
            // The duplicate check throws before anything is reported as written.
            _checkDup(_dupDetector, name);
        }
        // In an object, the first field gives 0 and every later field gives 1.
        return (_index < 0) ? 0 : 1;
    }

    /**
     * Returns 0 if no separator is needed, 1 if a comma is needed,
     * 2 if a colon is needed, 3 if a space is needed (root context),
     * or 5 if a field name is expected first.
     */
    public int writeValue()
    {
        if (_type == 2) {
            if (!_gotName) {
                return 5;
            }
            // Clearing the flag lets the next name in. _index counts completed fields.
            _gotName = false;
            ++_index;
            return 2;
        }

        // Ok, array?
        if (_type == 1) {
            int ix = _index;
            ++_index;
            // For array elements 0, 1 and 2, the results are 0, 1 and 1.
            return (ix < 0) ? 0 : 1;
        }

        // Nope, root context
        // No commas within root context, but need space
        ++_index;
        // Root values are separated by spaces: the first gives 0, every later one gives 3.
        return (_index == 0) ? 0 : 3;
    }

    /**
     * The cast to T is erased, so the throwable escapes unchanged. It never returns; the return
     * type lets callers write "throw sneakyThrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
