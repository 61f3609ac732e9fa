/*
 * Drives e-mail sign-in on top of an AuthService and reports outcomes through three AsyncResult
 * objects. sendSignInCode and signInWithPassword start an SDK call and return a result.
 * onSignInCodeResult and onSignInResult later complete that result with null for success or with
 * the error message. sendVerificationEmail returns its own result object. The view model is the
 * SDK's listener from construction until destroy, which also resets all three results. The pending
 * email, code and password fields are caller-set strings that start empty.
 */
package unnamed;

public final class EmailAuthViewModel extends BasePresenter3 implements AuthListener {

    private final AuthService authSdk;

    private String pendingEmail;

    private String pendingCode;

    private String pendingPassword;

    /**
     * Snapshot of isReady taken in the constructor; fetchAuthAvailable asks the SDK again, and
     * only setAuthAvailable changes this field afterwards.
     */
    private boolean authAvailable;

    private final AsyncResult<String> codeState;

    private final AsyncResult<String> signInState;

    private final AsyncResult<String> sendCodeState;

    public EmailAuthViewModel(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, AuthService authByEmailSdk) {
        super(gsContext, appPreferences, analytics);
        wb.e(gsContext, "gsContext");
        wb.e(appPreferences, "appPreferences");
        wb.e(analytics, "analytics");
        wb.e(authByEmailSdk, "authByEmailSdk");
        this.authSdk = authByEmailSdk;
        this.pendingEmail = "";
        this.pendingCode = "";
        this.pendingPassword = "";
        this.authAvailable = fetchAuthAvailable();
        authByEmailSdk.addListener(this);
        // A token the SDK already holds at construction is stored as the e-mail for sync.
        String token = authByEmailSdk.getToken();
        if (token != null) {
            appPreferences.setEmailForSync(token);
        }
        this.codeState = new AsyncResult<>("cnus", null, 2, null);
        this.signInState = new AsyncResult<>("sis", null, 2, null);
        this.sendCodeState = new AsyncResult<>("svc", null, 2, null);
    }

    public final ObservableChain<String> sendSignInCode(String email) {
        wb.e(email, "email");
        // Every call pairs the e-mail with a newly generated Guid string.
        String guid = new Guid().toString();
        this.authSdk.saveCredentials(email, guid);
        return this.codeState;
    }

    public final String getPendingEmail() {
        return this.pendingEmail;
    }

    public final boolean getAuthAvailable() {
        return this.authAvailable;
    }

    public final boolean fetchAuthAvailable() {
        return this.authSdk.isReady();
    }

    public final String getPendingCode() {
        return this.pendingCode;
    }

    public final String getPendingPassword() {
        return this.pendingPassword;
    }

    public final boolean checkSignedIn() {
        return this.authSdk.isSignedIn();
    }

    public final ObservableChain<String> sendVerificationEmail(String email) {
        wb.e(email, "email");
        this.authSdk.signIn(getGsContext(), email);
        return this.sendCodeState;
    }

    public final void setPendingEmail(String str) {
        wb.e(str, "<set-?>");
        this.pendingEmail = str;
    }

    public final void setAuthAvailable(boolean available) {
        this.authAvailable = available;
    }

    public final void setPendingCode(String str) {
        wb.e(str, "<set-?>");
        this.pendingCode = str;
    }

    public final void setPendingPassword(String str) {
        wb.e(str, "<set-?>");
        this.pendingPassword = str;
    }

    public final ObservableChain<String> signInWithPassword(String email, String password) {
        wb.e(email, "email");
        wb.e(password, "password");
        this.authSdk.saveSession(email, password);
        return this.signInState;
    }

    public final void signOut() {
        this.authSdk.signOut();
    }

    @Override // unnamed.BasePresenter3
    public void destroy() {
        // Runs the base teardown, then stops receiving SDK callbacks before resetting the results.
        super.destroy();
        this.authSdk.removeListener(this);
        this.codeState.reset();
        this.signInState.reset();
        this.sendCodeState.reset();
    }

    @Override // unnamed.AuthListener
    public void onSignInCodeResult(boolean success, String errorMessage) {
        wb.e(errorMessage, "errorMessage");
        // For example (false, "timeout") publishes "timeout", while (true, anything) publishes
        // null.
        if (success) {
            errorMessage = null;
        }
        // publish the outcome, then reset the state (without telling the subscribers, to whom
        // null means success)
        this.codeState.complete(errorMessage);
        this.codeState.setValue(null);
    }

    @Override // unnamed.AuthListener
    public void onSignInResult(String email, String errorMessage) {
        wb.e(email, "email");
        wb.e(errorMessage, "errorMessage");
        // Stored before the check, so an empty e-mail is saved too: ("", "denied") saves "" and
        // publishes "denied", while ("user", "x") publishes null.
        getAppPreferences().setEmailForSync(email);
        // a non-empty email means the sign-in succeeded
        if (email.length() > 0) {
            errorMessage = null;
        }
        this.signInState.complete(errorMessage);
        this.signInState.setValue(null);
    }
}
