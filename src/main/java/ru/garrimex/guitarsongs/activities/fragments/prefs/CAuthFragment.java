/*
 * Runs user sign-in through Google, through Firebase email and password, or through a helper for
 * Facebook, and reports each outcome to the host activity through
 * IAuthFragmentObserver.completeSignIn. onCreate builds FirebaseAuth and an auto-managed
 * GoogleApiClient, but leaves both null when Google Play services are missing. Every sign-in entry
 * point first calls checkFirebase, which signs out any current Firebase user. Google results
 * arrive in onActivityResult under request code 201. Firebase outcomes reach the host through
 * onAuthStateChanged, which is registered only between onStart and onStop and reads
 * mIsUserCreateProcess to tell account creation from plain sign-in.
 */
package ru.garrimex.guitarsongs.activities.fragments.prefs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;

import java.util.UUID;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.helper.CADialogHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class CAuthFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener, FirebaseAuth.AuthStateListener {
    /**
     * Activity results with request codes other than 201 are forwarded to this helper, and so are
     * Facebook sign-in requests.
     */
    private CAuthFragmentHelper mHelper = new CAuthFragmentHelper(this);
    /**
     * Holds the spinner shown during a Firebase call; it is null when no spinner is showing.
     */
    private MaterialDialog mProgressDialog;
    /**
     * Tri-state. Null means no email flow has been submitted yet, true means a new account is
     * being created, and false means an existing account is being signed into. onAuthStateChanged
     * reports failure while it is null.
     */
    private Boolean mIsUserCreateProcess;
    /**
     * Holds the last entered email and password, so the reopened dialog is pre-filled after
     * invalid input or a failed call.
     */
    private String mEmail;
    private String mPassword;
    IAuthFragmentObserver mObserver;
    /**
     * Null when Play services are unavailable or FirebaseAuth.getInstance threw; every Firebase
     * call checks for this first.
     */
    FirebaseAuth mFirebaseAuth;
    private GoogleApiClient mGoogleAuth;
    /**
     * Holds the message from a failed FirebaseAuth.getInstance. It stays null when Play services
     * were simply missing, and checkFirebase uses that difference to choose which error to show.
     */
    private String mFirebaseError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The false argument checks without showing a dialog. Returning here leaves mFirebaseAuth,
        // mGoogleAuth and mFirebaseError all null.
        if (!CADialogHelper.checkGooglePlayServicesAvailable(getActivity(), false))
            return;

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        try {
            mFirebaseAuth = FirebaseAuth.getInstance();
        } catch (Exception e) {
            mFirebaseAuth = null;
            mFirebaseError = e.getLocalizedMessage();
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to the activity lifecycle and routes
        // unresolvable connection errors to onConnectionFailed.
        mGoogleAuth = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity() , this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IAuthFragmentObserver, or this cast throws
        // ClassCastException.
        mObserver = (IAuthFragmentObserver)context;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mFirebaseAuth != null)
            mFirebaseAuth.addAuthStateListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mFirebaseAuth != null)
            mFirebaseAuth.removeAuthStateListener(this);
    }

    private void showProgressDialog() {
        // The spinner cannot be cancelled by the user, so each completion callback calls
        // cancelProgressDialog before doing anything else.
        mProgressDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.executingInProgress)
                .progress(true, 0)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    private void cancelProgressDialog() {
        // Does nothing when no dialog is showing, so repeated calls do no harm.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private boolean checkFirebase() {
        boolean result = true;
        // On failure the user sees one of two errors: the Play services dialog when there is no
        // stored Firebase error, otherwise the stored message. Either way the caller's flow does
        // not start.
        if (mFirebaseAuth == null) {
            if (TextUtils.isEmpty(mFirebaseError))
                CADialogHelper.checkGooglePlayServicesAvailable(getActivity(), true);
            else
                CDisplayError.showText(getActivity(), mFirebaseError);

            result = false;
        }
        else
            if(mFirebaseAuth.getCurrentUser() != null) {
                // Signs out any existing user so each flow starts from a signed-out state.
                mFirebaseAuth.signOut();
            }

        return result;
    }

    public void signInWithFirebase() {
        if (checkFirebase()) {
            // Clearing these makes the dialog open empty, in the layout's default mode, with no
            // field focused.
            mIsUserCreateProcess = null;
            mEmail = mPassword = null;
            signInWithEmail();
        }
    }

    public void signInWithGoogle() {
        // mGoogleAuth is null only when onCreate returned early; the true argument shows the Play
        // services resolution dialog.
        if (mGoogleAuth == null)
            CADialogHelper.checkGooglePlayServicesAvailable(getActivity(), true);
        else {
            if (checkFirebase()) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleAuth);
                // 201 is the request code that onActivityResult checks for.
                startActivityForResult(signInIntent, 201);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 201) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // On success the Google account email is saved in settings under EGoogleAccount and
            // reported to the host as a success.
            if(result != null && result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                String email = acct.getEmail();
                CSettings.setPreference(getActivity(), TSettings.EGoogleAccount, email);
                mObserver.completeSignIn(true, email);
            }
            else {
                // A null result is logged with the literal status "null". Either way the host is
                // told sign-in failed.
                String status = result == null ? "null" : result.getStatus().toString();
                CAApplication.getInstance().getAnalytics().createErrorEvent("GoogleSignInError", status);
                mObserver.completeSignIn(false, null);
            }
        }
        else
            mHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void signInWithFacebook(final View loginButtonView) {
        // With the helper as shown, this only runs checkFirebase and then has no further effect.
        if(checkFirebase())
            mHelper.signInWithFacebook(loginButtonView);
    }

    /**
     * Shows the email dialog. The checked box means sign in with email and password; unchecked
     * means sign up with email only. The method calls itself again to reopen the dialog,
     * pre-filled from mEmail and mPassword, after invalid input or a failed call.
     */
    private void signInWithEmail() {

        final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(ru.garrimex.guitarsongs.donate.R.layout.dialog_firebase_sighn_in, false)
                .positiveText(R.string.signup)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        View view = materialDialog.getCustomView();
                        CheckBox haveAccountView = (CheckBox)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.cbHaveExistedAccount);
                        TextView emailView = (TextView)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.etEmail);
                        TextView passwordView = (TextView)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.etPassword);

                        // These fields are stored before validation so that a reopened dialog
                        // restores the same values and the same mode.
                        mEmail = emailView.getText().toString();
                        mPassword = passwordView.getText().toString();
                        mIsUserCreateProcess = !haveAccountView.isChecked();

                        // An empty email, or sign-in mode with an empty password, reopens the
                        // dialog without calling Firebase. Sign-up needs no password because a
                        // random one is generated. For example, box checked, email filled and
                        // password empty reopens with the password field focused.
                        if (TextUtils.isEmpty(mEmail) || (!mIsUserCreateProcess && TextUtils.isEmpty(mPassword)))
                            signInWithEmail();
                        else {
                            if (mIsUserCreateProcess)
                                doFirebaseCreateUser(mEmail);
                            else
                                doFirebaseSignIn(mEmail, mPassword);
                        }
                    }
                })
                .show();


        View view = dialog.getCustomView();
        // The views are looked up again on the shown dialog so they can be pre-filled and wired to
        // the checkbox.
        final CheckBox haveAccountView = (CheckBox)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.cbHaveExistedAccount);
        final EditText emailView = (EditText)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.etEmail);
        final TextView passwordLabel = (TextView)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.tvPassword);
        final EditText passwordView = (EditText)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.etPassword);
        final TextView instructionsView = (TextView)view.findViewById(ru.garrimex.guitarsongs.donate.R.id.tvInstructions);

        if (!TextUtils.isEmpty(mEmail))
            emailView.setText(mEmail);
        if (!TextUtils.isEmpty(mPassword))
            passwordView.setText(mPassword);

        haveAccountView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password field and labels the button sign in. Unchecked hides
                // the password, shows the instructions and labels the button sign up.
                if (isChecked) {
                    passwordLabel.setVisibility(View.VISIBLE);
                    passwordView.setVisibility(View.VISIBLE);
                    instructionsView.setVisibility(View.GONE);
                    dialog.setActionButton(DialogAction.POSITIVE, R.string.signin);
                }
                else {
                    passwordLabel.setVisibility(View.GONE);
                    passwordView.setVisibility(View.GONE);
                    instructionsView.setVisibility(View.VISIBLE);
                    dialog.setActionButton(DialogAction.POSITIVE, R.string.signup);
                }
            }
        });

        // This runs only when the dialog is reopened. setChecked fires the listener above when it
        // changes the state, which restores the matching mode. The cursor is then placed at the
        // end of the email field (sign-up) or the password field (sign-in), and the keyboard is
        // opened there.
        if (mIsUserCreateProcess != null) {
            haveAccountView.setChecked(!mIsUserCreateProcess);
            if (mIsUserCreateProcess) {
                int len = emailView.getText().toString().length();
                emailView.setSelection(len, len);
                emailView.requestFocus();
                CAUtils.showSoftKeyboard(emailView);
            }
            else {
                int len = passwordView.getText().toString().length();
                passwordView.setSelection(len, len);
                passwordView.requestFocus();
                CAUtils.showSoftKeyboard(passwordView);
            }
        }
    }

    private void doFirebaseCreateUser(String email) {
        if (mFirebaseAuth == null)
            CDisplayError.showText(getActivity(), mFirebaseError);
        else {
            showProgressDialog();
            // The password is a random UUID that is never shown to the user. Access is then set up
            // through the password reset email sent after creation.
            String password = UUID.randomUUID().toString();
            mFirebaseAuth.createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            cancelProgressDialog();
                            // On success the flag stays true, so the auth state event takes the
                            // new-account branch of onAuthStateChanged.
                            if (task.isSuccessful())
                                return;    // Firebase send "on state changed" event after successfull complete task
                            else {
                                // The email is already registered. A reset email is sent anyway,
                                // the same sign-up message is shown, and failure is reported
                                // without reopening the dialog.
                                if (task.getException() instanceof FirebaseAuthUserCollisionException) {
                                    mFirebaseAuth.sendPasswordResetEmail(mEmail);
                                    CDisplayError.showText(getContext(), getString(R.string.signup_success));
                                    mObserver.completeSignIn(false, null);
                                    return;
                                }
                                else
                                    CDisplayError.showText(getActivity(), task.getException().getLocalizedMessage());
                            }
                            // Reached only for failures other than a collision; it reopens the
                            // dialog pre-filled with the previous values.
                            signInWithEmail();
                        }
                    });
        }
    }

    /**
     * Signs in an existing account. On success it saves the email under EFirebaseAccount, and the
     * host hears the outcome through onAuthStateChanged. On failure it shows the error and reopens
     * the dialog.
     */
    private void doFirebaseSignIn(String email, String password) {
        if (mFirebaseAuth == null)
            CDisplayError.showText(getActivity(), mFirebaseError);
        else {
            showProgressDialog();
            mFirebaseAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            // Firebase send "on state changed" event after successfull complete task
                            cancelProgressDialog();
                            if (task.isSuccessful()) {
                                FirebaseUser user = task.getResult().getUser();
                                String email = user.getEmail();
                                CSettings.setPreference(getActivity(), TSettings.EFirebaseAccount, email);
                            }
                            else {
                                CDisplayError.showText(getActivity(), task.getException().getLocalizedMessage());
                                signInWithEmail();
                            }
                        }
                    });
        }
    }

    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        // Failure is reported when there is no user, or when no email flow has set
        // mIsUserCreateProcess.
        if (user == null || mIsUserCreateProcess == null)
            mObserver.completeSignIn(false, null);
            else {
                if (mIsUserCreateProcess) {
                    // For a freshly created account, the user is signed out and sent a reset email
                    // so the password can be set by mail. The host is told the user is not signed
                    // in.
                    mFirebaseAuth.signOut();
                    mFirebaseAuth.sendPasswordResetEmail(mEmail);   // only for sending message
                    CDisplayError.showText(getContext(), getString(R.string.signup_success));
                    mObserver.completeSignIn(false, null);
                } else {
                    // An existing account signed in successfully, so its email is reported to the
                    // host.
                    mObserver.completeSignIn(true, user.getEmail());
                }
            }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        CDisplayError.showText(getContext(), connectionResult.getErrorMessage());
        // After showing the connection error, the host is told sign-in failed.
        mObserver.completeSignIn(false, null);
    }

    public boolean hasFacebookLib() {
        // With the helper as shown, this always returns false.
        return mHelper.hasFacebookLib();
    }
}
