/*
 * Shows the stocks passed in the "codes" and "names" extras in a list backed by
 * MineStockListAdapter. The list also gets a display form of each code from AppUtils.formatCode.
 * The add button goes to StockAddMenuClickListener. onCreateDialog builds either a clear-all
 * confirmation or an empty-list notice. Pressing back reloads the screen beneath this one in
 * AppState.windowStack, which must be a StockMineListScreen, then removes this screen from the
 * stack and finishes it.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.util.AppUtils;
import com.norvabex.dzh.R;

public class StockAddMineListScreen extends WindowsManager {

	private ListView listView;
	MineStockListAdapter adapter;
	private String[] codes = null;
	private String[] names = null;
	private Button addButton;
	/**
	 * Overwritten on each onCreateDialog call with the title of the dialog being built.
	 */
	private String dialogTitle = "";
	
	@Override
	public final void init() {
		screenId = 1101;
		Bundle bundle = getIntent().getExtras();
		codes = bundle.getStringArray("codes");
		names = bundle.getStringArray("names");
		AppUtils.log("codes length = " + (codes == null ? 0 : codes.length));
		// formatCodes is sized to match codes. A null array, an empty one or a null first code
		// resets all three arrays to empty, so any names are dropped too.
		String[] formatCodes = new String[codes == null ? 0 : codes.length];
		if (codes == null || codes.length == 0 || codes[0] == null) {
			codes = new String[0];
			names = new String[0];
			formatCodes = new String[0];
		} else {
			for (int i = 0; i < formatCodes.length; i++) {
				// A null code after the first becomes an empty display string instead of being
				// formatted.
				if(codes[i]!=null){
					formatCodes[i] = AppUtils.formatCode(codes[i]);
				}else{
					formatCodes[i] = "";
				}
			}
		}

		setContentView(R.layout.stockaddmine_layout);
		listView = (ListView) findViewById(R.id.stockaddmine_listview);
		// The adapter takes names, codes and formatted codes as parallel arrays sharing one index.
		adapter = new MineStockListAdapter(this, names,codes, formatCodes);
		listView.setAdapter(adapter);

		addButton = (Button) findViewById(R.id.addmine_button);
		addButton.setOnClickListener(new StockAddMenuClickListener(this));
	}

	@Override
	public final void handleResponse(ResponsePacket response) {
	}

	@Override
	public final void pauseScreen() {
	}

	@Override
	public final void resumeScreen() {
	}

	@Override
	public final void clearScreen() {
	}

	@Override
	public final void initMenu(Menu menu) {
	}

	@Override
	public final void handleCommand(int id) {
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog = null;
		// Id 0 asks to confirm clearing every stock, with confirm and cancel listeners; any other
		// id shows the empty-list notice with a single confirm button.
		if(id==0){
			dialogTitle = "是否删除全部自选股？";
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle(dialogTitle)

					.setPositiveButton(R.string.confirm,
							new StockAddClearConfirmListener(this))

					.setNegativeButton(R.string.cancel,
							new StockAddDialogCancelListener(this))

					.create();
		}else{
			dialogTitle = "我的自选中已经无自选股！";
			dialog = new AlertDialog.Builder(this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle(dialogTitle)

			.setPositiveButton(R.string.confirm,
					new StockAddDialogDismissListener(this))

			.create();
		}
		
		return dialog;
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// the screen below this one is the stock list that opened it
			((StockMineListScreen) AppState.windowStack.get(AppState.windowStack.size() - 2)).reloadList();
			// Removing this screen only after the reload keeps the size - 2 lookup on the screen
			// below; the stack needs at least two entries.
			AppState.windowStack.remove(this);
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// The search key opens the stock search screen.
			this.startScreen(SearchStockScreen.class);
		}
		// Every key returns false, including the handled ones, so the event is never marked as
		// consumed.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
