package unnamed;

/**
 * The store's purchase service as BillingInteractor drives it: the inventory query, the purchase
 * flows and their results, each for the screen that asked. Answers come back through
 * ConnectionObserver.
 */
public interface Connection {
    boolean isPurchased();
    void queryInventory(NamedItem screen);
    void purchase(NamedItem screen);
    void restore(NamedItem screen);
    void handleData(NamedItem screen, ScreenData data);
    void pay(NamedItem screen);

    void purchaseTrial(NamedItem screen);
    void purchaseWithFlag(NamedItem screen, boolean isRealPurchase);
    void showDialog(NamedItem screen);
}
