/*
 * Inflates the card_log_in layout and wires its inputs and buttons to the presenter taken from
 * module.getAboutPresenter. Email, password and code edits go to the presenter's setters, and the
 * checkbox and buttons call presenter methods. The presenter drives the form back through the
 * SongEditView2 overrides: showSortOptions switches field visibility for each FormState, and
 * showMessage and showDetails address single fields through findSubView. onDestroyView hands the
 * presenter back to the module, disposes the text subscriptions and drops every view reference.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import ru.garrimex.guitarsongs.activities.ActivityUtils
import unnamed.ActivityUtil.showToast
import unnamed.ObservableExtensionsKt.wrapWithCount

/**
 * Sign-in card driven by the presenter through SongEditView2. It holds its views only between
 * onCreateView and onDestroyView.
 */
class SignInFragment:BaseMvpFragment(),SongEditView2 {

        /**
         * Maps a presenter field id to the view that currently holds it. Because the when is an
         * expression over the enum, adding a FormField value will not compile until a branch is
         * added here. After onDestroyView every field is null, so the result is null and callers
         * ignore the request.
         */
        private fun findSubView(subView:SignInPresenter.FormField):View?{
                    return when (subView)
                    {
                                SignInPresenter.FormField.EmailText->emailField
                                SignInPresenter.FormField.PasswordText->passwordField
                                SignInPresenter.FormField.VerifyCode->verifyCodeField
                                SignInPresenter.FormField.CurrentLoginInfoLabel->currentLoginInfoLabel
                                SignInPresenter.FormField.CurrentEmailLabel->currentEmailLabel
                                SignInPresenter.FormField.InstructionsLabel->instructionsLabel
                                SignInPresenter.FormField.SendButton->sendButton
                                SignInPresenter.FormField.AcceptButton->acceptButton
                                SignInPresenter.FormField.SignInWithGoogleButton->signInWithGoogleButton
                    }
        }

        /**
         * The cast throws ClassCastException if the presenter attached to the base fragment is not
         * a SignInPresenter. onDestroyView relies on it to hand that presenter back to the module.
         */
        private fun getSignInPresenter():SignInPresenter{
            return super.presenter as SignInPresenter
        }

                /**
                 * A new bag is created on every onCreateView and disposed in onDestroyView, so
                 * each view lifetime gets its own set of text subscriptions. Calling onDestroyView
                 * before any onCreateView would throw UninitializedPropertyAccessException.
                 */
                private lateinit var disposable:DisposableBag

                private var rememberCheckBox:CheckBox? = null
                private var headerText:TextView? = null
                private var emailField:TextView? = null
                private var signUpHintText:TextView? = null
                private var passwordField:TextView? = null
                private var verifyCodeLabel:TextView? = null
                private var verifyCodeField:TextView? = null
                private var currentLoginInfoLabel:TextView? = null
                private var currentEmailLabel:TextView? = null
                private var instructionsLabel:TextView? = null
                private var sendButton:Button? = null
                private var acceptButton:Button? = null
                private var signInWithGoogleButton:Button? = null
                private var separator:View? = null

