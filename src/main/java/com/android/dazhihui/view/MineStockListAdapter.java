/*
 * Backs the editable own-stock list with three parallel lists of names, codes and keys, copied
 * from the constructor's arrays. Every move, delete or clear is mirrored into the shared
 * AppState.mineStocks, which AppUtils then saves or updates before the list redraws. The listeners
 * created in getView find a row by the key shown on screen through indexOfCode, then call moveUp,
 * moveDown or deleteAt. Every change touches all three lists at the same index, so entry i of each
 * list always describes the same row.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.AppState;
import com.android.dazhihui.util.AppUtils;
import com.norvabex.dzh.R;

import java.util.ArrayList;

final class MineStockListAdapter extends BaseAdapter {
    final StockAddMineListScreen screen;
    private LayoutInflater inflater;
    private ArrayList stockNames = new ArrayList();
    private ArrayList stockCodes = new ArrayList();
    /**
     * Holds the text shown in each row's code view, and indexOfCode searches this list, not
     * stockCodes.
     */
    private ArrayList stockKeys = new ArrayList();

    /**
     * Copies the arrays one element at a time; the names array sets the row count, so codes and
     * keys must be at least as long.
     */
    public MineStockListAdapter(StockAddMineListScreen screen, String names[], String codes[], String keys[]) {
        super();
        this.screen = screen;
        inflater = LayoutInflater.from(screen);
        for (int i = 0; i < names.length; i++) {
            stockNames.add(names[i]);
            stockCodes.add(codes[i]);
            stockKeys.add(keys[i]);
        }

    }

    /**
     * Does a linear search over stockKeys and returns -1 when no key equals the text, which
     * deleteAt then ignores.
     */
    public final int indexOfCode(String code) {
        for (int i = 0; i < stockKeys.size(); i++)
            if (((String) stockKeys.get(i)).equals(code))
                return i;

        return -1;
    }

    /**
     * Returns at once when the list is already empty; otherwise it empties all three lists and
     * AppState.mineStocks, then saves the empty shared list.
     */
    public final void clearAll() {
        if (stockCodes.size() == 0 || stockNames.size() == 0) {
            return;
        } else {
            stockCodes.removeAll(stockCodes);
            stockNames.removeAll(stockNames);
            stockKeys.removeAll(stockKeys);
            AppState.mineStocks.removeAllElements();
            AppUtils.saveMineStocks();
            notifyDataSetChanged();
            return;
        }
    }

    /**
     * Swaps the row at index with the one above it, both in AppState.mineStocks and in all three
     * local lists; index 0, the top row, is left in place.
     */
    public final void moveUp(int index) {
        if (index == 0) {
            return;
        } else {
            // For example, with mineStocks [A, B, C] and index 2, B is taken out, leaving [A, C],
            // then put back at 2, giving [A, C, B].
            String key = (String) AppState.mineStocks.elementAt(index - 1);
            AppState.mineStocks.removeElementAt(index - 1);
            AppState.mineStocks.insertElementAt(key, index);
            AppUtils.saveMineStocks();
            String temp = (String) stockCodes.get(index);
            stockCodes.set(index, stockCodes.get(index - 1));
            stockCodes.set(index - 1, temp);
            temp = (String) stockNames.get(index);
            stockNames.set(index, stockNames.get(index - 1));
            stockNames.set(index - 1, temp);
            temp = (String) stockKeys.get(index);
            stockKeys.set(index, stockKeys.get(index - 1));
            stockKeys.set(index - 1, temp);
            notifyDataSetChanged();
            return;
        }
    }

    /**
     * Mirrors moveUp by swapping the row at index with the one below it; the last row is left in
     * place.
     */
    public final void moveDown(int index) {
        if (index == stockCodes.size() - 1) {
            return;
        } else {
            // For example, with [A, B, C] and index 0, B is removed, leaving [A, C], then inserted
            // at 0, giving [B, A, C].
            String key = (String) AppState.mineStocks.elementAt(index + 1);
            AppState.mineStocks.removeElementAt(index + 1);
            AppState.mineStocks.insertElementAt(key, index);
            AppUtils.saveMineStocks();
            String temp = (String) stockCodes.get(index);
            stockCodes.set(index, stockCodes.get(index + 1));
            stockCodes.set(index + 1, temp);
            temp = (String) stockNames.get(index);
            stockNames.set(index, stockNames.get(index + 1));
            stockNames.set(index + 1, temp);
            temp = (String) stockKeys.get(index);
            stockKeys.set(index, stockKeys.get(index + 1));
            stockKeys.set(index + 1, temp);
            notifyDataSetChanged();
            return;
        }
    }

    /**
     * Ignores -1 from a failed indexOfCode lookup, an index past the end and an empty list.
     * Otherwise it removes the code from the saved own list through AppUtils and drops that index
     * from all three lists.
     */
    public final void deleteAt(int index) {
        if (index == -1 || index >= stockCodes.size() || stockCodes.size() == 0 || stockNames.size() == 0) {
            return;
        } else {
            String code = (String) stockCodes.get(index);
            AppUtils.removeStockFromMine(code);
            stockCodes.remove(index);
            stockNames.remove(index);
            stockKeys.remove(index);
            notifyDataSetChanged();
            return;
        }
    }

    /**
     * The row count comes from the names list; the other two lists have the same size because each
     * change updates all three.
     */
    public final int getCount() {
        return stockNames.size();
    }

    /**
     * Returns the position boxed as an Integer, not row data.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder stored as the view's tag when a recycled view is passed in; otherwise it
     * inflates the row layout and caches its views. Fresh listeners are attached on every bind,
     * and they read the code view's current text when clicked.
     */
    public final View getView(int index, View convertView, ViewGroup parent) {
        MineStockHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_multi_choice2, null);
            holder = new MineStockHolder(this);
            holder.codeView = (TextView) convertView.findViewById(R.id.listitem2_tv1);
            holder.nameView = (TextView) convertView.findViewById(R.id.listitem2_tv2);
            holder.upView = (ImageView) convertView.findViewById(R.id.listitem2_ImageUp);
            holder.downView = (ImageView) convertView.findViewById(R.id.listitem2_ImageDown);
            holder.deleteButton = (Button) convertView.findViewById(R.id.listitem2_btn);
            convertView.setTag(holder);
        } else {
            holder = (MineStockHolder) convertView.getTag();
        }
        // The code view shows the key, which is the value the row listeners read back and pass to
        // indexOfCode.
        holder.codeView.setText((CharSequence) stockKeys.get(index));
        holder.nameView.setText((CharSequence) stockNames.get(index));
        holder.codeView.setTextSize(AppState.listTextSize);
        holder.nameView.setTextSize(AppState.listTextSize);
        holder.deleteButton.setOnClickListener(new MineStockDeleteListener(this, holder));
        holder.upView.setOnClickListener(new MineStockMoveUpListener(this, holder));
        holder.downView.setOnClickListener(new MineStockMoveDownListener(this, holder));
        return convertView;
    }
}
