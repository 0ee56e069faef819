/*
 * Change-password screen that serves as the PasswordView for PasswordPresenter. Butterknife binds
 * the two EditTexts and the button. Text changes in either field ask the presenter to enable or
 * disable the button, and a click passes both texts to presenter.submit. The presenter is created
 * once in onCreate, attached in onStart and detached in onStop, so results that arrive while the
 * screen is stopped do not touch the UI.
 */
package com.seltatix.apps.stock.views.profile.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

public class UpdatePasswordActivity extends ToolbarActivity implements PasswordView {

    @BindView(R.id.oldPassword)
    EditText oldPassword;
    /**
     * This id comes from a different R class than the other two bindings, and the binding class
     * looks it up with the same id.
     */
    @BindView(com.olo.bostonmarket.R.id.newPassword)
    EditText newPassword;
    @BindView(R.id.updateButton)
    Button updateButton;

    private PasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        ButterKnife.bind(this);
        setupViews();
        // Created after setupViews, because setupViews disables the button directly and does not
        // need the presenter yet.
        presenter = new PasswordPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    private void setupViews() {
        showTitle(getString(R.string.changePasswordTitle));
        // One watcher serves both fields. It always reads the current text of both, so it does not
        // matter which field changed.
        PasswordTextWatcher watcher = new PasswordTextWatcher();
        oldPassword.addTextChangedListener(watcher);
        newPassword.addTextChangedListener(watcher);
        // Starts disabled because both fields begin empty; the watcher takes over from the first
        // edit.
        disableUpdateButton();
    }

    @OnClick(R.id.updateButton)
    public void updatePassword() {
        presenter.submit(oldPassword.getText().toString(), newPassword.getText().toString());
    }

    @Override
    public void hideKeyboard() {
        ActivityHelper.hideKeyboard(this);
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(this, getString(R.string.changePasswordStatus));
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void showError(Exception e) {
        AppUtils.showErrorException(this, e);
    }

    @Override
    public void closeScreen() {
        // After a successful change, leaves the screen through normal back navigation.
        onBackPressed();
    }

    @Override
    public void showOldPasswordError() {
        oldPassword.setError("Password should be at least 8 characters long.");
    }

    @Override
    public void showNewPasswordError() {
        newPassword.setError("Password should be at least 8 characters long.");
    }

    @Override
    public void enableUpdateButton() {
        // Clickable and activated are toggled together; setEnabled is never changed on this
        // button.
        updateButton.setClickable(true);
        updateButton.setActivated(true);
    }

    @Override
    public void disableUpdateButton() {
        updateButton.setClickable(false);
        updateButton.setActivated(false);
    }

    private class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit in either field and re-checks whether both fields are
            // non-empty.
            presenter.updateButtonState(oldPassword.getText().toString(), newPassword.getText().toString());
        }
    }

}
