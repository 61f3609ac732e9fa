package unnamed;

/**
 * Writes the layout around JSON values: a/g open and close objects, h/k open and close arrays,
 * b goes between root values, c between array values, d before the first object entry, i before
 * the first array value, j between object entries and l between a key and its value.
 */
public interface z3 {
    /**
     * Default separators: ':' between key and value, ',' between entries and array values.
     */
    o5 c = new o5();

    void a(r3 gen);

    void b(r3 gen);

    void c(r3 gen);

    void d(r3 gen);

    void g(r3 gen, int nrOfEntries);

    void h(r3 gen);

    void i(r3 gen);

    void j(r3 gen);

    void k(r3 gen, int nrOfValues);

    void l(r3 gen);
}
