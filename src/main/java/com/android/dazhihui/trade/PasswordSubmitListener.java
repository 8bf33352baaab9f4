/*
 * Checks the three fields in a fixed order and passes the first failing code to
 * AuthenticationPass.showValidationError. Code 6 means every check passed, and only then is the
 * change submitted.
 */
package com.android.dazhihui.trade;

import android.view.View;

/** 修改认证口令的确定键: 先查填写, 错误号见 AuthenticationPass.showValidationError, 6 为提交. */
final class PasswordSubmitListener implements View.OnClickListener {
	final AuthenticationPass pass;

	PasswordSubmitListener(AuthenticationPass pass) {
		this.pass = pass;
	}

	@Override
	public final void onClick(View view) {
		String oldText = pass.oldPassword.getText().toString();
		String newText = pass.newPassword.getText().toString();
		String confirmText = pass.confirmPassword.getText().toString();
		int error = 6;
		if (oldText.length() == 0) {
			error = 0;
		} else if (newText.length() == 0) {
			error = 1;
		} else if (confirmText.length() == 0) {
			error = 2;
		} else if (newText.length() < 6 || newText.length() > 10) {
			error = 3;
		} else if (!confirmText.equals(newText)) {
			error = 5;
		}
		pass.showValidationError(error);
		if (error == 6) {
			pass.submitPasswordChange();
		}
	}
}
