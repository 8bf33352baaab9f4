/*
 * Lets the user edit their reserved-information text, sends it to the trade server, and closes in
 * a way that depends on Security.verifyState. submit reads the field and sends request 13036
 * tagged 0. handleResponse parses the reply and shows a dialog with the server's message. The
 * dialog listeners and the back button receive this screen. When verifyState is 1, closing without
 * success clears TradeHelper and the session. When it is 0, closing without success returns result
 * 257 instead.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.codec.TradeSessionManager;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

public class EarmarkedEitor extends WindowsManager {
	/**
	 * Set by submit and copied into Security.earmarkedContent only when the server reports
	 * success, so it always holds the text that was last sent.
	 */
	String inputText;
	private Button backButton;
	private Button confirmButton;
	EditText earmarkEdit;
	private CustomTitle titleBar;

	/**
	 * With verifyState 1, the trade data, the session and the helper are cleared before finishing.
	 * Any other state returns result 257 instead.
	 */
	static void goBack(EarmarkedEitor editor) {
		if (Security.verifyState == 1) {
			TradeHelper.setTradeData(null);
			TradeSessionManager.getInstance().clear();
			TradeHelper.clear();
			editor.finish();
		} else {
			editor.setResult(257);
			editor.finish();
		}
	}

	/**
	 * The typed text goes into field 9007 of request 13036. The request tag 0 passed here is the
	 * only tag that handleResponse answers with a dialog.
	 */
	static void submit(EarmarkedEitor editor) {
		editor.inputText = editor.earmarkEdit.getText().toString();
		ResultTable request = TradeHelper.buildParams("13036").put("9007", editor.inputText);
		PacketFrame[] frames = { new PacketFrame(request.toBytes()) };
		editor.sendRequest(new RequestPacket(frames, 21000, editor.screenId), 0);
	}

	/**
	 * State 1 opens TradeMenu and state 0 returns result 256. Any other state leaves the screen
	 * open, but it still marks the user verified and resets the state to 0.
	 */
	static void finishWithSuccess(EarmarkedEitor editor) {
		if (Security.verifyState == 1) {
			editor.startScreen(TradeMenu.class);
			editor.finish();
		} else if (Security.verifyState == 0) {
			editor.setResult(256);
			editor.finish();
		}
		// These run after the branch, so the branch above sees verifyState as it was before this
		// reset.
		Security.isVerified = true;
		Security.verifyState = 0;
	}

	/**
	 * Unlike goBack, this does nothing when verifyState is neither 0 nor 1.
	 */
	static void finishWithFailure(EarmarkedEitor editor) {
		if (Security.verifyState == 1) {
			TradeHelper.setTradeData(null);
			TradeSessionManager.getInstance().clear();
			TradeHelper.clear();
			editor.finish();
		} else if (Security.verifyState == 0) {
			editor.setResult(257);
			editor.finish();
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.trade_earmarked_eitor);
		this.titleBar = ((CustomTitle) findViewById(R.id.mainmenu_upbar));
		this.titleBar.setTitleText("预留信息编辑");
		this.backButton = ((Button) findViewById(R.id.back));
		this.confirmButton = ((Button) findViewById(R.id.certian));
		this.earmarkEdit = ((EditText) findViewById(R.id.earma_et));

		this.backButton.setOnClickListener(new EarmarkBackListener(this));

		this.confirmButton.setOnClickListener(new EarmarkConfirmListener(this));
	}
	@Override
	public final void onOrientationChanged(int orientation) {
	}
	@Override
	public final void initMenu(Menu menu) {
	}
	@Override
	public final void handleResponse(ResponsePacket response) {
		PacketFrame[] frames = response.getItems();
		int reqCode = response.getTag();
		// Responses tagged -1369 are dropped before any frame is read.
		if (reqCode == -1369) {
			return;
		}
		// Only the first frame is parsed, so a response with no frames would fail here.
		ResultTable result = ResultTable.parse(frames[0].getData());
		if (response.getTag() == 0) {
			if (!result.isSuccess()) {
				String message = result.getMessage();
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage(message)
						.setPositiveButton("确定", new EarmarkErrorOkListener(this))
						.setOnCancelListener(new EarmarkErrorCancelListener(this)).show();
			} else {
				// The local copy is updated only after the server accepts the change.
				Security.earmarkedContent = this.inputText;
				// On success, the dialog shows field 1208 of the reply rather than the general
				// message.
				String message = result.getString("1208");
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage(message)
						.setPositiveButton("确定", new EarmarkSuccessOkListener(this))
						.setOnCancelListener(new EarmarkSuccessCancelListener(this)).show();
			}
		}
	}
	@Override
	public final void refresh() {
	}
	@Override
	public final void onNetworkError() {
	}
	@Override
	public final void onTimer() {
	}
}
