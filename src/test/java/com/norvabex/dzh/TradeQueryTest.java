/*
 * Drives the trading screens end to end under Robolectric, each test logging a freshly registered
 * user into a trade menu and then opening entries by their visible label. Results are read from
 * the loaded list of each result screen. Refusals are read from the dialogs that answer each
 * submit. Each test covers one area: holdings, orders and cancels, history by date, bank and
 * account transfers, buying and selling, quote transfers, new shares, and margin trading. Expected
 * figures build on earlier steps within a test, so the steps must keep their order.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static com.norvabex.dzh.TradeLoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.dazhihui.DateActivity;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.TransferMenu;
import com.android.dazhihui.trade.MarginMenu;
import com.android.dazhihui.trade.HistoryMenu;
import com.android.dazhihui.trade.NewShareMenu;
import com.android.dazhihui.trade.ThreeTradeMenu;
import com.android.dazhihui.trade.f.CapitalandHoldingTable;
import com.android.dazhihui.trade.f.EntrustNew;
import com.android.dazhihui.trade.f.NewShareEntrust;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.f.HoldQuiry;
import com.android.dazhihui.trade.f.MarColVerify;
import com.android.dazhihui.trade.f.MarEntrust;
import com.android.dazhihui.trade.f.TransferQuiry;
import com.android.dazhihui.view.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19 资金股份, J20 买卖和撤单, J21 当日和历史查询, J22 银证转账, J23 新股, J24 融资融券. */
@RunWith(RobolectricTestRunner.class)
public class TradeQueryTest extends AppTest {
    /** 新用户登录账号 10001, 到交易菜单 */
    TradeMenu tradeMenu() throws Exception {
        MainMenuScreen menu = restart();
        // Registering and choosing a branch yields the trade login screen, where account 10001
        // logs in.
        TradeLogin login = chooseBranch(register(menu, server, "13700000009"));
        logIn(login, "10001", "111111", true);
        // The trade menu is followed only after login has closed the login screen.
        waitFor(login::isFinishing);
        return follow(login, TradeMenu.class);
    }

