/*
 * Two price options; their declared order is Paid, then FreeFor1Week.
 */
package unnamed;

public enum PriceType {
    Paid,
    FreeFor1Week
}
