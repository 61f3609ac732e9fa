/*
 * Drives a sign-in form. Pending email, password and verify-code text live in the
 * EmailAuthViewModel, and refreshView redraws the attached SongEditView2 from that state and the
 * stored sync email. Accept sends a sign-in code, signs in with a password or code, or signs out.
 * Remote requests show a dialog tagged "SIP.PR", which showDialog keeps so the request callback
 * can close it. Google results arrive through onLocationChanged, and view and dialog references
 * are cleared on detach, so every callback checks them for null.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;

/**
 * Presenter for sign-in and sign-out.
 */
public final class SignInPresenter extends CompositePresenter implements LifecycleListener, DialogTagListener {
	/**
	 * Tags the progress dialog shown during requests, lets showDialog recognize it, and is listed
	 * in getSummaries.
	 */
	private static final String SIGN_IN_TAG = "SIP.PR";
	private final EmailAuthViewModel signInInteractor;
	private final SignInRouter router;
	/**
	 * Null while no view is attached; each use copies it to a local and checks for null.
	 */
	private SongEditView2 signInView;
	private SignInDialog signInDialog;

	public SignInPresenter(GsContext gsContext, AppPreferences2 appPreferences,
								   Analytics analytics, LibraryRepository dbInteractor,
								   EmailAuthViewModel signInInteractor, PolicyManager policyInteractor,
								   SignInRouter router) {
		super(gsContext, appPreferences, analytics, dbInteractor);
		this.signInInteractor = signInInteractor;
		this.router = router;
	}
    public void onAcceptClicked() {
        // An empty stored sync email means signed out, so accept submits the form; otherwise
        // accept clears local library data, signs out in the view model and redraws.
        if (getAppPreferences().getEmailForSync().isEmpty()) {
            submitCredentials();
        } else {
            getDbInteractor().resetAll();
            this.signInInteractor.signOut();
            refreshView();
        }
    }

    public void setEmail(String newValue) {
        this.signInInteractor.setPendingEmail(newValue);
    }

    public void setSignUpMode(boolean mode) {
        // getAuthAvailable decides the form state, accept label and focused field in refreshView,
        // so the form is redrawn at once.
        this.signInInteractor.setAuthAvailable(mode);
        refreshView();
    }

    public void setPassword(String newValue) {
        // The password text is stored as the view model's pending code, which refreshView shows in
        // PasswordText.
        this.signInInteractor.setPendingCode(newValue);
    }
	private void closeDialog() {
		if (signInDialog != null) {
			// The listener is removed before the reference is dropped, so the dialog no longer
			// calls back into this presenter.
			signInDialog.setListener(null);
		}
		signInDialog = null;
	}

	private void submitCredentials() {
		String email = signInInteractor.getPendingEmail();
        String code = signInInteractor.getPendingCode();
		String passwordBase64 = signInInteractor.getPendingPassword();
        // With getAuthAvailable false only a non-empty email is needed and a sign-in code is sent.
        // Otherwise sign-up uses the pending password when fetchAuthAvailable is true, else the
        // pending code, which must be non-empty. Example: email set, getAuthAvailable true,
        // fetchAuthAvailable false, code empty sends nothing.
        boolean isSignIn = !signInInteractor.getAuthAvailable();
        if (!email.isEmpty() && (isSignIn || !code.isEmpty() || signInInteractor.fetchAuthAvailable())) {
            if (isSignIn) {
                signInWithEmail(email);
            } else {
                if (signInInteractor.fetchAuthAvailable()) {
                    signUpWithEmail(email, passwordBase64);
                } else {
                    signUpWithEmail(email, code);
                }
            }
        }
	}

	/**
	 * Sends the email without a password.
	 *
	 * @param email cleartext email
	 */
	private void signInWithEmail(String email) {
		SongEditView2 view = signInView;
		// Without a view no dialog can be shown, so no request is sent.
		if (view == null) return;

        // When checkSignedIn returns false, only the view's refreshList is called and nothing is
        // sent.
        if (!signInInteractor.checkSignedIn()) {
            view.refreshList();
            return;
        }

		// Shows the progress dialog; showDialog then stores it in signInDialog so the callback can
		// close it.
		view.showDelegateDialog(SIGN_IN_TAG, this, getLocalizer().getSignIn(), false);

		// The callback gets an error message, or null on success. On success getAuthAvailable
		// becomes true, so the next accept goes to signUpWithEmail. The error toast uses whatever
		// view is attached when the callback runs; the success toast uses the view captured at the
		// start.
		signInInteractor.sendSignInCode(email).subscribeSuccess(error -> {
			SignInDialog dialog = signInDialog;
			if (dialog != null) {
				dialog.close();
			}
			if(error!=null){

				SongEditView2 view1 = signInView;
				if (view1 != null) {
					ActivityUtil.showToast(view1, error);
				}
			} else{
				signInInteractor.setAuthAvailable(true);
				refreshView();
				ActivityUtil.showToast(view, getLocalizer().getVerifyCodeSent());
			}
			return Unit.INSTANCE;
		});
	}

