package unnamed;

/**
 * The answers of the paid-feature confirm dialog: use the paid feature, or go to billing.
 */
public enum BackupMode {
    Paid,
    Free
}
