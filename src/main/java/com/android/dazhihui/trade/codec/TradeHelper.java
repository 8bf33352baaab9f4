/*
 * Static session state and helpers for the trading screens. setTradeData stores the logged-in
 * session table that buildParams copies into each request; isLoggedIn is true while it is set, and
 * clear drops it together with the account rows. Small two-column tables map codes to display
 * names in either direction through one shared lookup. Other helpers format prices and numbers,
 * build yyyymmdd strings from a shared calendar set by setCalendarTime, choose the login screen
 * from broker settings, and keep a risk-notice flag in shared preferences.
 */
package com.android.dazhihui.trade.codec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.AccountStore;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.f.MobileLogin;
import com.android.dazhihui.trade.f.MobileVerifed;
import com.android.dazhihui.trade.f.RegionTable;
import com.android.dazhihui.trade.f.TradePage;

import java.util.Calendar;
import java.util.Date;

public final class TradeHelper extends TradePage {
  public static String[] accountNames;
  /**
   * Account rows hold a code in column 0 and a name in column 1, as read by getAccountCode and
   * hasAccounts.
   */
  public static String[][] accountRows;
  public static String accountId;
  public static String accountName;
  private static AccountStore store;
  /**
   * Session fields from login; null means no session, and buildParams must not run before
   * setTradeData has filled it, since it is read without a null check.
   */
  private static ResultTable tradeData;
  public static String[] pair = new String[2];
  public static boolean initialized = false;

  /**
   * Keys copied from the session table into every request built by buildParams.
   */
  private static String[] queryFields ={"21010", "1205", "1207", "1203", "1005", "1016", "1030", "1750"};

  /**
   * Shared time base written by setCalendarTime and read by getDateOffset; until set it holds the
   * device time at class load.
   */
  private static Calendar calendar = Calendar.getInstance();
  private static String[][] currencyTable = {
      {"0", "人民币"}, {"1", "美元"}, {"2", "港币"}, {"9", "所有币种"}};
  private static String[][] capitalTable = {{"0", "资金转入"}, {"1", "资金转出"}, {"2", "余额查询"}};

  private static String[][] entrustTable = {
      {"0", "买入"}, {"1", "卖出"}, {"2", "转托管"}, {"3", "配股"}, {"4", "撤买"}, {"5", "认购"},
      {"6", "撤卖"}, {"7", "转股"}, {"8", "红利"}, {"9", "手续费"}, {"10", "申购"}, {"11", "赎回"},
      {"12", "行权"}, {"13", "行权撤单"}, {"14", "深圳ETF申购时的现金替代"},
      {"15", "深圳ETF赎回时的现金替代"}, {"16", "场外开放式基金分红方式修改"},
      {"17", "场外开放式基金基金转换"}, {"18", "撤单"}, {"19", "不认识的买卖类别"}, {"20", "配股缴款"},
      {"21", "转债转股"}, {"22", "转债回售"}, {"23", "新股申购"}, {"24", "新股缴款"}, {"25", "融资"},
      {"26", "认购"}, {"27", "认估"}, {"28", "指定交易"}, {"29", "解除指定"}, {"30", "预受要约"},
      {"31", "解除预受"}, {"32", "回购解除"}, {"33", "回购指定"}, {"34", "配债"}, {"35", "配售缴款"},
      {"36", "配售放弃"}, {"37", "对方买入"}, {"38", "本方买入"}, {"39", "即时买入"}, {"40", "五档买入"},
      {"41", "融券"}, {"42", "配号"}, {"43", "配售"}, {"44", "送股"}, {"45", "兑付"},
      {"46", "托管转入"}, {"47", "托管转出"}, {"48", "调帐转入"}, {"49", "调帐转出"},
      {"50", "成本调整"}, {"51", "费用返还"}, {"52", "对方买入"}, {"53", "本方买入"},
      {"54", "即时买入"}, {"55", "五档买入"}, {"56", "全额买入"}, {"57", "转限买入"},
      {"58", "对方卖出"}, {"59", "本方卖出"}, {"60", "即时卖出"}, {"61", "五档卖出"},
      {"62", "全额卖出"}, {"63", "转限卖出"}, {"64", "意向买入"}, {"65", "意向卖出"},
      {"66", "定价买入"}, {"67", "定价卖出"}, {"68", "成交确认买入"}, {"69", "成交确认卖出"},
      {"70", "基金拆分"}, {"71", "基金合并"}, {"72", "直接还款"}, {"73", "还申购款"},
      {"74", "转债赎回"}, {"75", "融资购回"}, {"76", "融券购回"}, {"77", "担保转入"},
      {"78", "担保转出"}, {"79", "直接还券"}, {"80", "余券划回"}};

