package unnamed;

public final class ConnectionFactory {
   /**
    * Each call wraps the observer in a new StoreBillingConnection, the stand-in for the store's
    * billing, which answers unpaid. (MainHandlerScreenObserver, which reports everything bought,
    * is not handed out.)
    */
   public static final Connection create(ConnectionObserver observer) {

      return new StoreBillingConnection(observer);
   }
}
