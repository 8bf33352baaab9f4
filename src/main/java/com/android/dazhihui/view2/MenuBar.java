/*
 * Draws a row of menu icons with labels and turns a press into navigation between the minute,
 * K-line and stock-search screens. The list of icon ids for the bar comes from the
 * AppState.menuLayouts entry picked by type, and variant can swap the icon or the view for some
 * items. onPress works out selectedItem from x, and onDraw highlights it while active is set.
 * menuPressed is set by onPress and cleared by onRelease, so onDrag starts at most one press per
 * gesture.
 */
package com.android.dazhihui.view2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.dazhihui.AppState;
import com.android.dazhihui.HitRect;
import com.android.dazhihui.util.AppUtils;
import com.android.dazhihui.util.DrawUtil;
import com.android.dazhihui.util.DrawUtils;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;

public final class MenuBar extends BaseView {
	private HitRect rect;
	/**
	 * Labels are picked by icon id minus 11, so icon 11 uses the first label and icon 17 uses the
	 * last.
	 */
	private String[] labels = { "\u5206\u65f6", "F10\u4fe1\u606f", "K\u7ebf", "\u8d44\u8baf", "\u67e5\u8be2",
			"\u4ef7\u91cf", "\u5206\u6790" };
	int selectedItem;
	int contentY;
	int itemHeight;
	int itemWidth;

	private int iconHeight;
	private Paint textPaint;
	public boolean active;

	int textY;
	int iconOffset;

	private boolean menuPressed;

	public boolean pressed;
	int type;
	int variant;
	int pageIndex;
	private String stockCode;

	public MenuBar(Context context, int menuType, int screenType) {
		super(context);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.stockCode = "SH000300";
		this.type = menuType;
		this.pageIndex = screenType;

		// Set dimensions from AppState
		int panelWidth = AppState.menuBarBitmap.getWidth();
		// One pixel taller than the bar bitmap. A press in that bottom row sets menuPressed but
		// falls outside rect, so it selects nothing.
		int panelHeight = AppState.menuBarBitmap.getHeight() + 1;

		// Set up text paint
		textPaint.setTextSize(DrawUtil.textSize);
		textPaint.setColor(Color.WHITE);

		// Create hit rectangle
		this.setBounds(new HitRect(0, 0, panelWidth, panelHeight));

		// Calculate menu dimensions
		rect = new HitRect(left, top,
				width, AppState.menuBarBitmap.getHeight());

		// Set positions based on menu rect
		contentY = top + rect.height;
		// Equal slots across the width. For example, 480 / 5 items = 96 px each, and any remainder
		// is left unused at the right.
		itemWidth = width / ((int[]) AppState.menuLayouts.elementAt(this.type)).length;
		itemHeight = rect.height;

		// Calculate icon offset for centering
		int menuId = ((int[]) AppState.menuLayouts.elementAt(this.type))[0];
		// Shift binds looser than minus, so this is (itemWidth - iconWidth) / 2. For example, (96
		// - 40) >> 1 = 28. The first item's icon width is used for every slot.
		iconOffset = itemWidth - AppState.menuIcons[menuId].getWidth() >> 1;

		selectedItem = 0;
		active = false;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Draw menu background bar
		DrawUtils.drawBitmap(AppState.menuBarBitmap, left, top, canvas);

		// Get number of menu items
		int itemCount = ((int[]) AppState.menuLayouts.elementAt(this.type)).length;

		// Calculate icon center position
		iconHeight = AppState.menuIcons[((int[]) AppState.menuLayouts
				.elementAt(this.type))[0]].getHeight();
		// Evaluates as (itemHeight - (iconHeight + 2 + textSize)) >> 1, which centres the icon, a
		// 2 px gap and the text vertically. For example, (60 - 48) >> 1 = 6.
		textY = itemHeight - (iconHeight + 2 + DrawUtil.textSize) >> 1;

		// Draw highlight for selected item
		if (active) {
			// The clip keeps the highlight bitmap inside the selected slot.
			canvas.save();
			int itemOffset = left + selectedItem * itemWidth;
			DrawUtils.clipRect(itemOffset, top, itemWidth, itemHeight, canvas);
			DrawUtils.drawBitmap(AppState.menuHighlightBitmap, left + selectedItem * itemWidth, top, canvas);
			canvas.restore();
		}

		// Draw menu items
		for (int i = 0; i < itemCount; ++i) {
			int iconId = ((int[]) AppState.menuLayouts.elementAt(this.type))[i];

			// Special case: use icon 17 for the third item in type 0 or 1
			if ((this.type == 0 || this.type == 1) && this.variant == 0 && i == 2) {
				// With the default variant, the third item of types 0 and 1 shows icon 17 (and so
				// the last label) instead of its layout entry.
				iconId = 17;
			}

			int iconX = left + iconOffset + i * itemWidth;
			int iconY = top + textY;

			DrawUtils.drawBitmap(AppState.menuIcons[iconId],
					iconX, iconY, canvas);

			// Draw label text
			DrawUtils.drawTextOrDash(labels[iconId - 11], iconX - iconOffset + (itemWidth >> 1),
					iconY + iconHeight + 2, Paint.Align.CENTER, canvas, textPaint);
		}
	}