  private static String[][] marketTable = {{"2", "SZ"}, {"3", "SH"},
      {"4", "SZ"}, {"5", "SH"}, {"12", "OF"}};

  private static String[][] cancelTable = {{"0", "不可撤"}, {"1", "可撤"}};

  private static String[][] accountTypeTable = {{"0", "资金帐户"},
      {"1", "客户号"}, {"2", "深圳A股"}, {"3", "上海A股"}, {"4", "深圳B股"},
      {"5", "上海B股"}, {"6", "深圳国债"}, {"7", "上海国债"}, {"8", "深圳创业"},
      {"9", "A股特别转让"}, {"10", "B股特别转让"}, {"50", "其他类别账号"}};

  private static int counter = 0;
  public static String[][] repurchaseTable = {
      {"00", "不可申认购"}, {"01", "可认购"},  {"10", "可申购"}, {"11", "可申认购"}};
  public static String[][] stockPrefixTable = {{"2", "深A"},
      {"3", "沪A"}, {"4", "深B"}, {"5", "沪B"}, {"9", "特A"}, {"10", "特B"}};

  /**
   * Starts a request table for funcId and fills it from the session according to
   * TradeLogin.loginState.
   */
  public static ResultTable buildParams(String funcId) {
    ResultTable params = new ResultTable(funcId);
    boolean hasError = false;
    if (tradeData.get("21010") == null) {
      TradeMenu.resetTradeState();
      WindowsManager.getInstance().showMessage("　　数据异常,请重新登录");
      WindowsManager.getInstance();
      WindowsManager.exitTrade();
      hasError = true;
    }
    // When the session lacks "21010", the trade screens have already been reset and exited, so the
    // table goes back holding only funcId.
    if (hasError) {
      return params;
    }
    if (TradeLogin.loginState == 0) {
      int i = 0;
      while (i < queryFields.length) {
        params.put(queryFields[i], tradeData.get(queryFields[i]));
        i++;
      }
    } else if (1 == TradeLogin.loginState) {
      int i = 0;
      while (i < queryFields.length) {
        params.put(queryFields[i], tradeData.get(queryFields[i]));
        i++;
      }
      params.put("1552", "1");
    } else {
      WindowsManager.getInstance().showMessage("　　登录状态错误，请退出委托后重新登录！");
    }
    return params;
  }

  public static String getCurrentAccount() {
    // Column 2 of the selected broker row, or "" before any broker list is loaded.
    return AccountStore.brokers != null ? AccountStore.brokers[AppState.brokerIndex][2] : "";
  }

  /**
   * Cuts, without rounding, to at most n decimals: "12.3456" with n=2 has the dot at 2, and
   * 2+1+2=5 < 7, so it becomes "12.34"; null gives "".
   */
  public static String truncateDecimals(String value, int n) {
    if (value != null) {
      int p = value.indexOf(".");
      if (p != -1 && p + 1 + n < value.length()) {
        value = value.substring(0, p + 1 + n);
      }
    } else {
      value = "";
    }
    return value;
  }

  /**
   * op is compared with the entrust names, so "卖出" (code "1") picks priceA and "买入" (code "0")
   * picks priceB, any other op starts from "0.00". A null, empty or zero choice falls back to
   * priceC, then priceD, then "0.00"; non-numeric text makes parseDouble throw.
   */
  public static String chooseValue(String op, String priceA, String priceB, String priceC, String priceD) {
    String priceE = "0.00";
    if (op.equals(getEntrustName("1"))) {
      priceE = priceA;
    } else if (op.equals(getEntrustName("0"))) {
      priceE = priceB;
    }
    if (priceE == null || priceE.equals("") || Double.parseDouble(priceE) == 0) {
      if (priceC == null || priceC.equals("") || Double.parseDouble(priceC) == 0) {
        if (priceD == null || priceD.equals("") || Double.parseDouble(priceD) == 0) {
          priceE = "0.00";
        } else {
          priceE = priceD;
        }
      } else {
        priceE = priceC;
      }
    }
    return priceE;
  }

