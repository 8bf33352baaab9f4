/*
 * Each instance carries a fixed option number, set when it is built, which chooses what a dialog
 * click does. The choices are: open a follow-up dialog, save one of three settings from the menu's
 * selectedIndex, refresh the menu, save the message-box flags, or save three spinner times. Each
 * value is written to AppState and then to settingsDb, and the database is closed after every
 * write.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppState;

/**
 * 选项监听器
 */
final class MainMenuOptionListener implements DialogInterface.OnClickListener {
	final MainMenuScreen mainMenu;
	private final int option;

	MainMenuOptionListener(MainMenuScreen mainMenu, int option) {
		this.mainMenu = mainMenu;
		this.option = option;
	}

	public final void onClick(DialogInterface arg0, int arg1) {
		// An option outside 0..6 does nothing.
		switch (this.option) {
		case 0:
			if (this.mainMenu.selectedIndex != -1) {
				// The dialog id is one more than the selection, so selectedIndex 2 opens dialog 3.
				this.mainMenu.showDialog(this.mainMenu.selectedIndex + 1);
			}
			break;
		case 1:
			if (this.mainMenu.selectedIndex != -1) {
				// The stored value is one less than the selection; for example, selectedIndex 2
				// saves INFO_AUTO_SHOW = 1. Cases 2 and 3 apply the same shift.
				AppState.infoAutoShow = (this.mainMenu.selectedIndex - 1);
				this.mainMenu.settingsDb.saveInt(
						"INFO_AUTO_SHOW",
						AppState.infoAutoShow);
				this.mainMenu.settingsDb.close();
			}
			break;
		case 2:
			if (this.mainMenu.selectedIndex != -1) {
				AppState.tableF10 = (this.mainMenu.selectedIndex - 1);
				this.mainMenu.settingsDb.saveInt("TABLE_F10",
						AppState.tableF10);
				this.mainMenu.settingsDb.close();
			}
			break;
		case 3:
			if (this.mainMenu.selectedIndex != -1) {
				AppState.firstView = (this.mainMenu.selectedIndex - 1);
				this.mainMenu.settingsDb.saveInt("FIRST_VIEW",
						AppState.firstView);
				this.mainMenu.settingsDb.close();
			}
			break;
		case 4:
			this.mainMenu.refreshMenu();
			break;
		case 5:
			// Assigns a reference to the same array, so AppState.messageBoxChoice later reflects
			// any further check-box changes to menuFlags.
			AppState.messageBoxChoice = this.mainMenu.menuFlags;
			this.mainMenu.settingsDb.saveBytes(
					"MESSAGEBOX_CHOICE",
					AppState.messageBoxChoice);
			this.mainMenu.settingsDb.close();
			break;
		case 6:
			// Each spinner's position is turned into a stored value by spinnerValue. Positions are
			// read from timeSpinners, where index 0 is the rank time, 1 the minute time and 2 the
			// K-line time.
			AppState.timeRank = this.mainMenu
					.spinnerValue(this.mainMenu.timeSpinners[0]
							.getSelectedItemPosition());
			AppState.timeMinute = this.mainMenu
					.spinnerValue(this.mainMenu.timeSpinners[1]
							.getSelectedItemPosition());
			AppState.timeKline = this.mainMenu
					.spinnerValue(this.mainMenu.timeSpinners[2]
							.getSelectedItemPosition());
			this.mainMenu.settingsDb.saveInt("TIME_RANK",
					AppState.timeRank);
			this.mainMenu.settingsDb.close();
			this.mainMenu.settingsDb.saveInt("TIME_MINUTE",
					AppState.timeMinute);
			this.mainMenu.settingsDb.close();
			this.mainMenu.settingsDb.saveInt("TIME_KLINE",
					AppState.timeKline);
			this.mainMenu.settingsDb.close();
		}
	}
}
