/*
 * Tests the cash-management menu of a trade account. openCashBao registers a new phone, picks a
 * branch, logs in with 111111 and opens 现金宝. item, row and press(dialog(), OK) then drive menu
 * entries, table rows and confirmations. sign and reserve chain these into flows that wait for a
 * named server answer, and signBoth signs the agreement before the plan contract.
 */
package com.norvabex.dzh;

import static com.norvabex.dzh.Driver.*;
import static com.norvabex.dzh.TradeLoginTest.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.trade.CashBaoMenu;
import com.android.dazhihui.trade.TradeMenu;
import com.android.dazhihui.trade.f.CashAppointment;
import com.android.dazhihui.trade.f.CashBaoElectronSign;
import com.android.dazhihui.trade.f.CashBaoHandler;
import com.android.dazhihui.trade.f.CashBaoQuirys;
import com.android.dazhihui.trade.f.CashBaoReserve;
import com.android.dazhihui.trade.f.TradeText;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26 现金宝: 签约, 保留额度和状态, 预约取款和撤销, 解约. */
@RunWith(RobolectricTestRunner.class)
public class CashBaoTest extends AppTest {
    static final int OK = DialogInterface.BUTTON_POSITIVE;
    /**
     * Three days after today as an eight-digit yyyyMMdd string, fixed at class load; reservation
     * rows are found by it.
     */
    static final String DATE = LocalDate.now().plusDays(3).format(DateTimeFormatter.BASIC_ISO_DATE);

    CashBaoMenu openCashBao(String phone) throws Exception {
        TradeMenu menu = SecurityTest.logInTo(chooseBranch(register(restart(), server, phone)), "111111");
        TradeQueryTest.item(menu, "现金宝");
        return follow(menu, CashBaoMenu.class);
    }

