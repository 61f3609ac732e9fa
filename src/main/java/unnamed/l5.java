package unnamed;

import java.io.Serializable;

/**
 * Pretty printer that writes spaces around separators and leaves
 * indentation of objects and arrays to its indenters.
 */
public class l5 implements z3, Serializable
{
    /**
     * The default root separator is a single space written between root-level values.
     */
    public final static s4 defaultSeparator = new s4(" ");

    /**
     * Written between root-level values; may be null.
     */
    protected final a4 rootSeparator;

    /**
     * Indentation used inside objects.
     */
    protected b objectIndenter = k5.f;

    /**
     * Indentation used inside arrays.
     */
    protected b arrayIndenter = a.a;

    /**
     * Whether the key/value separator is written as the prepared spaced text.
     */
    protected boolean useFixedSeparator = true;

    protected o5 separators;

    /**
     * Key/value separator surrounded by single spaces.
     */
    protected String separatorText;

    /**
     * Current nesting level passed to the indenters.
     */
    protected transient int indentLevel;

    public l5() {
        this(defaultSeparator);
    }

    public l5(a4 rootSeparator)
    {
        this.rootSeparator = rootSeparator;

        // Called here so that separatorText is set before l ever runs.
        withSeparators(z3.c);
    }

    @Override
    public void a(r3 gen)
    {
    	gen.Q('{');
        // The level changes only for indenters whose b() returns false. The indenter must not be
        // swapped between an open and its matching close, or the level goes out of balance.
        if (!objectIndenter.b()) {
            ++indentLevel;
        }
    }

    @Override
    public void b(r3 gen)
    {
        if (rootSeparator != null)
        {
            gen.R(rootSeparator);
        }
    }

    @Override
    public void c(r3 gen)
    {
        char ch = separators.b();
        gen.Q(ch);
        arrayIndenter.a(gen, indentLevel);
    }

    @Override
    public void d(r3 gen)
    {
        objectIndenter.a(gen, indentLevel);
    }

    @Override
    public void g(r3 gen, int nrOfEntries)
    {
        if (!objectIndenter.b()) {
            --indentLevel;
        }
        // An empty object is written as "{ }": a single space goes in place of the indenter
        // output.
        if (nrOfEntries > 0) {
            objectIndenter.a(gen, indentLevel);
        } else {
            gen.Q(' ');
        }
    	gen.Q('}');
    }

    @Override
    public void h(r3 gen)
    {
        if (!arrayIndenter.b()) {
            ++indentLevel;
        }
    	gen.Q('[');
    }

    @Override
    public void i(r3 gen)
    {
        arrayIndenter.a(gen, indentLevel);
    }

    @Override
    public void j(r3 gen)
    {
        char sep = separators.c();
        gen.Q(sep);
        objectIndenter.a(gen, indentLevel);
    }

    @Override
    public void k(r3 gen, int nrOfValues)
    {
        if (!arrayIndenter.b()) {
            --indentLevel;
        }
        // An empty array is written as "[ ]", the same way as an empty object.
        if (nrOfValues > 0) {
            arrayIndenter.a(gen, indentLevel);
        } else {
            gen.Q(' ');
        }
    	gen.Q(']');
    }

    /**
     * Separator between key and value.
     */
    @Override
    public void l(r3 jg)
    {
        if (useFixedSeparator) {
            jg.S(separatorText);
        } else {
            char sep = separators.d();
            jg.Q(sep);
        }
    }

    /**
     * Sets the separators and rebuilds the spaced key/value separator text.
     */
    public l5 withSeparators(o5 separators)
    {
        this.separators = separators;

        // The separator is padded with one space on each side; ':' becomes " : ".
        String lineSeparator = " ";
        lineSeparator += separators.d();
        lineSeparator += " ";

        this.separatorText = lineSeparator;
        return this;
    }

    public interface b
    {
        void a(r3 jg, int level);

        boolean b();
    }

    public static class a extends c
    {
        /**
         * Shared instance; it writes a space and keeps the level unchanged, so nested arrays stay
         * on one line.
         */
        public final static a a = new a();

        @Override
        public void a(r3 jg, int level) {
            // a single space instead of a line break
            jg.Q(' ');
        }

        @Override
        public boolean b() {
            return true;
        }
    }

    public static class c implements b, Serializable
    {
        @Override
        public void a(r3 jg, int level) {
            // do nothing
        }

        @Override
        public boolean b() {
            return false;
        }
    }

}
