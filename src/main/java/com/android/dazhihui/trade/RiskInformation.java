/*
 * Shows a risk-information query screen whose titles and values live in static arrays. setColumns
 * fills those arrays, but only for a code equal to the screen's query code. loadData sends the
 * query. handleResult copies four fields from the first result row into static fields of FundMenu,
 * where other screens such as TradeLoginInfo read them. appendCode rewrites field "1325" of an
 * outgoing table so that it also carries this screen's query code.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.f.AbstractQuirys;

public class RiskInformation extends AbstractQuirys {
    public static String[] titles = null;
    public static String[] values = null;

    /**
     * Returns the decimal text "12283". setColumns compares codes against this value and
     * appendCode appends it.
     */
    private static String getQueryCode() {
        String code = "";
        try {
            return String.valueOf(12283);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Starts this screen through the given WindowsManager, with mark id 12282 and the caller's
     * name in the bundle.
     */
    public static void open(WindowsManager windowsManager, final String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("mark_id", 12282);
        bundle.putString("mark_name", name);
        windowsManager.startScreen(RiskInformation.class, bundle);
    }

    @Override
    protected final void onSelected(Object obj) {
    }

    /**
     * Calls with any other code are ignored and leave the previous arrays in place. A null code
     * throws NullPointerException from equals.
     */
    public static void setColumns(String code, String[] titles, String[] values) {
        if (code.equals(getQueryCode())) {
            RiskInformation.titles = titles;
            RiskInformation.values = values;
        }
    }

    // Increments the count in field 1325 and appends the query code.
    public static ResultTable appendCode(ResultTable rt) {
        // Example: "3,a,b" gives commaIndex 1, countStr "3" and rest "a,b", so the new value is
        // "4,a,b,12283". The field must contain a comma after a numeric prefix, or substring or
        // Integer.valueOf throws.
        String oldCount = rt.getTradeField("1325");
        int commaIndex = oldCount.indexOf(",");
        String countStr = oldCount.substring(0, commaIndex);
        String rest = oldCount.substring(commaIndex + 1, oldCount.length());
        StringBuilder newCount = new StringBuilder();
        newCount.append(Integer.valueOf(countStr).intValue() + 1);
        newCount.append(",");
        newCount.append(rest);
        newCount.append(",");
        newCount.append(getQueryCode());
        // The table is changed in place, and the same instance is returned.
        rt.putTradeField("1325", newCount.toString());
        return rt;
    }

    @Override
    protected final void loadData() {
        sendQuery();
    }

    @Override
    protected final void handleResponse(String type, ResultTable rt) {
    }

    @Override
    public final String[] getTitles(int index) {
        // The index is ignored, and the result stays null until setColumns accepts a code.
        return titles;
    }

    @Override
    public final String[] getValues(int index) {
        return values;
    }

    @Override
    protected final String getHeaderText() {
        return null;
    }

    @Override
    protected final String getFooterText() {
        return null;
    }

    @Override
    protected final void handleResult(ResultTable rt) {
        // The superclass handles the table first; after that, row 0 supplies the shared risk
        // values.
        super.handleResult(rt);
        FundMenu.riskValue1336 = rt.getRowField(0, "1336");
        FundMenu.riskValue1322 = rt.getRowField(0, "1322");
        FundMenu.riskValue1580 = rt.getRowField(0, "1580");
        FundMenu.riskValue1337 = rt.getRowField(0, "1337");
    }
}