	/**
	 * Sends the email with a password or a verify code.
	 *
	 * @param email     cleartext email
	 * @param passwordBase64 password or verify code entered by the user
	 */
	private void signUpWithEmail(String email, String passwordBase64) {
		SongEditView2 view = signInView;
		if (view == null) return;
        if (!signInInteractor.checkSignedIn()) {
            view.refreshList();
            return;
        }

		view.showDelegateDialog(SIGN_IN_TAG, this, getLocalizer().getSignIn(), false);
		signInInteractor.signInWithPassword(email,passwordBase64).subscribeSuccess(error -> {
			SignInDialog dialog = signInDialog;
			if (dialog != null) dialog.close();
			// The redraw runs before the email is stored, so on success it still shows the
			// signed-out form; on success both the Firebase account and the sync email are set
			// before router.onSignedIn.
			refreshView();
			if (error!= null) {
				ActivityUtil.showToast(view, error);
			}
			else {
				getAppPreferences().setFirebaseAccount(email);
				getAppPreferences().setEmailForSync(email);
				router.onSignedIn();
			}
			return Unit.INSTANCE;
		});
	}

	/**
	 * Updates view according to the current model state.
	 */
	private void refreshView() {
		SongEditView2 view = this.signInView;
		if (view == null) return;

		// A non-empty sync email shows the sign-out form; an empty one shows the sign-in or
		// sign-up form.
		String signedIn = getAppPreferences().getEmailForSync();
		if (signedIn.isEmpty()) {
            boolean signUpMode=signInInteractor.getAuthAvailable();
            boolean signInCodeMode=signInInteractor.fetchAuthAvailable();


			// fetchAuthAvailable true gives ReadyToSignInWithVerifyCode whatever the other flag
			// is; otherwise getAuthAvailable true gives ReadyToSignIn and false gives
			// ReadyToSignUp.
			view.showSortOptions(signInCodeMode? FormState.ReadyToSignInWithVerifyCode:signUpMode?FormState.ReadyToSignIn:FormState.ReadyToSignUp);
			view.showMessage(FormField.EmailText, signInInteractor.getPendingEmail());
			view.showMessage(FormField.PasswordText, signInInteractor.getPendingCode());
			view.showMessage(FormField.VerifyCode, signInInteractor.getPendingPassword());
			view.setLoading(signUpMode);
			Localizer localizer = this.getLocalizer();
			// Label is the sign-in text when getAuthAvailable is true, the sign-up text otherwise.
			String acceptButton = signUpMode ? localizer.getSignIn() : localizer.getSignUp();
			view.showMessage(FormField.AcceptButton, acceptButton);

			view.showMessage(FormField.SignInWithGoogleButton, getLocalizer().getSignInWithGoogle());
			view.showDetails(signUpMode?FormField.PasswordText:FormField.EmailText);
		} else {
			view.showSortOptions(FormState.ReadyToSignOut);
			view.showMessage(FormField.CurrentLoginInfoLabel, getLocalizer().getCurrentLoginInfo());
			view.showMessage(FormField.CurrentEmailLabel, signedIn);
			view.showMessage(FormField.AcceptButton, getLocalizer().getSignOut());
		}
	}

	@Override
	public void attachView(DialogView view) {
		super.attachView(view);
		// Only a SongEditView2 gets the instructions and form; other views reach only the base
		// presenter.
		if (view instanceof SongEditView2) {
			signInView = (SongEditView2) view;
			signInView.showMessage(FormField.InstructionsLabel, getLocalizer().getSignUpInstructions());
			refreshView();
		}
	}

	// CompositePresenter implementation
	@Override
	public List<String> getSummaries() {
		List<String> summaries = e9.f(new String[]{SIGN_IN_TAG});
		summaries.addAll(super.getSummaries());
		return summaries;
	}

