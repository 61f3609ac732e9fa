/*
 * A DataException that also carries an Info detail, set at construction and read through
 * getDetail.
 */
package unnamed;

public class NamedEntry extends DataException {
    private Info detail;
    public NamedEntry(String name, String value, Info detail) {
        super(name, value);
        this.detail = detail;
    }

    public Info getDetail() {
        return detail;
    }
}
