package unnamed;

/**
 * The cryptor BillingInteractor hands to the store's purchase service, over the Base64 codec.
 */
public final class ServResponseCryptor {
    private final Base64Codec codec;

    public ServResponseCryptor(Base64Codec codec) {
        this.codec = codec;
    }
}