    /** 点现金宝菜单写着 label 的一项 */
    static <T extends Activity> T item(CashBaoMenu menu, String label, Class<T> screen) {
        ListView list = (ListView) menu.findViewById(R.id.TradeMenu_ListView);
        // Taps every row whose item equals label; follow runs even when none matched.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(label)) {
                tap(list, i);
            }
        }
        return follow(menu, screen);
    }

    static String table(Activity screen) {
        // Flattened text of the result table; the asserts match cells joined by |, as in
        // DATE|5000.00|970001|.
        return texts(screen.findViewById(R.id.entrustable_tableLayout));
    }

    static String info(Activity screen) {
        return ((TextView) screen.findViewById(R.id.cashbao_info)).getText().toString();
    }

    /** 点表格里写着 text 的一行 */
    static void row(Activity screen, String text) {
        click(screen.findViewById(R.id.entrustable_tableLayout), text);
    }

    /** 在 label 的列表里点产品, 确认签署, 在签署页签下 */
    static void sign(CashBaoMenu menu, String label, String result) throws Exception {
        // The product rows listed under label include 970001.
        sign(item(menu, label, CashBaoQuirys.class), "970001", result);
    }

    /** 在列表里点产品 code, 确认签署, 在签署页签下 */
    static void sign(CashBaoQuirys list, String code, String result) throws Exception {
        // Waits for the table to load before clicking, since row() clicks by text. The signing
        // page must show 签署后生效 and finish once its result is confirmed.
        waitFor(() -> table(list).contains("未签署"));
        row(list, code);
        press(dialog(), OK);
        CashBaoElectronSign sign = follow(list, CashBaoElectronSign.class);
        assertTrue(info(sign).contains("签署后生效"));
        sign.findViewById(R.id.cashbao_ok).performClick();
        waitFor(() -> showing(result));
        press(dialog(), OK);
        assertTrue(sign.isFinishing());
    }

    static void signBoth(CashBaoMenu menu) throws Exception {
        sign(menu, "电子签名约定书", "电子签名约定书签署成功");
        sign(menu, "集合资产管理计划电子合同", "现金宝已开通");
    }

    /** 预约取款里新增一笔, 等 answer 的提示 */
    static CashAppointment reserve(CashBaoMenu menu, String amount, String answer) throws Exception {
        CashAppointment list = item(menu, "预约取款", CashAppointment.class);
        // 预约编号 marks a loaded table before 新增预约 is clicked; callers reopen the list through item
        // to check new rows.
        waitFor(() -> table(list).contains("预约编号"));
        click(list.getWindow().getDecorView(), "新增预约");
        CashBaoReserve form = follow(list, CashBaoReserve.class);
        type(form, R.id.cashbao_date, DATE);
        type(form, R.id.cashbao_amount, amount);
        form.findViewById(R.id.cashbao_ok).performClick();
        waitFor(() -> showing(answer));
        press(dialog(), OK);
        return list;
    }

    @Test
    public void newUserSignsReservesAWithdrawalAndCancelsIt() throws Exception {
        CashBaoMenu menu = openCashBao("13700000071");
        signBoth(menu);
        CashBaoHandler state = item(menu, "现金宝状态维护", CashBaoHandler.class);
        waitFor(() -> info(state).contains("现金宝状态: 正常"));
        reserve(menu, "5000", "预约取款成功");
        CashAppointment list = item(menu, "预约取款", CashAppointment.class);
        waitFor(() -> table(list).contains(DATE + "|5000.00|970001|"));
        row(list, DATE);
        // Clicking a row brings no confirmation; modify and cancel go through the options menu.
        assertFalse(showing("你确认吗"));
        shadowOf(list).clickMenuItem(R.id.menu_modify);
        CashBaoReserve change = follow(list, CashBaoReserve.class);
        type(change, R.id.cashbao_amount, "3000");
        change.findViewById(R.id.cashbao_ok).performClick();
        waitFor(() -> showing("预约金额已修改"));
        press(dialog(), OK);
        CashAppointment changed = item(menu, "预约取款", CashAppointment.class);
        waitFor(() -> table(changed).contains(DATE + "|3000.00|"));
        row(changed, DATE);
        shadowOf(changed).clickMenuItem(R.id.menu_cancel);
        AlertDialog confirm = dialog();
        // The cancel confirmation shows the modified 3000.00, not the first 5000.
        assertTrue(message(confirm).contains("取款金额:\t3000.00"));
        press(confirm, OK);
        waitFor(() -> showing("已撤销 " + DATE + " 的预约取款"));
        press(dialog(), OK);
        CashBaoQuirys query = item(menu, "预约取款查询", CashBaoQuirys.class);
        // After the cancel, the query lists no reservation.
        waitFor(() -> table(query).contains("-无记录-"));
    }

    @Test
    public void contractAndWithdrawalWaitForTheSignatures() throws Exception {
        CashBaoMenu menu = openCashBao("13700000072");
        CashBaoQuirys contract = item(menu, "集合资产管理计划电子合同", CashBaoQuirys.class);
        // Without the signature agreement, the plan contract is refused and withdrawals report the
        // service as not open.
        waitFor(() -> table(contract).contains("未签署"));
        row(contract, "970001");
        press(dialog(), OK);
        assertTrue(showing("不允许签约"));
        reserve(menu, "5000", "现金宝未开通, 不能预约取款");
    }

    @Test
    public void reservedFundsCapWithdrawalsAndPendingOnesBlockTermination() throws Exception {
        CashBaoMenu menu = openCashBao("13700000073");
        signBoth(menu);
        CashBaoHandler reserve = item(menu, "资金保留额度设置", CashBaoHandler.class);
        waitFor(() -> info(reserve).contains("资金保留额度: 0.00 元"));
        // Three decimal places are refused; 99000 is then accepted.
        type(reserve, R.id.cashbao_amount, "300.125");
        reserve.findViewById(R.id.cashbao_ok).performClick();
        waitFor(() -> showing("至多两位小数"));
        type(reserve, R.id.cashbao_amount, "99000");
        reserve.findViewById(R.id.cashbao_ok).performClick();
        waitFor(() -> showing("资金保留额度已设为 99000.00 元"));
        press(dialog(), OK);
        waitFor(() -> info(reserve).contains("资金保留额度: 99000.00 元"));
        // With 99000.00 reserved, the withdrawable sum is 1000.00: 5000 exceeds it and fails,
        // while exactly 1000 passes, so the cap includes its bound.
        reserve(menu, "5000", "预约取款合计超过可取金额 1000.00 元");
        reserve(menu, "1000", "预约取款成功");
        CashBaoQuirys query = item(menu, "预约取款查询", CashBaoQuirys.class);
        waitFor(() -> table(query).contains(DATE));
        row(query, DATE);
        follow(query, TradeText.class);
        // Opening a query row starts TradeText; the next started activity must be none or
        // something else, so the click does not start a second copy.
        Intent again = shadowOf(query).getNextStartedActivity();
        assertTrue(again == null || !again.getComponent().getClassName().equals(TradeText.class.getName()));
        CashBaoQuirys plans = item(menu, "现金宝解约", CashBaoQuirys.class);
        waitFor(() -> table(plans).contains("正常"));
        // Terminating the plan is refused while the 1000 reservation is pending.
        row(plans, "970001");
        press(dialog(), OK);
        waitFor(() -> showing("还有预约取款, 请先撤销"));
    }
}