  /**
   * Returns column n2 of the first row whose column n1 equals value, else the input itself, or ""
   * for null. The first match wins, so getEntrustCode("对方买入") gives "37", not "52".
   */
  private static String lookupPair(String[][] codeTable, String value, int n1, int n2) {
    for (int i = 0; i < codeTable.length; i++) {
      if (codeTable[i][n1].equals(value)) {
        value = codeTable[i][n2];
        return value;
      }
    }
    return value==null?"":value;
  }

  /**
   * A complete broker row with a non-empty column 1 opens RegionTable. Otherwise, with column 2
   * set, option "3" opens MobileVerifed, options "2" and "4" open no screen, and "1" or any other
   * value opens MobileLogin.
   */
  public static void openLoginPage(WindowsManager manager) {
		if (AccountStore.brokers[AppState.brokerIndex].length == AccountStore.brokerFieldCount
				&& !AccountStore.brokers[AppState.brokerIndex][1].equals("")) {
			Bundle b = new Bundle();
			manager.openScreen(RegionTable.class, b);
		} else if (AccountStore.brokers[AppState.brokerIndex][2] != null) {
			if ("1".equals(AccountStore.brokerOptions[AppState.brokerIndex][3])) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("hidden", false);
				manager.openScreen(MobileLogin.class, bundle);
			} else if ("2".equals(AccountStore.brokerOptions[AppState.brokerIndex][3])) {
			} else if ("3".equals(AccountStore.brokerOptions[AppState.brokerIndex][3])) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("hidden", false);
				manager.openScreen(MobileVerifed.class, bundle);
			} else if ("4".equals(AccountStore.brokerOptions[AppState.brokerIndex][3])) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("hidden", false);
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("hidden", false);
				manager.openScreen(MobileLogin.class, bundle);
			}
		}
	}

  public static void setTradeData(ResultTable table) {
    tradeData = table;
  }

  public static void putTradeField(String key, String value) {
    if (tradeData != null) {
      tradeData.put(key, value);
    }
  }

  /*=============== 风险提示 相关 ===================*/
  private static final String RISK_PREFS = "trade_risk";
  private static final String KEY_FIRST = "trade_risk_first";

  /**
   * True until markRiskShown has stored 1 under KEY_FIRST in the private "trade_risk" preferences.
   */
  public static boolean isRiskFirst(Context context) {
    SharedPreferences share = context.getSharedPreferences(RISK_PREFS, Context.MODE_PRIVATE);
    return share.getInt(KEY_FIRST, 0) == 0;
  }

  /**
   * Keeps the first two and last two characters and stars the rest: "abcdefg" becomes "ab***fg";
   * strings of four or fewer characters come back unchanged.
   */
  public static String maskMiddle(String str) {
    StringBuffer sb = new StringBuffer(str.length());
    for (int i = 0; i < str.length(); i++) {
      if (i < 2 || i > str.length() - 3) {
        sb.append(str.charAt(i));
      } else {
        sb.append('*');
      }
    }
    return sb.toString();
  }

  public static void markRiskShown(Context context) {
    SharedPreferences share = context.getSharedPreferences(RISK_PREFS, Context.MODE_PRIVATE);
    share.edit().putInt(KEY_FIRST, 1).commit();
  }

  /**
   * Clears column 1 of the selected broker row, sends request 19 through a new AccountStore and
   * closes it, then opens MobileLogin unless column 2 is null or the demo broker name.
   */
  public static void resetSession(WindowsManager manager) {
    store = new AccountStore(manager);
    AccountStore.brokers[AppState.brokerIndex][1] = "";
    store.sendRequest(19);
    store.close();
    if (AccountStore.brokers[AppState.brokerIndex][2] == null
        || AccountStore.brokers[AppState.brokerIndex][2].equals("示范经纪公司")) {
    } else {
      Bundle bundle = new Bundle();
      bundle.putBoolean("hidden", false);
      manager.openScreen(MobileLogin.class, bundle);
    }
  }

  /**
   * Expects date as yyyyMMdd and time with two-digit fields at offsets 0, 3 and 6; months are
   * stored zero-based. Any parse failure returns quietly, leaving the fields set before it
   * changed.
   */
  public static void setCalendarTime(String date, String time) {
    try {
      calendar.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
      calendar.set(Calendar.MONTH, Integer.parseInt(date.substring(4, 6)) - 1);
      calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(6, 8)));
      calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
      calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
      calendar.set(Calendar.SECOND, Integer.parseInt(time.substring(6, 8)));
    } catch (Throwable e) {
      return;
    }
  }

  public static boolean isLoggedIn() {
    return tradeData != null ? true : false;
  }

  /**
   * Sign 0 gives yellow, every other value white.
   */
  public static int colorForSign(int sign) {
    int fill_color;
    if (sign == 0) {
      fill_color = Color.YELLOW;/* 黄色 */
    } else {
      fill_color = Color.WHITE;
    }
    return fill_color;
  }

  /**
   * Strips trailing '0' characters one at a time, stopping when substring is not taken and the
   * same reference comes back. "12.500" becomes "12.5", "12.0" becomes "12.", and "0.000" ends as
   * "0." and so returns ""; text without a dot is unchanged.
   */
  public static String trimTrailingZeros(String str) {
    String string;
    if (str.indexOf(".") != -1) {
      for (; ; ) {
        string = str.charAt(str.length() - 1) == '0'
            ? str.substring(0, str.length() - 1) : str;
        if (string == null || string == str) {
          break;
        } else {
          str = string;
        }
      }
      if (string.equals("0.") || string.equals(".")) {
        string = "";
      }
    } else {
      string = str;
    }
    return string;
  }

  // 格式化价格，去除无用的0，最多显示3位小数
  public static String formatPrice(String prePrice, String curPrice) {
    if (prePrice == null || curPrice == null) return "";

    String[] strs = new String[]{prePrice, curPrice};
    // prePrice is handled first; curPrice is only reached when prePrice is one of the zero
    // spellings, and "0" is returned when both are.
    for (int k = 0; k < 2; k++) {
      String str = strs[k];

      if (str.equals("0") || str.equals("0.0") || str.equals("0.00")
          || str.equals("0.000") || str.equals("0.0000") || str.equals("0.00000")) {
        strs[k] = "0";
        continue;
      }

      String result = str;
      // An empty string becomes "-", which has no dot and is returned as is.
      if (result == null || result.length() == 0) {
        result = "-";
      }
      int labelIndex = result.indexOf(".");
      if (labelIndex < 0) {
        // Whole numbers are returned unchanged, without looking at curPrice.
        return result;
      }
      if (labelIndex >= 0) {
        // A leading dot such as ".5" becomes "0"; otherwise more than three decimals are cut:
        // "12.34500" becomes "12.345".
        if (labelIndex == 0) {
          result = "0";
        } else if (result.length() - labelIndex > 4) {
          result = result.substring(0, labelIndex + 4);
        }
      }
      int suffixLen = result.length() - labelIndex - 1;
      int last = 0;
      // Counts trailing zeros; "5.100" drops two to "5.1", and "7.000" drops three to "7." before
      // the bare dot goes.
      for (int i = 0; i < suffixLen; i++) {
        Boolean isZero = result.substring(result.length() - 1 - i,
            result.length() - i).equals("0");
        if (isZero) {
          last++;
        } else {
          break;
        }
      }
      result = result.substring(0, result.length() - last);
      labelIndex = result.indexOf(".");
      if (result.length() == labelIndex + 1) {
        result = result.substring(0, result.length() - 1);
      }

      strs[k] = result;
      // Every formatted value passes this test, so the first non-zero price is returned.
      if (result.indexOf(".") == -1
          || !result.equals("0"))
        return result;
    }

    return strs[1];
  }

  /**
   * After this isLoggedIn is false and hasAccounts, getAccountCode and getMarketPrefix find no
   * rows.
   */
  public static void clear() {
    PacketFrame.reset();
    tradeData = null;
    accountRows = null;
  }

  public static void showWarn(WindowsManager manager) {
    Bundle bundle = new Bundle();
    Intent intent = new Intent();
    bundle.putInt("type", WarnActivity.WARN_TYPE);
    intent.putExtras(bundle);
    intent.setClass(manager, WarnActivity.class);
    manager.startActivity(intent);
  }

  public static String getStartDate() {
    return getDateOffset(-30);
  }

  /**
   * Copies the date and time fields of the shared calendar into a fresh one, moves it by whole
   * days of milliseconds (the long factors keep the product from overflowing int), then builds the
   * date as year*10000 + month*100 + day, which zero-pads month and day.
   */
  private static String getDateOffset(int offsetDay) {
    Calendar calendar2 = Calendar.getInstance();
    int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    for (int i = 0; i < fields.length; i++) {
      calendar2.set(fields[i], calendar.get(fields[i]));
    }
    calendar2.setTime(new Date(
        calendar2.getTime().getTime() + offsetDay * 24L * 3600L * 1000L));
    return String.valueOf(calendar2.get(Calendar.YEAR) * 10000
        + ((calendar2.get(Calendar.MONTH) + 1) * 100) + calendar2
        .get(Calendar.DAY_OF_MONTH));
  }

  /**
   * Drops only ' ' characters; tabs and other whitespace stay, and null gives "".
   */
  public static String removeSpaces(String value) {
    String result = "";
    if (value == null) {
      return "";
    }
    int length = value.length();
    for (int i = 0; i < length; i++) {
      String inputString = value.substring(i, i + 1);
      if (!inputString.equals(" ")) {
        result = new StringBuilder(String.valueOf(result))
            .append(inputString).toString();
      }
    }
    return result;
  }

  public static String getToday() {
    return getDateOffset(0);
  }

  public static String getCurrencyName(String str) {
    return lookupPair(currencyTable, str, 0, 1);
  }

  /**
   * A name that is not in the table passes through unchanged, so parseInt throws unless it is
   * already numeric.
   */
  public static int getCurrencyCode(String str) {
    return Integer.parseInt(lookupPair(currencyTable, str, 1, 0));
  }

  /**
   * True when at least one row has a non-empty name in column 1.
   */
  public static boolean hasAccounts() {
    int count = 0;

    if (accountRows != null) {
      for (int i = 0; i < accountRows.length; i++) {
        String acct = accountRows[i][1];

        if (acct != null && !acct.equals("")) {
          count++;
        }
      }

      if (count > 0) {
        return true;
      }
    }

    return false;
  }

  public static String getCapitalTypeName(String str) {
    return lookupPair(capitalTable, str, 0, 1);
  }

  public static String getEntrustName(String str) {
    return lookupPair(entrustTable, str, 0, 1);
  }

  public static String getEntrustCode(String str) {
    return lookupPair(entrustTable, str, 1, 0);
  }

  public static String getCancelableName(String str) {
    return lookupPair(cancelTable, str, 0, 1);
  }

  public static String getAccountTypeName(String str) {
    return lookupPair(accountTypeTable, str, 0, 1);
  }

  public static String getAccountTypeCode(String str) {
    return lookupPair(accountTypeTable, str, 1, 0);
  }

  public static String getRepurchaseName(String str) {
    return lookupPair(repurchaseTable, str, 0, 1);
  }

  /**
   * Code from column 0 of the first row whose name matches, with "" for null code, null name or no
   * match.
   */
  public static String getAccountCode(String name) {
    if (accountRows == null) {
      return "";
    }

    if (name == null) {
      return "";
    }

    int len = accountRows.length;
    for (int i = 0; i < len; i++) {
      if (name.equals(accountRows[i][1])) {
        return (accountRows[i][0] == null ? "" : accountRows[i][0]);
      }
    }

    return "";
  }

  /**
   * Gives "" while no account rows are loaded, even for a listed value; otherwise an exact match
   * in column 0 of stockPrefixTable, so "3" gives "沪A".
   */
  public static String getMarketPrefix(String stockCode) {
    if (stockCode == null) {
      return "";
    }

    if (accountRows == null || accountRows.length <= 0) {
      return "";
    }

    int len = stockPrefixTable.length;
    for (int i = 0; i < len; i++) {
      if (stockPrefixTable[i][0].equals(stockCode)) {
        return stockPrefixTable[i][1];
      }
    }

    return "";
  }
}