	@Override
	public void showDialog(String tag, DialogView2 dialogView) {
		// The base class handles the dialog first; only a SignInDialog under the sign-in tag is
		// kept and gets this presenter as listener.
		super.showDialog(tag, dialogView);

		if (SIGN_IN_TAG.equals(tag)) {
			if (dialogView instanceof SignInDialog) {
				SignInDialog newSignInDialog = (SignInDialog) dialogView;

				newSignInDialog.setListener(this);
				signInDialog = newSignInDialog;
			}
		}
	}

	@Override
	public boolean hasActions() {
		// True while the sign-in progress dialog is held, or when the base presenter has actions.
		return signInDialog != null || super.hasActions();
	}

	@Override
	public void detachView() {
		super.detachView();
		signInView = null;
		// Callbacks that finish after this find no view or dialog and skip their UI work.
		closeDialog();
	}

	@Override
	public void onDialogTagged(String tag, DialogView2 dialogView) {
		showDialog(tag, dialogView);
	}

	// LifecycleListener implementation
	@Override
	public void onStart() {
		// Drops any dialog reference kept from before, so later callbacks do not close a stale
		// dialog.
		closeDialog();
	}
	@Override
	public void onStop() {
		// Always throws NotImplementedError, so any call to onStop fails.
		throw new NotImplementedError("An operation is not implemented: Never happens");
	}

	@Override
	public void onLocationChanged(Screen location, TypedBundle journey) {
		if (location == Screen.GoogleAuthScreen) {
			// A missing error code defaults to 0, which is handled as success.
			int errorCode = journey.getInt(ExtraKey.ErrorCode, 0);

			if (errorCode == 0) {
				String account = BundleUtils.getString(journey, ExtraKey.Email);

				getAppPreferences().setGoogleAccount(account);
				getAppPreferences().setEmailForSync(account);
				router.onSignedIn();
			}
			else {
				// In debug builds codes 10 and 12500 sign in with a fixed test account; in other
				// builds, or for other codes, the error path runs.
				boolean isSimulatedError = errorCode == 10 || errorCode == 12500;
				if (getGsContext().getIsDebugBuild() && isSimulatedError) {
					getAppPreferences().setGoogleAccount("test@app.example");
					getAppPreferences().setEmailForSync("test@app.example");
					router.onSignedIn();
				}
				else {
					String message = BundleUtils.getString(journey, ExtraKey.Message);
					AnalyticsLoggingKt.logError(getAnalytics(), "GoogleSignInError", message);
					// The toast waits until a view is attached, and the sign-in screen stays open.
					// The Google account is cleared at once.
					runWhenAttached(() -> {
						SongEditView2 view = signInView;
						if (view != null) ActivityUtil.showToast(view, message);
						return Unit.INSTANCE;
					});
					getAppPreferences().setGoogleAccount("");
				}
			}
		}
	}

	public void onCloseClicked() {
		// The close action routes to Google sign-in.
		this.router.openGoogleSignIn();
	}

	/**
	 * Resets the password for the account with the entered email.
	 */
	public void resetPassword() {
		SongEditView2 view = signInView;
		// Without a view no dialog can be shown, so no email is sent.
		if (view == null) return;

		String email = signInInteractor.getPendingEmail();

		view.showDelegateDialog(SIGN_IN_TAG, this, getLocalizer().getSignIn(), false);

		// The dialog is closed and the form redrawn before a toast reports either the error or
		// that the code was sent.
		signInInteractor.sendVerificationEmail(email).subscribeSuccess(error ->{
			SignInDialog dialog = signInDialog;
			if (dialog != null) {
				dialog.close();
			}
			refreshView();
			if (error!=null) {
				ActivityUtil.showToast(view, error);
			}
			else {
				ActivityUtil.showToast(view, getLocalizer().getVerifyCodeSent());
			}
			return Unit.INSTANCE;
		});
	}

	public void setVerifyCode(String newValue) {
        // The verify code is stored as the view model's pending password, shown in VerifyCode and
        // sent by sign-up when fetchAuthAvailable is true.
        this.signInInteractor.setPendingPassword(newValue);
    }

    // models
    public enum FormState {
		/**
		 * Chosen in refreshView from the sync email and the two view-model flags.
		 */
		ReadyToSignIn, ReadyToSignInWithVerifyCode, ReadyToSignUp, ReadyToSignOut
	}

	/**
	 * Keys for the view's slots passed to showMessage and showDetails.
	 */
	public enum FormField {
		EmailText, PasswordText, VerifyCode, CurrentLoginInfoLabel, CurrentEmailLabel,
		InstructionsLabel, SendButton, AcceptButton, SignInWithGoogleButton
	}
}