	@Override
	public final void onShow() {
		// No action needed
	}

	@Override
	public final void onTick(int tick) {
		// No periodic updates needed
	}

	@Override
	public final void onPress(int x, int y) {
		// Check if within menu bounds
		if (!bounds.contains(x, y)) {
			return;
		}
		AppUtils.log("menu press");
		menuPressed = true;

		// Check if within menu item area
		if (!rect.contains(x, y)) {
			return;
		}
		pressed = true;
		active = true;

		// Calculate selected item
		int selectedIndex = x / itemWidth;
		int maxIndex = ((int[]) AppState.menuLayouts.elementAt(type)).length;
		selectedIndex = selectedIndex >= maxIndex ? maxIndex - 1 : selectedIndex;
		selectedItem = selectedIndex;

		// Handle menu item selection
		if (!pressed) {
			return;
		}

		MinuteScreen minuteScreen;

		// The casts below require the host to be a MinuteScreen for types 0 and 3 and a
		// KlineScreen for types 1 and 4.
		switch (selectedItem) {
		case 0:
			// Item 0: return to the minute view
			if (this.type == 4 || this.type == 1) {
				// When a MinuteScreen can be found it is reused and the K-line screen is closed.
				// Otherwise a new one is started and the current screen finished.
				minuteScreen = KlineScreen.getMinuteScreen();
				if (minuteScreen == null) {
					windowsManager.startScreen(MinuteScreen.class);
					windowsManager.finish();
				} else {
					minuteScreen.setMenuIndex(0);
					minuteScreen.refresh();
					((KlineScreen) windowsManager).closeScreen();
				}
			} else if (this.type == 0 || this.type == 3) {
				if (((MinuteScreen) windowsManager).getViewType() != 0) {
					((MinuteScreen) windowsManager).setViewType(0);
				}

				((MinuteScreen) windowsManager).setExpanded(false);
			}
			break;

		case 1:
			// Item 1: show details on the minute screen, switch page on the K-line screen
			if (this.type == 0 || this.type == 3) {
				if (windowsManager.screenMode == 0) {
					((MinuteScreen) windowsManager).setExpanded(false);
					((MinuteScreen) windowsManager).setViewType(0);
				}

				((MinuteScreen) windowsManager).showDetails();
			} else if (this.type == 1) {
				((KlineScreen) windowsManager).showPage(5);
			}
			break;

		case 2:
			// Item 2
			if (type == 0) {
				if (variant == 0) {
					((MinuteScreen) windowsManager).setExpanded(false);
					if (((MinuteScreen) windowsManager).getViewType() != 1) {
						((MinuteScreen) windowsManager).setViewType(1);
					}
				} else {
					((MinuteScreen) windowsManager).setExpanded(false);
					if (((MinuteScreen) windowsManager).getViewType() != 5) {
						((MinuteScreen) windowsManager).setViewType(5);
					}
				}
			} else if (type == 1) {
				minuteScreen = KlineScreen.getMinuteScreen();
				if (minuteScreen == null) {
					windowsManager.startScreen(MinuteScreen.class);
					windowsManager.finish();
				} else {
					if (variant == 0) {
						minuteScreen.setExpanded(false);
						minuteScreen.setViewType(1);
					} else {
						minuteScreen.setExpanded(false);
						minuteScreen.setViewType(5);
					}

					minuteScreen.setMenuIndex(2);
					((KlineScreen) windowsManager).closeScreen();
				}
			} else if (type == 3) {
				((MinuteScreen) windowsManager).setViewType(1);
			} else if (type == 4) {
				minuteScreen = KlineScreen.getMinuteScreen();
				if (minuteScreen == null) {
					windowsManager.startScreen(MinuteScreen.class);
					windowsManager.finish();
				} else {
					minuteScreen.setExpanded(false);
					minuteScreen.setViewType(1);
					minuteScreen.setMenuIndex(2);
					((KlineScreen) windowsManager).closeScreen();
				}
			}
			break;

		case 3:
			// Item 3
			if (this.type == 0) {
				((MinuteScreen) windowsManager).setExpanded(false);
				if (variant == 0) {
					if (((MinuteScreen) windowsManager).getViewType() != 3) {
						((MinuteScreen) windowsManager).setViewType(3);
					}
				} else if (((MinuteScreen) windowsManager).getViewType() != 4) {
					((MinuteScreen) windowsManager).setViewType(4);
				}
			} else if (this.type == 1 || this.type == 4) {
				// Pressing again while the K-line chart is in another mode returns it to mode 0
				// and drops the highlight. From mode 0 it leaves for the minute screen's view 4.
				if (((KlineScreen) windowsManager).getChartMode() != 0) {
					active = false;
					((KlineScreen) windowsManager).setChartMode(0);
				} else {
					((KlineScreen) windowsManager).closeScreen();
					minuteScreen = KlineScreen.getMinuteScreen();
					if (minuteScreen == null) {
						windowsManager.startScreen(MinuteScreen.class);
					} else {
						minuteScreen.setMenuIndex(3);
						minuteScreen.setViewType(4);
					}
				}
			} else if (this.type == 3) {
				((MinuteScreen) windowsManager).setViewType(3);
			}
			break;

		case 4:
			// Item 4: Search stock
			windowsManager.startScreen(SearchStockScreen.class);
			if (windowsManager instanceof MinuteScreen) {
				windowsManager.finish();
			}

			if (windowsManager instanceof KlineScreen) {
				// Before finishing, a K-line host records result code 2000.
				KlineScreen.setResultCode(2000);
				windowsManager.finish();
			}
		default:
			break;
		}
	}

