/*
 * Two connection states; toString gives each one's lowercase label, for example "online".
 */
package unnamed;

public enum ConnectionState {
    ONLINE("online"),
    OFFLINE("offline");
    private String value;

    ConnectionState(String v) {
        this.value = v;
    }

    @Override
    public String toString() {
        return value;
    }
}
