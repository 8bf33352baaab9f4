/*
 * Maps a trade or margin menu label to the screen it opens and the extras that screen reads.
 * open() trims the label and checks it against a chain of fixed label lists, and the first list
 * that contains it decides the screen. The labels/marks tables are consulted only after every
 * other list misses. Whether the calling screen is a MarginMenu or a HistoryMenu changes some
 * function numbers and targets. It returns false only when no list contains the label.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.os.Bundle;

import com.android.dazhihui.DateActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.f.CapitalandHoldingTable;
import com.android.dazhihui.trade.f.EntrustNew;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.trade.f.MarColVerify;
import com.android.dazhihui.trade.f.MarEntrust;
import com.android.dazhihui.trade.f.TransferQuiry;

import java.util.Arrays;

/**
 * 交易菜单和融资融券菜单里委托, 查询, 转账和设置各项打开的界面.
 */
final class QueryRoutes {
	static final String[] labels = { "资金股份", "当日成交", "当日委托", "委托撤单", "历史成交", "历史委托", "银行转证券", "证券转银行", "银行余额", "转账查询" };
	/**
	 * labels and marks are parallel arrays, so labels[i] uses marks[i]. Entries 6 to 8 (0, 1, 2)
	 * are the TransferMenu "type" values for the three bank-transfer items, not function numbers.
	 */
	static final int[] marks = { 11147, 11135, 11133, 11137, 11143, 11141, 0, 1, 2, 11118 };
	/** 融资融券菜单里前六项的功能号: 融资融券登录下发的栏目 */
	static final int[] marginMarks = { 12131, 12143, 12139, 12141, 12149, 12147 };
	static final String[] creditLabels = { "信用资产查询", "未平仓融资查询", "未平仓融券查询", "融券券源查询", "可融资标的", "可融券标的", "担保品证券查询",
			"负债变动流水", "担保品划转撤单" };
	/**
	 * Parallel to creditLabels, so both arrays must keep the same length and order.
	 */
	static final int[] creditMarks = { 12134, 12123, 12127, 12029, 12155, 12153, 12051, 12253, 12145 };