    /** 点菜单中写着 label 的一项 */
    static void item(com.android.dazhihui.WindowsManager menu, String label) {
        // Every child of every group is tried. A child matches when its item text, trimmed, equals
        // label, or when the text of its rendered view starts with label.
        ExpandableListView list = (ExpandableListView) menu.findViewById(R.id.listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c).toString().trim().equals(label) || texts(adapter.getChildView(g, c, false, null, list)).startsWith(label)) {
                    // A child of a collapsed group has no flat position in ExpandableListView, so
                    // the group is expanded before its packed position is converted.
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    // The click goes through the list's flat adapter at that position. idle then
                    // lets the started screen or dialog appear before the caller follows it.
                    list.performItemClick(list.getAdapter().getView(flat, null, list), flat, 0);
                    idle();
                    return;
                }
            }
        }
        // No child matched, so the label becomes the failure message.
        throw new AssertionError(label);
    }

    /**
     * Returns the trade result list on a screen once it holds at least one row beyond its header
     * and footer views, so callers read loaded rows.
     */
    static ListView rows(View screen) throws Exception {
        ListView rows = (ListView) screen.findViewById(R.id.TradeMenu_ListView);
        waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        return rows;
    }

    @Test
    public void capitalAndHoldingsComeFromTheAccount() throws Exception {
        TradeMenu menu = tradeMenu();
        item(menu, "资金股份");
        HoldQuiry hold = follow(menu, HoldQuiry.class);
        ListView rows = rows(hold.getWindow().getDecorView());
        // The first row is the cash summary, awaited until it shows the balance of 100000.00. The
        // second row is the first holding, with its floating profit.
        waitFor(() -> row(rows, 0).contains("资金余额：100000.00"));
        assertTrue(row(rows, 1).contains("证券名称：浦发银行"));
        assertTrue(row(rows, 1).contains("浮动盈亏：430.00"));
    }

    @Test
    public void todaysOrdersCancelAndHistoryByDateRange() throws Exception {
        TradeMenu menu = tradeMenu();
        item(menu, "委托撤单");
        HistoryQuiry cancel = follow(menu, HistoryQuiry.class);
        // The cancel list must show the open 招商银行 order, and tapping it asks for confirmation
        // naming that stock.
        ListView open = rows(cancel.getWindow().getDecorView());
        assertTrue(texts(open).contains("招商银行"));
        tap(open, 0);
        assertEquals("是否确认撤单 招商银行?", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("撤单成功"));
        // After a successful cancel the list shrinks to its footer views alone, so no open order
        // remains.
        waitFor(() -> open.getAdapter().getCount() == open.getFooterViewsCount());

        item(menu, "历史查询");
        HistoryMenu historyMenu = follow(menu, HistoryMenu.class);
        tap((ListView) historyMenu.findViewById(R.id.TradeMenu_ListView), 0);
        DateActivity range = follow(historyMenu, DateActivity.class);
        // The date form is checked in order: an empty start date, a start after the end date, and
        // a seven-digit date each give their own message. The last dialog is dismissed before the
        // pick button is tried.
        type(range, R.id.date_start, "");
        range.findViewById(R.id.date_query).performClick();
        assertTrue(showing("请输入起始和结束日期"));
        type(range, R.id.date_start, "20991231");
        range.findViewById(R.id.date_query).performClick();
        assertTrue(showing("起始日期不能晚于结束日期"));
        type(range, R.id.date_start, "2026121");
        range.findViewById(R.id.date_query).performClick();
        assertTrue(showing("日期应为8位数字"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The pick button also rejects the seven-digit start date, with the same message.
        range.findViewById(R.id.date_start_pick).performClick();
        assertTrue(showing("日期应为8位数字"));
        // A start date from TradeHelper passes the checks, and the query opens a deal list that
        // must have two rows, one of them a 7200.00 deal.
        type(range, R.id.date_start, com.android.dazhihui.trade.codec.TradeHelper.getStartDate());
        range.findViewById(R.id.date_query).performClick();
        HistoryQuiry deals = follow(range, HistoryQuiry.class);
        ListView history = rows(deals.getWindow().getDecorView());
        assertEquals(2, history.getAdapter().getCount());
        assertTrue(texts(history).contains("成交金额：7200.00"));
        // The history menu is still usable under the results. Its third entry queries with the
        // form's preset dates, and the funds flow must show the 7200.00 purchase as a negative
        // amount.
        tap((ListView) historyMenu.findViewById(R.id.TradeMenu_ListView), 2);
        DateActivity flowRange = follow(historyMenu, DateActivity.class);
        flowRange.findViewById(R.id.date_query).performClick();
        assertTrue(ContractTest.all(rows(follow(flowRange, HistoryQuiry.class).getWindow().getDecorView())).contains("业务：证券买入\n摘要：浦发银行\n发生金额：-7200.00"));
    }

    @Test
    public void bankTransfersMoveCashAndAreListed() throws Exception {
        TradeMenu menu = tradeMenu();
        // Moves 1000 in from the bank, after the dialog confirms the amount.
        item(menu, "银行转证券");
        TransferMenu in = follow(menu, TransferMenu.class);
        type(in, R.id.transfer_amount, "1000");
        in.findViewById(R.id.transfer_ok).performClick();
        assertEquals("是否确认转账 1000 元?", message(dialog()));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("转账成功"));
        item(menu, "证券转银行");
        TransferMenu out = follow(menu, TransferMenu.class);
        // The 999999 transfer out is refused for lack of withdrawable cash. The bank balance read
        // next, 499000.00, therefore reflects only the 1000 moved in.
        type(out, R.id.transfer_amount, "999999");
        out.findViewById(R.id.transfer_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("可取资金不足"));
        item(menu, "银行余额");
        follow(menu, TransferMenu.class);
        waitFor(() -> showing("银行余额: 499000.00 元"));
        item(menu, "转账查询");
        TransferQuiry list = follow(menu, TransferQuiry.class);
        // Both the transfer list and the funds flow must list the 1000 transfer; in the flow its
        // summary line is empty.
        assertTrue(texts(rows(list.getWindow().getDecorView())).contains("金额：1000"));
        item(menu, "资金流水");
        assertTrue(ContractTest.all(rows(follow(menu, HistoryQuiry.class).getWindow().getDecorView())).contains("业务：银行转证券\n摘要：\n发生金额：1000"));

        // 同一客户的资金账号之间: 调拨出去, 再归集回来
        item(menu, "资金调拨");
        // Moving 2000 to credit account 20001 raises its balance to 202000.00, as the account
        // detail shows. Gathering then brings the whole 202000.00 back, so the day's flow holds
        // two rows: the move out and the gather in.
        TransferMenu move = follow(menu, TransferMenu.class);
        type(move, R.id.transfer_amount, "2000");
        move.findViewById(R.id.transfer_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("资金调拨成功, 转出 2000.00 元"));
        item(menu, "资金账号明细");
        assertTrue(ContractTest.all(rows(follow(menu, HistoryQuiry.class).getWindow().getDecorView())).contains("资金账号：20001\n类别：信用\n资金余额：202000.00"));
        item(menu, "资金归集");
        follow(menu, TransferMenu.class).findViewById(R.id.transfer_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("资金归集成功, 转入 202000.00 元"));
        item(menu, "当日调拨流水");
        assertEquals(2, rows(follow(menu, HistoryQuiry.class).getWindow().getDecorView()).getAdapter().getCount());
        item(menu, "历史调拨流水");
        // The history flow, queried with the preset dates, must include the gather from 20001.
        DateActivity range = follow(menu, DateActivity.class);
        range.findViewById(R.id.date_query).performClick();
        assertTrue(ContractTest.all(rows(follow(range, HistoryQuiry.class).getWindow().getDecorView())).contains("业务：资金归集\n对方账号：20001\n金额：202000.00"));
    }

    @Test
    public void buyAndSellNeedCashAndSharesAndChangeTheHoldings() throws Exception {
        TradeMenu menu = tradeMenu();
        item(menu, "委托买入");
        EntrustNew buy = follow(menu, EntrustNew.class);
        type(buy, R.id.entrust_code, "600000");
        // Code 600000 fills in the name and a maximum buyable amount of 12600. An order for 999999
        // shares is refused for lack of cash, while 100 shares fill at once.
        waitFor(() -> texts(buy.findViewById(R.id.entrust_max)).equals("最大可买: 12600|"));
        assertEquals("浦发银行", ((android.widget.TextView) buy.findViewById(R.id.entrust_name)).getText().toString());
        type(buy, R.id.entrust_amount, "999999");
        buy.findViewById(R.id.entrust_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("可用资金不足"));
        type(buy, R.id.entrust_amount, "100");
        buy.findViewById(R.id.entrust_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("委托已成交"));
        // An unknown code clears both the name and the price, each then reading as a lone "|".
        type(buy, R.id.entrust_code, "600999");
        waitFor(() -> texts(buy.findViewById(R.id.entrust_name)).equals("|") && texts(buy.findViewById(R.id.entrust_price)).equals("|"));

        item(menu, "委托卖出");
        EntrustNew sell = follow(menu, EntrustNew.class);
        type(sell, R.id.entrust_code, "600000");
        // The sell form starts with 1100 sellable, and 2000 is refused. A 100-share sell at 99.00
        // is only submitted, and the sellable amount then drops to 1000.
        waitFor(() -> texts(sell.findViewById(R.id.entrust_max)).equals("最大可卖: 1100|"));
        type(sell, R.id.entrust_amount, "2000");
        sell.findViewById(R.id.entrust_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("可用股份不足"));
        type(sell, R.id.entrust_price, "99.00");
        type(sell, R.id.entrust_amount, "100");
        sell.findViewById(R.id.entrust_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("委托已提交"));
        waitFor(() -> texts(sell.findViewById(R.id.entrust_max)).equals("最大可卖: 1000|"));

        // Warrant exercise on 031001 shows 1000 available and asks its own confirmation question.
        // It then reports the 1000 平安银行 shares received.
        item(menu, "权证行权");
        EntrustNew exercise = follow(menu, EntrustNew.class);
        type(exercise, R.id.entrust_code, "031001");
        waitFor(() -> texts(exercise.findViewById(R.id.entrust_max)).equals("最大可卖: 1000|"));
        type(exercise, R.id.entrust_amount, "1000");
        exercise.findViewById(R.id.entrust_ok).performClick();
        assertTrue(showing("是否确认权证行权?"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("行权成功, 得到 平安银行 1000 股"));
    }

    @Test
    public void quoteTransferOrderGoesOutWithItsKind() throws Exception {
        TradeMenu menu = tradeMenu();
        // The first entry of the quote transfer menu opens an order form labelled 意向买入. Code
        // 400002 must resolve to 长白三 before the price and amount are entered.
        item(menu, "报价转让");
        ThreeTradeMenu transfer = follow(menu, ThreeTradeMenu.class);
        tap((ListView) transfer.findViewById(R.id.TradeMenu_ListView), 0);
        EntrustNew order = follow(transfer, EntrustNew.class);
        assertTrue(texts(order.getWindow().getDecorView()).contains("意向买入"));
        type(order, R.id.entrust_code, "400002");
        waitFor(() -> texts(order.findViewById(R.id.entrust_name)).startsWith("长白三"));
        type(order, R.id.entrust_price, "2.00");
        type(order, R.id.entrust_amount, "1000");
        order.findViewById(R.id.entrust_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("委托已提交"));
        item(menu, "当日委托");
        ListView rows = rows(follow(menu, HistoryQuiry.class).getWindow().getDecorView());
        // The newest order is the last row of the day's orders, and it carries 买卖标志 64.
        waitFor(() -> row(rows, rows.getAdapter().getCount() - 1).contains("证券名称：长白三\n买卖标志：64"));
        // The seventh entry of the quote transfer menu lists the order with its direction, price
        // and amount.
        tap((ListView) transfer.findViewById(R.id.TradeMenu_ListView), 6);
        assertTrue(ContractTest.all(rows(follow(transfer, HistoryQuiry.class).getWindow().getDecorView())).contains("证券名称：长白三\n方向：意向买入\n价格：2.00\n数量：1000"));
    }

    @Test
    public void newShareSubscriptionWithinQuotaThenNumbersAndLottery() throws Exception {
        TradeMenu menu = tradeMenu();
        item(menu, "新股申购");
        NewShareMenu shares = follow(menu, NewShareMenu.class);
        // By position, the entries of this menu are: subscribe, quota, allocated numbers and
        // lottery results. The quota reads 17000.
        ListView items = (ListView) shares.findViewById(R.id.IFundMenu_ListView);
        tap(items, 1);
        assertTrue(row(rows(follow(shares, HistoryQuiry.class).getWindow().getDecorView()), 0).contains("申购额度：17000"));
        tap(items, 0);
        NewShareEntrust entrust = follow(shares, NewShareEntrust.class);
        // The subscribe screen opens its list dialog by itself. After that dialog is cancelled,
        // pressing OK shows it again, and the first entry is picked.
        waitFor(() -> entrust.listDialog != null);
        entrust.listDialog.cancel();
        entrust.findViewById(R.id.entrust_ok).performClick();
        waitFor(() -> entrust.listDialog.isShowing());
        tap(find(entrust.listDialog.getWindow().getDecorView(), ListView.class), 0);
        // 1200 is not a multiple of 500, and 20000 is above the 17000 quota, so both are refused.
        // 5000 is accepted.
        type(entrust, R.id.entrust_amount, "1200");
        entrust.findViewById(R.id.entrust_ok).performClick();
        waitFor(() -> showing("500股的整数倍"));
        type(entrust, R.id.entrust_amount, "20000");
        entrust.findViewById(R.id.entrust_ok).performClick();
        waitFor(() -> showing("超过申购上限或申购额度"));
        type(entrust, R.id.entrust_amount, "5000");
        entrust.findViewById(R.id.entrust_ok).performClick();
        waitFor(() -> showing("申购已受理"));
        tap(items, 2);
        // 5000 shares in lots of 500 give the 10 allocated numbers. The lottery then shows 1500
        // shares won.
        assertTrue(row(rows(follow(shares, HistoryQuiry.class).getWindow().getDecorView()), 0).contains("配号个数：10"));
        tap(items, 3);
        assertTrue(row(rows(follow(shares, HistoryQuiry.class).getWindow().getDecorView()), 0).contains("中签股数：1500"));
    }

    @Test
    public void marginBuyRepayAndCreditLimit() throws Exception {
        // Margin trading uses its own user and account 20001, and register is passed an extra
        // argument of 4. Login here leads to the margin menu.
        MainMenuScreen main = restart();
        TradeLogin login = chooseBranch(register(main, server, "13700000008", 4));
        logIn(login, "20001", "333333", true);
        waitFor(login::isFinishing);
        MarginMenu menu = follow(login, MarginMenu.class);
        item(menu, "融资买入");
        MarEntrust buy = follow(menu, MarEntrust.class);
        type(buy, R.id.entrust_code, "600000");
        // With credit the maximum buyable is 26200, and 1000 shares fill at once.
        waitFor(() -> texts(buy.findViewById(R.id.entrust_max)).equals("最大可买: 26200|"));
        type(buy, R.id.entrust_amount, "1000");
        buy.findViewById(R.id.entrust_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("委托已成交"));
        // 低于最新价的融资买入挂着, 有委托编号, 在当日委托里 (最后撤单)
        type(buy, R.id.entrust_price, "7.00");
        type(buy, R.id.entrust_amount, "100");
        buy.findViewById(R.id.entrust_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("委托已提交"));
        // The order number is taken from the confirmation message by dropping everything up to
        // "委托编号 ". It is then looked for in the day's orders and, at the end, in the cancel list.
        String number = message(dialog()).replaceAll(".*委托编号 ", "");
        item(menu, "当日委托");
        assertTrue(texts(rows(follow(menu, HistoryQuiry.class).getWindow().getDecorView())).contains("委托编号：" + number));
        item(menu, "资金股份");
        ListView holdings = rows(follow(menu, CapitalandHoldingTable.class).getWindow().getDecorView());
        // Cash still reads 200000.00 after the credit buy, and the bought stock appears on the
        // third row.
        assertTrue(row(holdings, 0).contains("资金余额：200000.00") && row(holdings, 2).contains("证券名称：浦发银行"));
        item(menu, "现金还款");
        MarEntrust repay = follow(menu, MarEntrust.class);
        type(repay, R.id.entrust_code, "600000");
        // Cash repayment is entered like an order, here with code 600000, price 1 and amount 1000.
        type(repay, R.id.entrust_price, "1");
        type(repay, R.id.entrust_amount, "1000");
        repay.findViewById(R.id.entrust_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("还款成功"));
        item(menu, "融券卖出");
        MarEntrust shortSell = follow(menu, MarEntrust.class);
        // Short selling waits until the price is filled in. 100000 shares exceeds the credit
        // limit, while 100 shares fill.
        type(shortSell, R.id.entrust_code, "600000");
        waitFor(() -> ((android.widget.EditText) shortSell.findViewById(R.id.entrust_price)).getText().length() > 0);
        type(shortSell, R.id.entrust_amount, "100000");
        shortSell.findViewById(R.id.entrust_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("超过授信额度"));
        type(shortSell, R.id.entrust_amount, "100");
        shortSell.findViewById(R.id.entrust_ok).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> showing("委托已成交"));
        item(menu, "信用资产查询");
        // The financing debt afterwards reads 6630.00, the same figure that the contract and
        // debt-flow queries below expect.
        assertTrue(row(rows(follow(menu, HistoryQuiry.class).getWindow().getDecorView()), 0).contains("融资负债：6630.00"));
        item(menu, "担保品划转");
        MarColVerify collateral = follow(menu, MarColVerify.class);
        type(collateral, R.id.entrust_code, "600000");
        // Moving 500 shares as collateral succeeds, while 5000 is more than can be moved.
        type(collateral, R.id.entrust_amount, "500");
        collateral.findViewById(R.id.entrust_ok).performClick();
        waitFor(() -> showing("划转成功"));
        type(collateral, R.id.entrust_amount, "5000");
        collateral.findViewById(R.id.entrust_ok).performClick();
        waitFor(() -> showing("可划转股份不足"));
        // 各项查询 (有子项的选第几个子项) 的列表由替身的数据算出
        String[][] lists = { { "合约查询", "0", "未还金额：6630.00" }, { "合约查询", "1", "未还数量：100" }, { "融券券源查询", "", "已融出：100" },
                { "标的证券查询", "0", "证券名称：宁德时代" }, { "标的证券查询", "1", "融券保证金比例：1.00" }, { "担保品证券查询", "", "折算率：0.50" },
                { "资金流水", "", "发生金额：-1000" }, { "负债变动流水", "", "融资负债：6630.00" } };
        // Each entry gives a menu label, the index of a sub-item to tap in the menu's list dialog,
        // and text that must appear in the rows. An empty index means the entry opens its list
        // directly.
        for (String[] list : lists) {
            item(menu, list[0]);
            if (!list[1].isEmpty()) {
                tap(find(menu.listDialog.getWindow().getDecorView(), ListView.class), Integer.parseInt(list[1]));
            }
            ListView rows = rows(follow(menu, HistoryQuiry.class).getWindow().getDecorView());
            // Rows are joined without separators, so the expected text could span two rows. The
            // label followed by the joined text is the failure message.
            String all = java.util.stream.IntStream.range(0, rows.getAdapter().getCount()).mapToObj(i -> row(rows, i)).collect(java.util.stream.Collectors.joining());
            assertTrue(list[0] + all, all.contains(list[2]));
        }
        // Last, the open 7.00 order is cancelled by its number, and the 500-share collateral move
        // is cancelled too. Each is taken from the first row of its cancel list.
        for (String undo : new String[] { "委托撤单", "担保品划转撤单" }) {
            item(menu, undo);
            ListView open = rows(follow(menu, HistoryQuiry.class).getWindow().getDecorView());
            assertTrue(row(open, 0).contains(undo.equals("委托撤单") ? "委托编号：" + number : "数量：500"));
            tap(open, 0);
            press(dialog(), DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> showing("撤单成功"));
        }
    }
}