                /**
                 * Each state sets the visibility of every view held here except acceptButton,
                 * which keeps whatever the layout gives it. For example,
                 * ReadyToSignInWithVerifyCode shows the header, email, code label, code field and
                 * send button, and hides password, checkbox, hint, Google button and separator.
                 * The safe calls make the whole method do nothing while no view exists.
                 */
                override fun showSortOptions(state: SignInPresenter.FormState) {
                                when(state){
                                            SignInPresenter.FormState.ReadyToSignIn->{
                                                        headerText?.visibility = View.VISIBLE
                                                        emailField?.visibility = View.VISIBLE
                                                        rememberCheckBox?.visibility = View.VISIBLE
                                                        signUpHintText?.visibility = View.VISIBLE
                                                        passwordField?.visibility = View.VISIBLE

                                                        verifyCodeLabel?.visibility = View.GONE
                                                        verifyCodeField?.visibility = View.GONE
                                                        sendButton?.visibility = View.GONE


                                                        instructionsLabel?.visibility = View.GONE
                                                        currentLoginInfoLabel?.visibility = View.GONE
                                                        currentEmailLabel?.visibility = View.GONE

                                                        signInWithGoogleButton?.visibility = View.VISIBLE
                                                        separator?.visibility = View.VISIBLE
                                            }
                                            // In this state the checkbox, hint, password field,
                                            // Google button and separator are all GONE, so the
                                            // only input actions left are the code field and the
                                            // send button.
                                            SignInPresenter.FormState.ReadyToSignInWithVerifyCode->{
                                                        headerText?.visibility = View.VISIBLE
                                                        emailField?.visibility = View.VISIBLE
                                                        rememberCheckBox?.visibility = View.GONE
                                                        signUpHintText?.visibility = View.GONE
                                                        passwordField?.visibility = View.GONE

                                                        verifyCodeLabel?.visibility = View.VISIBLE
                                                        verifyCodeField?.visibility = View.VISIBLE
                                                        sendButton?.visibility = View.VISIBLE

                                                        instructionsLabel?.visibility = View.GONE
                                                        currentLoginInfoLabel?.visibility = View.GONE
                                                        currentEmailLabel?.visibility = View.GONE

                                                        signInWithGoogleButton?.visibility = View.GONE
                                                        separator?.visibility = View.GONE
                                            }
                                            SignInPresenter.FormState.ReadyToSignUp->{

                                                        headerText?.visibility = View.VISIBLE
                                                        emailField?.visibility = View.VISIBLE
                                                        rememberCheckBox?.visibility = View.VISIBLE
                                                        signUpHintText?.visibility = View.GONE
                                                        passwordField?.visibility = View.GONE

                                                        verifyCodeLabel?.visibility = View.GONE
                                                        verifyCodeField?.visibility = View.GONE
                                                        sendButton?.visibility = View.GONE

                                                        instructionsLabel?.visibility = View.VISIBLE
                                                        currentLoginInfoLabel?.visibility = View.GONE
                                                        currentEmailLabel?.visibility = View.GONE

                                                        signInWithGoogleButton?.visibility = View.VISIBLE
                                                        separator?.visibility = View.VISIBLE
                                            }

                                            // This is the only state that hides the header and
                                            // email field. It shows just the current login labels.
                                            SignInPresenter.FormState.ReadyToSignOut->{

                                                        headerText?.visibility = View.GONE
                                                        emailField?.visibility = View.GONE
                                                        rememberCheckBox?.visibility = View.GONE
                                                        signUpHintText?.visibility = View.GONE
                                                        passwordField?.visibility = View.GONE

                                                        verifyCodeLabel?.visibility = View.GONE
                                                        verifyCodeField?.visibility = View.GONE
                                                        sendButton?.visibility = View.GONE

                                                        instructionsLabel?.visibility = View.GONE
                                                        currentLoginInfoLabel?.visibility = View.VISIBLE
                                                        currentEmailLabel?.visibility = View.VISIBLE

                                                        signInWithGoogleButton?.visibility = View.GONE
                                                        separator?.visibility = View.GONE
                                            }
                                }

                }

                /**
                 * Any exception thrown inside the try, including the one from activity!! when the
                 * fragment is detached, is logged under the tag "SIF" and shown as a toast instead
                 * of propagating.
                 */
                override fun refreshList() {
                            try {
                                GoogleSignInHelper.checker.checkAvailability(activity!!,true)
                            }
                            catch (e: Exception) {
                                AnalyticsLoggingKt.logException(analytics, "SIF", e)

                                showToast(this, e.localizedMessage)
                            }
                }