	/** 打开 label 对应的界面, 没有对应的返回 false */
	static boolean open(WindowsManager menu, String label) {
		// Computed up front but used only at the end, after all the other label lists have missed.
		int item = Arrays.asList(labels).indexOf(label.trim());
		int side = Arrays.asList("委托买入", "委托卖出", "普通买入", "普通卖出").indexOf(label.trim());
		if (side >= 0) {
			Bundle bundle = new Bundle();
			// side % 2 gives 0 for the two buy labels and 1 for the two sell labels. For example,
			// "普通卖出" is index 3, which gives type 1.
			bundle.putInt("type", side % 2);
			menu.openScreen(EntrustNew.class, bundle);
			return true;
		}
		int margin = Arrays.asList("融资买入", "融券卖出", "卖券还款", "现金还款", "买券还券", "现券还券").indexOf(label.trim());
		if (margin >= 0) {
			Bundle bundle = new Bundle();
			// Margin order types start at 2, so "融资买入" becomes type 2 and "现券还券" becomes type 7.
			bundle.putInt("type", margin + 2);
			menu.openScreen(MarEntrust.class, bundle);
			return true;
		}
		if (label.trim().equals("安全信息")) {
			menu.openScreen(Security.class);
			return true;
		} else if (label.trim().equals("超时保护")) {
			menu.startActivityForResult(new Intent(menu, SetupMenu.class), 3086);
			return true;
		} else if (label.trim().equals("修改交易密码")) {
			SetupMenu.openPasswordSetting(menu);
			return true;
		} else if (label.trim().equals("修改认证口令")) {
			menu.openScreen(AuthenticationPass.class);
			return true;
		} else if (label.trim().equals("服务信息")) {
			menu.openScreen(ServiceInfo.class);
			return true;
		}
		if (label.trim().equals("历史查询")) {
			menu.openScreen(HistoryMenu.class);
			return true;
		}
		if (label.trim().equals("担保品划转")) {
			menu.openScreen(MarColVerify.class);
			return true;
		}
		int credit = Arrays.asList(creditLabels).indexOf(label.trim());
		if (credit >= 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("mark_id", creditMarks[credit]);
			bundle.putString("mark_name", label.trim());
			menu.openScreen(HistoryQuiry.class, bundle);
			return true;
		}
		int share = Arrays.asList("新股申购", "额度查询", "配号查询", "中签查询").indexOf(label.trim());
		// Index 0 opens the new-share menu. The other three pass a screenId from the inline table,
		// for example "配号查询" at index 2 gives 11148.
		if (share == 0) {
			menu.openScreen(NewShareMenu.class);
			return true;
		} else if (share > 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", new int[] { 0, 12556, 11148, 12024 }[share]);
			bundle.putString("mark_name", label.trim());
			menu.openScreen(HistoryQuiry.class, bundle);
			return true;
		}
		int other = Arrays.asList("开放基金", "场内基金", "货币基金", "现金宝", "约定购回", "报价回购", "电子合同", "适当性管理", "报价转让")
				.indexOf(label.trim());
		if (other >= 0) {
			menu.openScreen(new Class[] { FundMenu.class, ETFFundMenu.class, TianFuFundMenu.class, CashBaoMenu.class, AgreedRepurchaseMenu.class,
					OfferRepurchaseMenu.class, ElectronContractMenu.class, AppropriatenessMenu.class, ThreeTradeMenu.class }[other]);
			return true;
		}
		int flow = Arrays.asList("资金流水", "资金账号明细", "当日调拨流水", "历史调拨流水", "意向行情查询").indexOf(label.trim());
		if (flow >= 0) {
			Bundle bundle = new Bundle();
			// "资金流水" uses 12181 when opened from a MarginMenu and 11149 otherwise. Both
			// transfer-flow labels share 11165.
			bundle.putInt("mark_id", new int[] { menu instanceof MarginMenu ? 12181 : 11149, 11151, 11165, 11165, 12075 }[flow]);
			bundle.putString("mark_name", label.trim());
			bundle.putInt("queryType", 3068);
			// The historical transfer flow (index 3), and any flow item opened from a HistoryMenu,
			// opens DateActivity with queryType 3068 instead of opening HistoryQuiry directly.
			menu.openScreen(flow == 3 || menu instanceof HistoryMenu ? DateActivity.class : HistoryQuiry.class, bundle);
			return true;
		}
		int move = Arrays.asList("资金归集", "资金调拨", "权证行权").indexOf(label.trim());
		if (move >= 0) {
			// 资金归集和资金调拨是 TransferMenu 的 3, 4; 权证行权是 EntrustNew 卖出一方的买卖类别 12
			Bundle bundle = new Bundle();
			bundle.putInt("type", move < 2 ? move + 3 : 1);
			// kind 12 is put for all three labels, even though only the EntrustNew target is
			// described as reading it.
			bundle.putInt("kind", 12);
			bundle.putString("mark_name", label.trim());
			menu.openScreen(move < 2 ? TransferMenu.class : EntrustNew.class, bundle);
			return true;
		}
		// A negative item means the label appeared in none of the lists.
		if (item < 0) {
			return false;
		}
		Bundle bundle = new Bundle();
		// Inside a MarginMenu, the first six labels take marginMarks instead of marks. For
		// example, "当日委托" at index 2 sends 12139 rather than 11133.
		bundle.putInt("mark_id", menu instanceof MarginMenu && item < 6 ? marginMarks[item] : marks[item]);
		bundle.putString("mark_name", labels[item]);
		// item ranges decide the screen: 0 opens capital and holdings, 1 to 3 open HistoryQuiry, 4
		// and 5 open DateActivity with queryType 3055, 6 to 8 open TransferMenu with type
		// marks[item], and 9 opens TransferQuiry.
		if (item == 0) {
			menu.openScreen(menu instanceof MarginMenu ? CapitalandHoldingTable.class : HoldQuiry.class, bundle);
		} else if (item < 4) {
			menu.openScreen(HistoryQuiry.class, bundle);
		} else if (item < 6) {
			bundle.putInt("queryType", 3055);
			menu.openScreen(DateActivity.class, bundle);
		} else if (item < 9) {
			bundle.putInt("type", marks[item]);
			menu.openScreen(TransferMenu.class, bundle);
		} else {
			menu.openScreen(TransferQuiry.class, bundle);
		}
		return true;
	}
}