	public final void activate() {
		this.active = true;
	}

	public final void setType(int menuType) {
		this.type = menuType;
	}

	@Override
	public final void onRelease(int x, int y) {
		// Types 5 and 6 drop the highlight after items 1, 2 or 5, and type 2 after item 5. Other
		// types keep it until something else clears it.
		if (active) {
			if (type == 0) {
				// Type 0: No auto-deactivation
			} else if (type == 6 || type == 5) {
				if (selectedItem == 1 || selectedItem == 2 || selectedItem == 5) {
					active = false;
				}
			} else if (type == 2 && selectedItem == 5) {
				active = false;
			}
		}

		AppUtils.log("menu release");
		menuPressed = false;
	}

	public final int getType() {
		return type;
	}

	public final void setSelectedItem(int itemIndex) {
		this.selectedItem = itemIndex;
	}

	@Override
	public final void onMove(int x, int y) {
		// No movement handling needed
	}

	public final void setVariant(int variant) {
		this.variant = variant;
	}

	@Override
	public final void onDrag(int x, int y) {
		// Dragging onto the bar after a release acts as a new press. Further drag events are
		// ignored until the next release.
		if (!menuPressed) {
			onPress(x, y);
		}
	}

	public final void setPageIndex(int index) {
		this.pageIndex = index;
	}
}