                override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
                {
                        // The presenter is fetched before the layout is inflated so that the
                        // listeners created below can capture it.
                        val presenter = module.getAboutPresenter()

                        disposable = DisposableBag()
                        return inflater.inflate(R.layout.card_log_in, container, false).apply {
                                    // The !! calls mean the layout must contain every one of these
                                    // ids, or inflation ends in a NullPointerException. Checking
                                    // the box switches the presenter into sign-up mode and
                                    // unchecking switches it back.
                                    rememberCheckBox = findViewById<CheckBox>(R.id.rememberCheckBox)!!.apply {
                                        setOnCheckedChangeListener { _, isChecked ->
                                                    presenter.setSignUpMode(isChecked)
                                        }
                                    }
                                    headerText = findViewById(R.id.headerText)
                                    // Text changes reach presenter.email only after passing
                                    // through wrapWithCount(200). The password and code fields
                                    // below work the same way.
                                    emailField = findViewById<TextView>(R.id.emailInputView)!!.apply { disposable.add(wrapWithCount(TextChangesSource(this), 200).subscribeSuccess {
                                                presenter.setEmail(it)
                                    })
                                    }
                                    signUpHintText = findViewById(R.id.signUpHintText)
                                    passwordField = findViewById<TextView>(R.id.passwordInputView)!!.apply { disposable.add(wrapWithCount(TextChangesSource(this), 200).subscribeSuccess {
                                                presenter.setPassword(it)
                                    })
                                    }
                                    verifyCodeLabel = findViewById(R.id.verifyCodeLabel)
                                    verifyCodeField = findViewById<TextView>(R.id.verifyCodeInputView)!!.apply { disposable.add(wrapWithCount(TextChangesSource(this), 200).subscribeSuccess {
                                                presenter.setVerifyCode(it)
                                    })
                                    }
                                    currentEmailLabel = findViewById(R.id.currentEmailValueLabel)
                                    currentLoginInfoLabel = findViewById(R.id.currentLoginInfoLabel)
                                    instructionsLabel = findViewById(R.id.instructionsLabel)
                                    // The send button only calls presenter.resetPassword.
                                    // showSortOptions shows it only in
                                    // ReadyToSignInWithVerifyCode.
                                    sendButton = findViewById<Button>(R.id.sendButton)!!.apply {
                                        setOnClickListener {
                                                    presenter.resetPassword()
                                        }
                                    }
                                    acceptButton = findViewById<Button>(R.id.acceptButton)!!.apply {
                                        setOnClickListener {
                                                presenter.onAcceptClicked()
                                                        }
                                    }
                                    signInWithGoogleButton = findViewById<Button>(R.id.close_button)!!.apply {
                                        setOnClickListener {
                                                    presenter.onCloseClicked()
                                        }
                                    }
                                    separator = findViewById(R.id.separator)
                                    // Insets handling is attached to the inner views_layout group
                                    // and not to the root view that is returned.
                                    findViewById<ViewGroup>(R.id.views_layout)!!.let { ActivityUtils.attachInsetsState(this@SignInFragment, it) }

                                    // attachPresenter runs only after every view field is
                                    // assigned, so presenter callbacks arriving from here on find
                                    // real views.
                                    attachPresenter(presenter)
                        }
        }

        override fun onDestroyView() {
                    // The presenter is returned to the module before the views are cleared, and
                    // isRemoving tells the module whether the fragment is leaving for good or only
                    // losing its view.
                    module.removeAboutPresenter(getSignInPresenter(),isRemoving)

                    // Disposing first stops the text subscriptions before the fields they observe
                    // are released.
                    disposable.dispose()
                    rememberCheckBox = null
                    headerText = null
                    emailField = null
                    signUpHintText = null
                    passwordField = null
                    verifyCodeLabel = null
                    verifyCodeField = null
                    currentEmailLabel = null
                    currentLoginInfoLabel = null

                    instructionsLabel = null
                    sendButton = null
                    acceptButton = null
                    signInWithGoogleButton = null
                    separator = null

                    // super runs last, after this class has finished its own cleanup.
                    super.onDestroyView()
        }

        /**
         * Only views that are TextViews receive the text. Button extends TextView, so SendButton,
         * AcceptButton and SignInWithGoogleButton get their labels replaced, and anything else is
         * silently ignored.
         */
        override fun showMessage(subView: SignInPresenter.FormField, text: String) {
                    findSubView(subView)?.let{
                                when(it){
                                            is TextView->it.text = text
                                }
                    }
        }
        /**
         * Fields that are not EditText, such as the labels and buttons, are skipped. For example,
         * "abc" gives length 3, and setSelection(3, 3) puts a collapsed cursor after the last
         * character before focus is requested.
         */
        override fun showDetails(subView: SignInPresenter.FormField) {
                    // Put the cursor at the end of the field and focus it
                    (findSubView(subView) as? EditText)?.apply {
                                val length = this.text.toString().length
                                this.setSelection(length, length)
                                this.requestFocus()
                    }
        }
        override fun setLoading(loading: Boolean) {
            rememberCheckBox?.isChecked = loading
        }
}
