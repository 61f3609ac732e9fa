package unnamed;

public final class ConnectionFactory {
   /**
    * Each call wraps the observer in a new MainHandlerScreenObserver.
    */
   public static final Connection create(ConnectionObserver observer) {

      return new MainHandlerScreenObserver(observer);
   }
}
