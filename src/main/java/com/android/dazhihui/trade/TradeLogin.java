package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.db.SettingsDatabase;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.ByteCipher;
import com.android.dazhihui.trade.codec.HashUtil;
import com.android.dazhihui.trade.codec.PacketBuffer;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.trade.f.CashBaoLauncher;
import com.android.dazhihui.trade.screens.FieldCatalogA;
import com.android.dazhihui.trade.screens.FieldCatalogB;
import com.android.dazhihui.trade.screens.FieldCatalogC;
import com.android.dazhihui.trade.f.FundRiskEvaluation2;
import com.android.dazhihui.trade.f.HistoryQuiry;
import com.android.dazhihui.trade.screens.HkSettings;
import com.android.dazhihui.trade.f.MarColVerify;
import com.android.dazhihui.trade.f.MobileLogin;
import com.android.dazhihui.trade.f.QueryLauncher;
import com.android.dazhihui.trade.f.RegisteredAuthentication;
import com.android.dazhihui.trade.f.TransferQuiry;
import com.android.dazhihui.util.DrawUtils;
import com.android.dazhihui.util.VerifyCodeGenerator;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.widget.TaskBar;
import com.norvabex.dzh.R;

import java.util.ArrayList;
import java.util.List;

public class TradeLogin extends WindowsManager {
    public static String loginPassword;
    public static boolean registerMode;
    public static String[] fields11133;
    public static String[] keys11133;
    public static String[] fields11105;
    public static String[] keys11105;
    public static String[] fields11147;
    public static String[] keys11147;
    public static String[] fields11135;
    public static String[] keys11135;
    public static String[] fields11141;
    public static String[] keys11141;
    public static String[] fields11143;
    public static String[] keys11143;
    public static String[] fields11149;
    public static String[] keys11149;
    public static String[] fields11151;
    public static String[] keys11151;
    public static String[] fields11125;
    public static String[] keys11125;
    public static String[] fields11927;
    public static String[] keys11927;
    public static String[] fields11917;
    public static String[] keys11917;
    public static String[] fields12093;
    public static String[] keys12093;
    public static String[] fields12099;
    public static String[] keys12099;
    public static String[] fields12097;
    public static String[] keys12097;
    public static String[] fields11909;
    public static String[] keys11909;
    public static String[] fields11913;
    public static String[] keys11913;
    public static String[] fields11907;
    public static String[] keys11907;
    public static String[] fields11137;
    public static String[] keys11137;
    public static String[] fields11165;
    public static String[] keys11165;
    public static String[] fields12075;
    public static String[] keys12075;
    public static String[] fields12025;
    public static String[] keys12025;
    public static String[] fields11153;
    public static String[] keys11153;
    public static String[] fields12295;
    public static String[] keys12295;
    public static String[] fields12133;
    public static String[] keys12133;
    public static String[] fields12131;
    public static String[] keys12131;
    public static String[] fields12139;
    public static String[] keys12139;
    public static String[] fields12143;
    public static String[] keys12143;
    public static String[] fields12123;
    public static String[] keys12123;
    public static String[] fields12127;
    public static String[] keys12127;
    public static String[] fields12029;
    public static String[] keys12029;
    public static String[] fields12141;
    public static String[] keys12141;
    public static String[] fields12155;
    public static String[] keys12155;
    public static String[] fields12153;
    public static String[] keys12153;
    public static String[] fields12145;
    public static String[] keys12145;
    public static String[] fields12051;
    public static String[] keys12051;
    public static String[] fields12147;
    public static String[] keys12147;
    public static String[] fields12149;
    public static String[] keys12149;
    static String[] accountTypeCodes;
    private static String[] accountTypeNames;
    static String departName;
    public static String[] fields12181;
    public static String[] keys12181;
    public static String[] fields12253;
    public static String[] keys12253;
    public static String[] fields12255;
    public static String[] keys12255;
    public static String[] fields12327;
    public static String[] keys12327;
    public static String[] fields12323;
    public static String[] keys12323;
    public static String[] fields12325;
    public static String[] keys12325;
    public static String[] fields12321;
    public static String[] keys12321;
    public static String[] fields12353;
    public static String[] keys12353;
    public static String[] fields12369;
    public static String[] keys12369;
    public static String[] fields12371;
    public static String[] keys12371;
    public static String[] fields12301;
    public static String[] keys12301;
    public static String[] fields12241;
    public static String[] keys12241;
    public static String sessionToken;
    public static int loginState;
    public static String loginAccount;
    public static final String[] verifyTypeNames = new String[]{
            "验证码",
            "动态口令"
    };
    public static final String[] verifyTypeCodes = new String[]{
            "6",
            "5"
    };
    public static int loginTypeIndex = -1;
    public static boolean protectAccount = false;
    public static boolean saveAccountFlag = true;
    public static String[] fields12557 = new String[]{""};
    public static String[] keys12557 = new String[]{""};
    public static String[] fields12559 = new String[]{""};
    public static String[] keys12559 = new String[]{""};
    public static String[] fields12511 = new String[]{""};
    public static String[] keys12511 = new String[]{""};
    public static String[] fields12523 = new String[]{""};
    public static String[] keys12523 = new String[]{""};
    private LinearLayout loginTypeLayout;
    private Button tradeTabButton;
    private Button marginTabButton;
    EditText departEdit;
    Spinner accountTypeSpinner;
    LinearLayout dropdownLayout;
    EditText accountEdit;
    private ImageView dropdownArrow;
    AccountDropDown accountDropDown;
    EditText passwordEdit;
    EditText verifyEdit;
    TextView verifyText;
    private CheckBox protectCheck;
    private CheckBox saveAccountCheck;
    private Button loginButton;
    Spinner verifyTypeSpinner;
    private int accountCount;
    AccountStore accountStore;
    String accountTypeExtra;
    String loginAccountNo;
    String departCode;
    String departLabel;
    ArrayList tradeAccounts;
    ArrayList marginAccounts;
    private byte[] cipherKey;
    private final String[][] accountTypeTable = new String[][]{new String[]{"0", "资金帐户"}, new String[]{"1", "客户号"}, new String[]{"3", "上海A股"}, new String[]{"5", "上海B股"}, new String[]{"2", "深圳A股"}, new String[]{"4", "深圳B股"}, new String[]{"9", "A股特别转让"}, new String[]{"10", "B股特别转让"}};
    private String[] defaultTypeNames = new String[]{"资金帐户", "客户号", "上海A股", "上海B股", "深圳A股", "深圳B股", "A股特别转让", "B股特别转让"};
    private String[] defaultTypeCodes = new String[]{"0", "1", "3", "5", "2", "4", "9", "10"};
    private boolean pendingAccountQuery = false;
    private boolean pendingReset = false;
    public boolean departFixed = false;
    boolean typeRestored = false;
    int accountTypePos = 0;
    private String userId = "";
    private String userSecret = "";
    boolean skipTypeQuery = false;

    final void goMobileLogin() {
        loginState = getIntent().getIntExtra("login_state", loginState);
        openScreen(MobileLogin.class);
        finish();
    }

    final void refreshVerifyCode() {
        new VerifyCodeGenerator();
        int code = VerifyCodeGenerator.generate();
        String s = code + "";
        verifyEdit.setText("");
        verifyText.setText(s);
    }

    private void refreshAccountLists() {
        if (AccountStore.records != null) {
            int rowCount = AccountStore.records.length;
            tradeAccounts.removeAll(tradeAccounts);
            marginAccounts.removeAll(marginAccounts);

            for (int i = 0; i < rowCount; i++) {
                String recordState = AccountStore.records[i][0];
                if (recordState.equals(String.valueOf(0))) {
                    tradeAccounts.add(AccountStore.records[i][2]);
                } else if (recordState.equals(String.valueOf(1))) {
                    marginAccounts.add(AccountStore.records[i][2]);
                }
                if (departName == null && i == 0) {
                    departName = AccountStore.records[i][1];
                }
            }

            if (loginState == 0) {
                accountDropDown.setItems(tradeAccounts);
            } else if (loginState == 1) {
                accountDropDown.setItems(marginAccounts);
            }
        }
    }

    private void resetForm() {
        departEdit.setText(departLabel);
        accountEdit.setText("");
        accountTypeSpinner.setSelection(0);
        passwordEdit.setText("");
        refreshAccountLists();
        registerMode = false;
    }

    final void showTradeTab() {
        clearInputs();
        refreshVerifyCode();
        tradeTabButton.setBackgroundResource(R.drawable.button_down);
        tradeTabButton.setPadding(10, 10, 10, 10);
        tradeTabButton.setClickable(false);
        marginTabButton.setBackgroundResource(R.drawable.button_up);
        marginTabButton.setPadding(10, 10, 10, 10);
        marginTabButton.setClickable(true);
        fillAccountFields(0);
        accountDropDown.setItems(tradeAccounts);
        loginState = 0;
    }

    final void showMarginTab() {
        clearInputs();
        refreshVerifyCode();
        marginTabButton.setBackgroundResource(R.drawable.button_down);
        marginTabButton.setPadding(10, 10, 10, 10);
        marginTabButton.setClickable(false);
        tradeTabButton.setBackgroundResource(R.drawable.button_up);
        tradeTabButton.setPadding(10, 10, 10, 10);
        tradeTabButton.setClickable(true);
        fillAccountFields(1);
        accountDropDown.setItems(marginAccounts);
        loginState = 1;
    }

    private void clearInputs() {
        accountEdit.setText("");
        accountTypeSpinner.setSelection(0);
        passwordEdit.setText("");
    }

    private void queryAccountTypes() {
        ResultTable params = new ResultTable("12010").withField("1205", "13").withField("1208", "0");
        PacketFrame[] frames = new PacketFrame[]{new PacketFrame(params.encode())};
        RequestPacket req = new RequestPacket(frames, 21000, this.requestCode);
        sendRequest(req, 4);
    }

    private void requestCipherKey() {
        TradeHelper.clear();
        cipherKey = PacketFrame.newKey();
        PacketBuffer buf = new PacketBuffer();
        buf.writeBytes(PacketFrame.encodeName("示例公司"));
        buf.writeInt(0);
        buf.writeBytes(PacketFrame.encodeName(userId));
        buf.writeBytes(cipherKey);
        int seq = PacketFrame.nextSerial();
        int combined = 0x7f7f7f7f;
        try {
            byte[] parts = new byte[]{
                    (byte)(seq & 0xFF),
                    (byte)((seq & 0xFF00) >> 8),
                    (byte)((seq & 0xFF0000) >> 16),
                    (byte)((seq & 0xFF000000) >> 24)
            };
            // zero bytes are replaced so the serial carries no null byte
            for (int i = 0; i < parts.length; i++) {
                if (parts[i] == 0) {
                    parts[i] = 1;
                }
            }
            combined = (parts[0] & 0xFF) | ((parts[1] << 8) & 0xFF00) | ((parts[2] << 16) & 0xFF0000) | ((parts[3] << 24) & 0xFF000000);
        } catch (Exception e) {
            // fallback already set
        }
        buf.writeInt(combined);
        PacketFrame[] frames = new PacketFrame[]{new PacketFrame(13, buf.toByteArray())};
        RequestPacket req = new RequestPacket(frames, 20000, 3034);
        sendRequest(req, 6);
    }

    private void saveAccount() {
        boolean saved = false;

        if (saveAccountFlag) {
            if (AccountStore.records != null) {
                for (int i = 0; i < AccountStore.records.length; i++) {
                    String accountText = accountEdit.getText().toString();
                    if (String.valueOf(loginState).equals(AccountStore.records[i][0]) &&
                        accountText.equals(AccountStore.records[i][2])) {
                        String savedState = AccountStore.records[i][0];
                        String savedAccount = AccountStore.records[i][2];
                        AccountStore store = new AccountStore(this);
                        store.close();
                        String[][] updated = new String[AccountStore.records.length][3];
                        for (int j = 0; j < updated.length; j++) {
                            if (savedState == null && AccountStore.records[j][0] == null) {
                                if (savedAccount != null && savedAccount.equals(AccountStore.records[j][2])) {
                                    updated[0] = AccountStore.records[j];
                                    break;
                                }
                            } else if (savedState.equals(AccountStore.records[j][0]) && savedAccount.equals(AccountStore.records[j][2])) {
                                updated[0] = AccountStore.records[j];
                            }
                        }
                        int idx = 1;
                        for (int j = 0; j < updated.length; j++) {
                            if (savedState == null || !savedState.equals(AccountStore.records[j][0]) || !savedAccount.equals(AccountStore.records[j][2])) {
                                updated[idx] = AccountStore.records[j];
                                idx++;
                            }
                        }
                        AccountStore.records = updated;
                        store.commit(39);
                        store.close();
                        saved = true;
                        break;
                    }
                }

                if (!saved) {
                    AccountStore store = new AccountStore(this);
                    store.close();
                    List oldRecords = new ArrayList();
                    for (int i = 0; i < AccountStore.records.length; i++) {
                        oldRecords.add(AccountStore.records[i]);
                    }
                    AccountStore.records = new String[oldRecords.size() + 1][6];
                    for (int i = 0; i < oldRecords.size() + 1; i++) {
                        if (i == 0) {
                            if (loginState == 0) {
                                AccountStore.records[0][0] = String.valueOf(0);
                            } else if (loginState == 1) {
                                AccountStore.records[0][0] = String.valueOf(1);
                            }
                            AccountStore.records[0][1] = departCode;
                            String accountText = accountEdit.getText().toString();
                            AccountStore.records[0][2] = accountText;
                            String selectedType = accountTypeSpinner.getSelectedItem().toString();
                            String typeCode = findAccountTypeCode(selectedType);
                            departLabel = departEdit.getText().toString();
                            AccountStore.records[0][3] = typeCode;
                            AccountStore.records[0][4] = departLabel;
                            AccountStore.records[0][5] = selectedType;
                        } else {
                            AccountStore.records[i] = (String[]) oldRecords.get(i - 1);
                        }
                    }
                    store.commit(39);
                    store.close();
                }
            } else {
                AccountStore store = new AccountStore(this);
                store.close();
                AccountStore.records = new String[1][6];
                if (loginState == 0) {
                    AccountStore.records[0][0] = String.valueOf(0);
                } else if (loginState == 1) {
                    AccountStore.records[0][0] = String.valueOf(1);
                }
                AccountStore.records[0][1] = departCode;
                String accountText = accountEdit.getText().toString();
                AccountStore.records[0][2] = accountText;
                String selectedType = accountTypeSpinner.getSelectedItem().toString();
                String typeCode = findAccountTypeCode(selectedType);
                departLabel = departEdit.getText().toString();
                AccountStore.records[0][3] = typeCode;
                AccountStore.records[0][4] = departLabel;
                AccountStore.records[0][5] = selectedType;
                store.commit(39);
                store.close();
            }
        }

        if (protectAccount) {
            AppState.protectFlag = 1;
        } else {
            AppState.protectFlag = 0;
        }

        SettingsDatabase settings = new SettingsDatabase(this);
        settings.saveInt("IS_PROTECT_ACCOUNT", AppState.protectFlag);
        settings.close();

        registerMode = false;
        TradeHelper.initialized = true;
        startTradeSession();
        if (loginState == 1) {
            loginTypeIndex = 1;
            openScreen(MarginMenu.class);
        } else if (loginState == 0) {
            openScreen(Security.verifyState == 1 ? EarmarkedEitor.class : TradeMenu.class);
            loginTypeIndex = 0;
        }
        finish();
    }

    static void setAccountPrefix(TradeLogin login, String accountType) {
        if (accountType.equals("上海A股")) {
            if (loginState == 1) {
                login.accountEdit.setText("E");
            } else {
                login.accountEdit.setText("A");
            }
            login.accountEdit.setSelection(1);
        } else if (accountType.equals("上海B股")) {
            login.accountEdit.setText("C");
            login.accountEdit.setSelection(1);
        }
    }

    static void confirmDeleteAccount(TradeLogin login, String account) {
        String[][] remaining = new String[AccountStore.records.length - 1][6];
        String accountTypeName = "";
        String state = "";
        if (loginState == 0) {
            state = String.valueOf(0);
        } else if (loginState == 1) {
            state = String.valueOf(1);
        }
        int next = 0;
        for (int i = 0; i < AccountStore.records.length; i++) {
            if (account.equals(AccountStore.records[i][2]) && AccountStore.records[i][0].equals(state)) {
                accountTypeName = AccountStore.records[i][5];
            } else {
                remaining[next] = AccountStore.records[i];
                next++;
            }
        }
        String shownAccount = protectAccount ? TradeHelper.maskMiddle(account) : account;
        new AlertDialog.Builder(login).setTitle("删除帐号")
                .setMessage("是否删除" + accountTypeName + "--" + shownAccount)
                .setPositiveButton("确定", new DeleteAccountListener(login, remaining)).setNegativeButton("取消", null).show();
    }

    private void showWarning(String message) {
        new AlertDialog.Builder(this).setTitle(R.string.warn).setMessage(message)
                .setPositiveButton(R.string.confirm, new WarningConfirmListener(this)).setOnCancelListener(new WarningCancelListener(this))
                .show();
    }

    private String findAccountTypeName(String code) {
        int i = 0;
        while (i < accountTypeTable.length) {
            if (accountTypeTable[i][0].equals(code) || accountTypeTable[i][1].equals(code)) {
                return accountTypeTable[i][1];
            }
            i++;
        }
        return "无";
    }

    private static String stripWhitespace(String value) {
        return value.trim().replaceAll("\\r\\n", "").replace("\t", "").replace(" ", "");
    }

    static void updateDepartField(TradeLogin login) {
        if (login.departFixed) {
            login.departEdit.setText(login.departLabel);
            login.departEdit.setClickable(false);
            login.departEdit.setOnClickListener(null);
        } else {
            login.departEdit.setText("");
            login.departEdit.setClickable(true);
            login.departEdit.setHint("点击选择营业部");
            login.departEdit.setOnClickListener(new DepartChooseListener(login));
        }
    }

    private void fillAccountFields(int loginStateValue) {
        int j = 0;
        // Fill account/depart fields from stored AccountStore.records matching loginState
        if (AccountStore.records != null && !registerMode) {
            refreshAccountLists();
            int rowCount = AccountStore.records.length;
            for (int i = 0; i < rowCount; i++) {
                if (AccountStore.records[i][0].equals(String.valueOf(loginStateValue))) {
                    String storedAccount = AccountStore.records[i][2];
                    if (protectAccount) {
                        accountEdit.setText(storedAccount);
                        accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        protectCheck.setChecked(true);
                    } else {
                        accountEdit.setText(storedAccount);
                    }
                    String storedType = AccountStore.records[i][3];
                    if (accountTypeCodes != null) {
                        int len = accountTypeCodes.length;
                        for (; j < len; j++) {
                            if (storedType.equals(accountTypeCodes[j])) {
                                accountTypeSpinner.setSelection(j);
                                typeRestored = true;
                                break;
                            }
                        }
                    }
                    String storedDepartLabel = AccountStore.records[i][4];
                    departEdit.setText(storedDepartLabel);
                    departCode = AccountStore.records[i][1];
                    return;
                }
            }
        }
    }

    static boolean checkVerifyInput(TradeLogin login) {
        if (login.verifyEdit.isShown() || login.verifyText.isShown()) {
            String inputVerify = login.verifyEdit.getText().toString();
            String verifyType = verifyTypeCodes[login.verifyTypeSpinner.getSelectedItemPosition()];
            if (verifyType.equals("6")) {
                String currentCode = login.verifyText.getText().toString();
                if (!inputVerify.equals(currentCode)) {
                    login.showMessage("请输入正确的验证码");
                    return false;
                }
            } else if (verifyType.equals("5")) {
                if (inputVerify.equals("")) {
                    login.showMessage("请输入动态口令");
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    static boolean checkDepartSelected(TradeLogin login) {
        String departValue = login.departEdit.getText().toString();
        if (departValue.equals("")) {
            login.showMessage("请点击选择营业部");
            return false;
        }
        return true;
    }

    static void sendMarginLoginRequest(TradeLogin login) {
        try {
            String account = login.accountEdit.getText().toString();
            String password = login.passwordEdit.getText().toString();
            String accountType = login.findAccountTypeCode(login.accountTypeSpinner.getSelectedItem() != null ? login.accountTypeSpinner.getSelectedItem().toString() : "");
            String verifyInput = login.verifyEdit.getText().toString();
            String verifyType = verifyTypeCodes[login.verifyTypeSpinner.getSelectedItemPosition()];
            String dynamicPass = verifyType.equals("6") ? "" : verifyInput;
            ResultTable params = new ResultTable("11100").withField("1205", "13")
                    .withField("1203", AccountStore.userInfo[0]).withField("1016", login.loginAccountNo == null ? account : login.loginAccountNo)
                    .withField("1019", login.loginAccountNo != null ? login.loginAccountNo : account).withField("1005", login.departCode == null ? "" : login.departCode)
                    .withField("1030", password)
                    .withField("1325",
                    "33,12133,12131,12139,12143,12123,12127,12029,12141,11125,12155,12153,12145,12051,12147,12149,12093,12097,12099,12181,12253,12255,12327,12323,12325,12321,11153,12353,12369,12371,12241,12559,12511,12523")
                    .withField("1329", AccountStore.serverKey).withField("1330", "1").withField("1552", "1").withField("1021", accountType).withField("1202", "1.40").withField("1332", verifyType)
                    .withField("1324", dynamicPass);
            PacketFrame[] frames = new PacketFrame[]{new PacketFrame(params.encode())};
            login.sendRequest(new RequestPacket(frames, 21000, login.requestCode), 0);
        } catch (Exception e) {
            Log.e("TradeLogin", e.toString());
            login.showMessage("无法连接到服务器");
        }
    }

    static void sendTradeLoginRequest(TradeLogin login) {
        try {
            String account = login.accountEdit.getText().toString();
            String password = login.passwordEdit.getText().toString();
            String accountType = login.findAccountTypeCode(login.accountTypeSpinner.getSelectedItem().toString());
            String verifyInput = login.verifyEdit.getText().toString();
            String verifyType = verifyTypeCodes[login.verifyTypeSpinner.getSelectedItemPosition()];
            String dynamicPass = verifyType.equals("6") ? "" : verifyInput;
            ResultTable params = new ResultTable("11100").withField("1205", "13")
                    .withField("1203", AccountStore.userInfo[0]).withField("1016", login.loginAccountNo == null ? account : login.loginAccountNo)
                    .withField("1019", login.loginAccountNo != null ? login.loginAccountNo : account).withField("1005", login.departCode == null ? "" : login.departCode)
                    .withField("1030", password)
                    .withField("1325",
                    "23,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,12093,12099,12097,11927,12075,12025,11153,12557")
                    .withField("1329", AccountStore.serverKey).withField("1330", "1").withField("1021", accountType).withField("1202", "1.40").withField("1332", verifyType).withField("1324", dynamicPass);

            // Each block raises the count at the head of the 1325 list and appends further function ids.
            String codesA = params.getField("1325");
            int commaA = codesA.indexOf(",");
            String countA = codesA.substring(0, commaA);
            StringBuilder mergedA = new StringBuilder();
            StringBuilder extraA = new StringBuilder();
            extraA.append(FieldCatalogA.functionId(12190)).append(",");
            extraA.append(FieldCatalogA.functionId(12194)).append(",");
            extraA.append(FieldCatalogA.functionId(12198)).append(",");
            extraA.append(FieldCatalogA.functionId(12206)).append(",");
            extraA.append(FieldCatalogA.functionId(12208)).append(",");
            extraA.append(FieldCatalogA.functionId(12210)).append(",");
            extraA.append(FieldCatalogA.functionId(12216)).append(",");
            extraA.append(FieldCatalogA.functionId(12218)).append(",");
            extraA.append(FieldCatalogA.functionId(12220)).append(",");
            extraA.append(FieldCatalogA.functionId(12214)).append(",");
            extraA.append(FieldCatalogA.functionId(12284)).append(",");
            extraA.append(FieldCatalogA.functionId(12286)).append(",");
            extraA.append(FieldCatalogA.functionId(12288)).append(",");
            extraA.append(FieldCatalogA.functionId(12290)).append(",");
            extraA.append(FieldCatalogA.functionId(12328)).append(",");
            extraA.append(FieldCatalogA.functionId(12340)).append(",");
            extraA.append(FieldCatalogA.functionId(12202)).append(",");
            extraA.append(FieldCatalogA.functionId(12248)).append(",");
            StringBuilder appendedA = extraA.append(FieldCatalogA.functionId(12410));
            int totalA = Integer.valueOf(countA);
            String restA = codesA.substring(commaA + 1, codesA.length());
            mergedA.append(totalA + 19).append(",");
            mergedA.append(restA).append(",");
            params.withField("1325", mergedA.append(appendedA).toString());

            String codesCash = params.getField("1325");
            int commaCash = codesCash.indexOf(",");
            String countCash = codesCash.substring(0, commaCash);
            StringBuilder mergedCash = new StringBuilder();
            StringBuilder extraCash = new StringBuilder();
            extraCash.append(CashBaoLauncher.functionId(12292)).append(",");
            extraCash.append(CashBaoLauncher.functionId(12294)).append(",");
            extraCash.append(CashBaoLauncher.functionId(12298)).append(",");
            extraCash.append(CashBaoLauncher.functionId(12300)).append(",");
            extraCash.append(CashBaoLauncher.functionId(12302)).append(",");
            extraCash.append(CashBaoLauncher.functionId(12310)).append(",");
            extraCash.append(CashBaoLauncher.functionId(12314)).append(",");
            extraCash.append(CashBaoLauncher.functionId(12316)).append(",");
            extraCash.append(CashBaoLauncher.functionId(12318)).append(",");
            extraCash.append(CashBaoLauncher.functionId(12382)).append(",");
            StringBuilder appendedCash = extraCash.append(CashBaoLauncher.functionId(12376));
            int totalCash = Integer.valueOf(countCash);
            String restCash = codesCash.substring(commaCash + 1, codesCash.length());
            mergedCash.append(totalCash + 11).append(",");
            mergedCash.append(restCash).append(",");
            params.withField("1325", mergedCash.append(appendedCash).toString());

            String codesQuery = params.getField("1325");
            int commaQuery = codesQuery.indexOf(",");
            String countQuery = codesQuery.substring(0, commaQuery);
            StringBuilder mergedQuery = new StringBuilder();
            StringBuilder extraQuery = new StringBuilder();
            extraQuery.append(QueryLauncher.functionId(12388)).append(",");
            extraQuery.append(QueryLauncher.functionId(12390)).append(",");
            extraQuery.append(QueryLauncher.functionId(12394)).append(",");
            extraQuery.append(QueryLauncher.functionId(12396)).append(",");
            extraQuery.append(QueryLauncher.functionId(12398)).append(",");
            StringBuilder appendedQuery = extraQuery.append(QueryLauncher.functionId(12400));
            int totalQuery = Integer.valueOf(countQuery);
            String restQuery = codesQuery.substring(commaQuery + 1, codesQuery.length());
            mergedQuery.append(totalQuery + 6).append(",");
            mergedQuery.append(restQuery).append(",");
            params.withField("1325", mergedQuery.append(appendedQuery).toString());

            String codesB = params.getField("1325");
            int commaB = codesB.indexOf(",");
            String countB = codesB.substring(0, commaB);
            StringBuilder mergedB = new StringBuilder();
            StringBuilder extraB = new StringBuilder();
            extraB.append(FieldCatalogB.functionId(12344)).append(",");
            StringBuilder appendedB = extraB.append(FieldCatalogB.functionId(12346));
            int totalB = Integer.valueOf(countB);
            String restB = codesB.substring(commaB + 1, codesB.length());
            mergedB.append(totalB + 2).append(",");
            mergedB.append(restB).append(",");
            params.withField("1325", mergedB.append(appendedB).toString());

            ResultTable extended = RiskInformation.appendCode(params);
            String codesC = extended.getField("1325");
            int commaC = codesC.indexOf(",");
            String countC = codesC.substring(0, commaC);
            StringBuilder mergedC = new StringBuilder();
            StringBuilder extraC = new StringBuilder();
            extraC.append(FieldCatalogC.functionId(12436)).append(",");
            extraC.append(FieldCatalogC.functionId(12438)).append(",");
            StringBuilder appendedC = extraC.append(FieldCatalogC.functionId(12440));
            int totalC = Integer.valueOf(countC);
            String restC = codesC.substring(commaC + 1, codesC.length());
            mergedC.append(totalC + 3).append(",");
            mergedC.append(restC).append(",");
            extended.withField("1325", mergedC.append(appendedC).toString());

            PacketFrame[] frames = new PacketFrame[]{new PacketFrame(extended.encode())};
            login.sendRequest(new RequestPacket(frames, 21000, 3002), 0);
        } catch (Exception e) {
            Log.e("TradeLogin", e.toString());
            login.showMessage("无法连接到服务器");
        }
    }

    static void skipNextTypeQuery(TradeLogin login) {
        login.skipTypeQuery = true;
    }

    static void onAccountDeleted(TradeLogin login) {
        int rowCount = AccountStore.records.length;
        login.tradeAccounts.removeAll(login.tradeAccounts);
        login.marginAccounts.removeAll(login.marginAccounts);
        for (int i = 0; i < rowCount; i++) {
            String recordState = AccountStore.records[i][0];
            if (recordState.equals(String.valueOf(0))) {
                login.tradeAccounts.add(AccountStore.records[i][2]);
            } else if (recordState.equals(String.valueOf(1))) {
                login.marginAccounts.add(AccountStore.records[i][2]);
            }
        }
        if (loginState == 0) {
            login.accountDropDown.setItems(login.tradeAccounts);
        } else if (loginState == 1) {
            login.accountDropDown.setItems(login.marginAccounts);
        }
        login.requestRegionInfo();
        login.accountEdit.setText(null);
    }

    public final void requestRegionInfo() {
        String user = AccountStore.userInfo[0];
        String secret = AccountStore.userInfo[1];
        ResultTable params = new ResultTable("13008").withField("2000", "").withField("2002", user)
                .withField("2007", secret).withField("32003", "-1");
        PacketFrame[] frames = new PacketFrame[]{new PacketFrame(params.encode())};
        sendRequest(new RequestPacket(frames, 21000, 3034), 5);
    }

    @Override
    public final void initView() {
        loginTypeIndex = -1;
        requestCode = 3002;

        accountStore = new AccountStore(this);
        accountStore.close();

        tradeAccounts = new ArrayList();
        marginAccounts = new ArrayList();

        if (AccountStore.userInfo == null || AccountStore.userInfo.length == 0 || AccountStore.userInfo[0].equals("") || AccountStore.userInfo[1].equals("")) {
            goMobileLogin();
        } else {
            if (AppState.protectFlag == 0) {
                protectAccount = false;
            } else {
                protectAccount = true;
            }

            Intent intent = getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    departCode = extras.getString("depart");
                    departName = departCode;
                    departLabel = extras.getString("depart_hz");
                    accountTypeExtra = extras.getString("type");
                    loginAccountNo = extras.getString("account");
                    loginState = extras.getInt("login_state", 0);
                    registerMode = extras.getBoolean("register", false);
                } else {
                    departCode = "";
                    departLabel = "";
                }
            }

            setContentView(R.layout.tradelogin_layout);
            loginTypeLayout = (LinearLayout) findViewById(R.id.loginType);
            loginTypeLayout.setVisibility(View.VISIBLE);
            tradeTabButton = (Button) findViewById(R.id.trade);
            marginTabButton = (Button) findViewById(R.id.margin);
            departEdit = (EditText) findViewById(R.id.depart);
            if (departLabel == null || departLabel.equals("")) {
                departEdit.setHint("点击选择营业部");
            } else {
                departEdit.setText(departLabel);
            }
            accountTypeSpinner = (Spinner) findViewById(R.id.account_type);
            accountTypeSpinner.setOnItemSelectedListener(new AccountTypeListener(this));
            dropdownLayout = (LinearLayout) findViewById(R.id.dropdown);
            accountEdit = (EditText) findViewById(R.id.account);
            accountEdit.addTextChangedListener(new AccountTextWatcher(this));
            if (!(loginAccountNo == null)) {
                accountEdit.setText(loginAccountNo);
            }
            dropdownArrow = (ImageView) findViewById(R.id.down_ctrl);
            accountDropDown = new AccountDropDown(this);
            accountDropDown.setAnchor(dropdownArrow);
            accountDropDown.setOnSelect(new AccountSelectListener(this));
            accountDropDown.setOnDelete(new AccountDismissListener(this));
            passwordEdit = (EditText) findViewById(R.id.pass);
            passwordEdit.setOnEditorActionListener(new PasswordEditorListener(this));
            protectCheck = (CheckBox) findViewById(R.id.protect_account);
            saveAccountCheck = (CheckBox) findViewById(R.id.save_account);
            loginButton = (Button) findViewById(R.id.login);
            tradeTabButton.setOnClickListener(new TradeTabListener(this));
            marginTabButton.setOnClickListener(new MarginTabListener(this));
            departEdit.setOnClickListener(new DepartClickListener(this));
            protectCheck.setOnCheckedChangeListener(new PasswordToggleListener(this));
            saveAccountCheck.setOnCheckedChangeListener(new SaveAccountListener(this));
            if (saveAccountFlag) {
                saveAccountCheck.setChecked(true);
            } else {
                saveAccountCheck.setChecked(false);
            }
            dropdownArrow.setOnClickListener(new DropDownArrowListener(this));
            verifyTypeSpinner = (Spinner) findViewById(R.id.extendspass_spinner);
            ArrayAdapter verifyAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, verifyTypeNames);
            verifyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            verifyTypeSpinner.setAdapter(verifyAdapter);
            verifyTypeSpinner.setOnItemSelectedListener(new VerifyTypeListener(this));
            verifyText = (TextView) findViewById(R.id.verify_text);
            verifyText.setVisibility(View.INVISIBLE);
            verifyEdit = (EditText) findViewById(R.id.verify_edit);
            new VerifyCodeGenerator();
            int verifyCode = VerifyCodeGenerator.generate();
            String verifyStr = verifyCode + "";
            verifyText.setText(verifyStr);
            refreshVerifyCode();
            loginButton.setOnClickListener(new LoginClickListener(this));
            TaskBar taskbar = (TaskBar) findViewById(R.id.mainmenu_btnbar);
            taskbar.setLeftIcon(-1);
            taskbar.setRightIcon(-1);

            if (AccountStore.records == null) {
                dropdownArrow.setVisibility(View.GONE);
            } else {
                accountCount = AccountStore.records.length;
                if (accountCount == 0) {
                    dropdownArrow.setVisibility(View.GONE);
                } else {
                    AccountStore.activeDepart = "示例公司";
                }
            }

            refreshAccountLists();
            userId = AccountStore.userInfo[0];
            userSecret = AccountStore.userInfo[1];
            requestCipherKey();
        }
    }

    @Override
    public final void onCommand(int index) {
    }

    @Override
    public final void onCreateMenu(Menu menu) {
    }

    @Override
    public final void onResponse(ResponsePacket response) {
        PacketFrame[] frames = response.getItems();
        if (response.getTag() != -1369) {
            if (frames == null) {
                if (response.getTag() == 0) {
                    showMessage("　　连接失败，请重试!");
                    TradeHelper.setTradeData(null);
                }
            } else {
                if (response.getTag() == 4) {
                    PacketBuffer.decodeString(frames[0].getPayload());
                    ResultTable db = ResultTable.parse(frames[0].getPayload());
                    if (!db.isOk()) {
                        showMessage(db.getMessage());
                        accountTypeCodes = new String[defaultTypeCodes.length];
                        accountTypeNames = new String[defaultTypeNames.length];
                        accountTypeCodes = defaultTypeCodes;
                        accountTypeNames = defaultTypeNames;
                        ArrayAdapter typeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, accountTypeNames);
                        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        accountTypeSpinner.setAdapter(typeAdapter);
                        return;
                    }
                    int rowCount = db.getRowCount();
                    accountTypeCodes = new String[rowCount];
                    accountTypeNames = new String[rowCount];
                    for (int i = 0; i < rowCount; i++) {
                        accountTypeCodes[i] = db.getValue(i, "1021");
                        accountTypeNames[i] = findAccountTypeName(accountTypeCodes[i]);
                    }
                    ArrayAdapter typeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, accountTypeNames);
                    typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    accountTypeSpinner.setAdapter(typeAdapter);
                    if (registerMode) {
                        resetForm();
                    } else if (loginState == 1) {
                        showMarginTab();
                    } else if (loginState == 0) {
                        showTradeTab();
                    }
                }
                if (response.getTag() == 5) {
                    String decoded = PacketBuffer.decodeString(frames[0].getPayload());
                    ResultTable db = ResultTable.parseText(decoded);
                    if (!db.isOk()) {
                        Toast toast = Toast.makeText(this, "　　验证失败。", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        AppState.regionFlag = null;
                        AppState.sessionCode = null;
                        int idx = decoded.indexOf("\u000132003=");
                        if (idx != -1) {
                            idx = idx + "\u000132003=".length();
                            int flagEnd = decoded.indexOf("\u0001", idx);
                            if (flagEnd != -1 && flagEnd > idx) {
                                AppState.regionFlag = decoded.substring(idx, flagEnd).trim();
                            }
                        }
                        int codeIdx = decoded.indexOf("\u000132002=");
                        if (codeIdx != -1) {
                            codeIdx = codeIdx + "\u000132002=".length();
                            int codeEnd = decoded.indexOf("\u0001", codeIdx);
                            if (codeEnd != -1 && codeEnd > codeIdx) {
                                AppState.sessionCode = decoded.substring(codeIdx, codeEnd).trim();
                            }
                        }
                        if (AppState.regionFlag != null && AppState.regionFlag.equals("1")) {
                            String code = "";
                            if (!db.isOk()) {
                                Log.e("RegionTable", "!dh.isOk");
                            } else if (db.getRowCount() == 0) {
                                Log.e("RegionTable", "db.getRowCount =0 ");
                            } else {
                                code = db.getValue(0, "1005");
                                if (code == null) {
                                    code = "";
                                }
                                db.getValue(0, "1021");
                            }
                            departCode = code;
                            departName = code;
                            departLabel = "证券交易中心";
                            departEdit.setText(departLabel);
                            departEdit.setClickable(false);
                            departEdit.setOnClickListener(null);
                            departFixed = true;
                        } else {
                            departEdit.setText(null);
                            departEdit.setHint("点击选择营业部");
                            departEdit.setClickable(true);
                            departFixed = false;
                        }
                        if (skipTypeQuery) {
                            skipTypeQuery = false;
                        } else {
                            queryAccountTypes();
                        }
                    }
                } else if (response.getTag() == 6) {
                    PacketBuffer buf = new PacketBuffer(frames[0].getPayload());
                    boolean ok = buf.hasRemaining();
                    byte[] serverChallenge = buf.readBytes(0x10);
                    byte[] serverSalt = buf.readBytes(0x10);
                    int serialNo = buf.readInt();
                    if (ok) {
                        byte[] secret = userSecret.getBytes();
                        byte[] concatenated = new byte[serverChallenge.length + secret.length + cipherKey.length];
                        System.arraycopy(serverChallenge, 0, concatenated, 0, serverChallenge.length);
                        System.arraycopy(secret, 0, concatenated, serverChallenge.length, secret.length);
                        System.arraycopy(cipherKey, 0, concatenated, serverChallenge.length + secret.length, cipherKey.length);
                        byte[] hashed = HashUtil.hash(concatenated);
                        if (!PacketFrame.verify(serverChallenge, ByteCipher.encryptBlock(serverSalt, hashed))) {
                            showWarning("　　验证失败，请重新注册。");
                        } else {
                            PacketFrame.applyKey(hashed, serialNo);
                            if (accountTypeCodes != null && accountTypeNames != null && AppState.regionFlag != null) {
                                ArrayAdapter typeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, accountTypeNames);
                                typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                accountTypeSpinner.setAdapter(typeAdapter);
                                if (AppState.regionFlag != null && AppState.regionFlag.equals("1")) {
                                    departLabel = "证券交易中心";
                                    departEdit.setText(departLabel);
                                    departEdit.setClickable(false);
                                    departEdit.setOnClickListener(null);
                                    departFixed = true;
                                } else {
                                    departEdit.setHint("点击选择营业部");
                                    departEdit.setClickable(true);
                                    departFixed = false;
                                }
                                if (loginState == 1) {
                                    showMarginTab();
                                } else {
                                    showTradeTab();
                                }
                            } else if (!registerMode) {
                                requestRegionInfo();
                            } else {
                                queryAccountTypes();
                            }
                        }
                    } else {
                        showWarning("　　验证失败，请重新注册。");
                    }
                } else {
                    if (response.getTag() == 0) {
                        String tradeText = PacketBuffer.decodeString(frames[0].getPayload());
                        ResultTable db = ResultTable.parse(frames[0].getPayload());
                        if (!db.isOk()) {
                            showMessage(db.getMessage());
                            TradeHelper.setTradeData(null);
                            return;
                        }
                        AppState.lastLoginTime = System.currentTimeMillis();
                        AppState.lastActiveTime = System.currentTimeMillis();
                        sessionToken = db.getValue(0, "21010");
                        String accountType = db.getValue(0, "1207");
                        String trdDepart = db.getValue(0, "1005");
                        String accountNo = db.getValue(0, "1016");
                        if (sessionToken == null || accountType == null || trdDepart == null || accountNo == null) {
                            showError("　　用户信息错误，请重新登录！");
                            return;
                        }
                        sessionToken = db.getValue(0, "21010");
                        ResultTable tradeData = new ResultTable(null)
                                .withField("21010", sessionToken)
                                .withField("1205", "13")
                                .withField("1207", db.getValue(0, "1207"))
                                .withField("1203", AccountStore.userInfo[0])
                                .withField("1005", db.getValue(0, "1005"))
                                .withField("1016", db.getValue(0, "1016"))
                                .withField("1030", passwordEdit.getText().toString())
                                .withField("1750", "2");
                        TradeHelper.setTradeData(tradeData);
                        TradeHelper.setCalendarTime(db.getValue(0, "1215"), db.getValue(0, "1216"));
                        loginAccount = accountEdit.getText().toString();
                        loginPassword = passwordEdit.getText().toString();
                        departCode = db.getValue(0, "1005");
                        RegisteredAuthentication.field1460 = db.getValue(0, "1460");
                        db.getInt(0, "1249");
                        TradeLoginInfo.loginInfo = db.getRawText();
                        FundRiskEvaluation2.field1350 = db.getInt(0, "1350");
                        FundRiskEvaluation2.field1671 = db.getInt(0, "1671");
                        FundMenu.field1336 = db.getValue(0, "1336");
                        FundMenu.field1322 = db.getValue(0, "1322");
                        FundMenu.field1393 = db.getValue(0, "1393");
                        FundMenu.field1580 = db.getValue(0, "1580");
                        FundMenu.field1337 = db.getValue(0, "1337");
                        TransferQuiry.field1403 = db.getValue(0, "1403");
                        if (TransferQuiry.field1403 == null) {
                            TransferQuiry.field1403 = "1";
                        }
                        int assetState = db.getInt(0, "1563");
                        if (assetState == -1 || assetState == 0) {
                            TransferMenu.flag1563 = false;
                        } else if (assetState == 1) {
                            TransferMenu.flag1563 = true;
                        }
                        int transferMode = db.getInt(0, "1562");
                        if (transferMode == 0) {
                            TransferMenu.flag1562 = 0;
                        } else {
                            TransferMenu.flag1562 = 1;
                        }
                        TransferMenu.field1570 = db.getValue(0, "1570");
                        HkSettings.field1755 = db.getValue(0, "1755");
                        HkSettings.field1756 = db.getValue(0, "1756");
                        HkSettings.field1831 = db.getValue(0, "1831");
                        MarColVerify.verifyRequired = !HkSettings.isAllowed();
                        HkSettings.field1832 = db.getValue(0, "1832");
                        HistoryQuiry.field1402 = db.getValue(0, "1402");
                        if (HistoryQuiry.field1402 == null) {
                            HistoryQuiry.field1402 = "1";
                        }
                        Security.localAddress = db.getValue(0, "9028");
                        Security.loginTime = db.getValue(0, "9027");
                        Security.ipAddress = db.getValue(0, "9029");
                        Security.accountName = db.getValue(0, "1204");
                        Security.macAddress = db.getValue(0, "1203");
                        Security.earmarkedContent = db.getValue(0, "9007");
                        String earmarkState = db.getValue(0, "1677");
                        if (earmarkState != null && !earmarkState.equals("")) {
                            Security.verifyState = Integer.parseInt(earmarkState);
                        }
                        String newKey = db.getValue(0, "1329");
                        if (newKey != null && !AccountStore.serverKey.equals(newKey)) {
                            AccountStore updatedKeyStore = new AccountStore(getApplication());
                            updatedKeyStore.close();
                            AccountStore.serverKey = newKey;
                            updatedKeyStore.commit(29);
                            updatedKeyStore.close();
                        }
                        String versionInfo = db.getValue(0, "1331");
                        if (versionInfo == null || versionInfo.length() == 0) {
                            pendingReset = true;
                            return;
                        }
                        if (!versionInfo.substring(1, 2).equals("1")) {
                            // field lists are taken from the stored copy
                            for (int i = 0; i < AccountStore.fieldCodes.length; i++) {
                                String fieldName = AccountStore.fieldCodes[i];
                                String[] fieldNames = AccountStore.fieldValues[i];
                                String[] fieldKeys = AccountStore.fieldKeys[i];
                                if (fieldName.equals("11133")) {
                                    fields11133 = fieldNames;
                                    keys11133 = fieldKeys;
                                } else if (fieldName.equals("11105")) {
                                    fields11105 = fieldNames;
                                    keys11105 = fieldKeys;
                                } else if (fieldName.equals("11147")) {
                                    fields11147 = fieldNames;
                                    keys11147 = fieldKeys;
                                } else if (fieldName.equals("11135")) {
                                    fields11135 = fieldNames;
                                    keys11135 = fieldKeys;
                                } else if (fieldName.equals("11141")) {
                                    fields11141 = fieldNames;
                                    keys11141 = fieldKeys;
                                } else if (fieldName.equals("11143")) {
                                    fields11143 = fieldNames;
                                    keys11143 = fieldKeys;
                                } else if (fieldName.equals("11149")) {
                                    fields11149 = fieldNames;
                                    keys11149 = fieldKeys;
                                } else if (fieldName.equals("11151")) {
                                    fields11151 = fieldNames;
                                    keys11151 = fieldKeys;
                                } else if (fieldName.equals("11165")) {
                                    fields11165 = fieldNames;
                                    keys11165 = fieldKeys;
                                } else if (fieldName.equals("11125")) {
                                    fields11125 = fieldNames;
                                    keys11125 = fieldKeys;
                                } else if (fieldName.equals("11927")) {
                                    fields11927 = fieldNames;
                                    keys11927 = fieldKeys;
                                } else if (fieldName.equals("11917")) {
                                    fields11917 = fieldNames;
                                    keys11917 = fieldKeys;
                                } else if (fieldName.equals("12093")) {
                                    fields12093 = fieldNames;
                                    keys12093 = fieldKeys;
                                } else if (fieldName.equals("12097")) {
                                    fields12097 = fieldNames;
                                    keys12097 = fieldKeys;
                                } else if (fieldName.equals("12099")) {
                                    fields12099 = fieldNames;
                                    keys12099 = fieldKeys;
                                } else if (fieldName.equals("11909")) {
                                    fields11909 = fieldNames;
                                    keys11909 = fieldKeys;
                                } else if (fieldName.equals("11913")) {
                                    fields11913 = fieldNames;
                                    keys11913 = fieldKeys;
                                } else if (fieldName.equals("11907")) {
                                    fields11907 = fieldNames;
                                    keys11907 = fieldKeys;
                                } else if (fieldName.equals("11137")) {
                                    fields11137 = fieldNames;
                                    keys11137 = fieldKeys;
                                } else if (fieldName.equals("12075")) {
                                    fields12075 = fieldNames;
                                    keys12075 = fieldKeys;
                                } else if (fieldName.equals("12025")) {
                                    fields12025 = fieldNames;
                                    keys12025 = fieldKeys;
                                } else if (fieldName.equals("11153")) {
                                    fields11153 = fieldNames;
                                    keys11153 = fieldKeys;
                                } else if (fieldName.equals("12295")) {
                                    fields12295 = fieldNames;
                                    keys12295 = fieldKeys;
                                } else if (fieldName.equals("12557")) {
                                    fields12557 = fieldNames;
                                    keys12557 = fieldKeys;
                                } else if (fieldName.equals("12133")) {
                                    fields12133 = fieldNames;
                                    keys12133 = fieldKeys;
                                } else if (fieldName.equals("12131")) {
                                    fields12131 = fieldNames;
                                    keys12131 = fieldKeys;
                                } else if (fieldName.equals("12139")) {
                                    fields12139 = fieldNames;
                                    keys12139 = fieldKeys;
                                } else if (fieldName.equals("12143")) {
                                    fields12143 = fieldNames;
                                    keys12143 = fieldKeys;
                                } else if (fieldName.equals("12123")) {
                                    fields12123 = fieldNames;
                                    keys12123 = fieldKeys;
                                } else if (fieldName.equals("12127")) {
                                    fields12127 = fieldNames;
                                    keys12127 = fieldKeys;
                                } else if (fieldName.equals("12029")) {
                                    fields12029 = fieldNames;
                                    keys12029 = fieldKeys;
                                } else if (fieldName.equals("12141")) {
                                    fields12141 = fieldNames;
                                    keys12141 = fieldKeys;
                                } else if (fieldName.equals("12155")) {
                                    fields12155 = fieldNames;
                                    keys12155 = fieldKeys;
                                } else if (fieldName.equals("12153")) {
                                    fields12153 = fieldNames;
                                    keys12153 = fieldKeys;
                                } else if (fieldName.equals("12145")) {
                                    fields12145 = fieldNames;
                                    keys12145 = fieldKeys;
                                } else if (fieldName.equals("12051")) {
                                    fields12051 = fieldNames;
                                    keys12051 = fieldKeys;
                                } else if (fieldName.equals("12147")) {
                                    fields12147 = fieldNames;
                                    keys12147 = fieldKeys;
                                } else if (fieldName.equals("12149")) {
                                    fields12149 = fieldNames;
                                    keys12149 = fieldKeys;
                                } else if (fieldName.equals("12181")) {
                                    fields12181 = fieldNames;
                                    keys12181 = fieldKeys;
                                } else if (fieldName.equals("12253")) {
                                    fields12253 = fieldNames;
                                    keys12253 = fieldKeys;
                                } else if (fieldName.equals("12255")) {
                                    fields12255 = fieldNames;
                                    keys12255 = fieldKeys;
                                } else if (fieldName.equals("12327")) {
                                    fields12327 = fieldNames;
                                    keys12327 = fieldKeys;
                                } else if (fieldName.equals("12323")) {
                                    fields12323 = fieldNames;
                                    keys12323 = fieldKeys;
                                } else if (fieldName.equals("12325")) {
                                    fields12325 = fieldNames;
                                    keys12325 = fieldKeys;
                                } else if (fieldName.equals("12321")) {
                                    fields12321 = fieldNames;
                                    keys12321 = fieldKeys;
                                } else if (fieldName.equals("12353")) {
                                    fields12353 = fieldNames;
                                    keys12353 = fieldKeys;
                                } else if (fieldName.equals("12369")) {
                                    fields12369 = fieldNames;
                                    keys12369 = fieldKeys;
                                } else if (fieldName.equals("12371")) {
                                    fields12371 = fieldNames;
                                    keys12371 = fieldKeys;
                                } else if (fieldName.equals("12301")) {
                                    fields12301 = fieldNames;
                                    keys12301 = fieldKeys;
                                } else if (fieldName.equals("12241")) {
                                    fields12241 = fieldNames;
                                    keys12241 = fieldKeys;
                                } else if (fieldName.equals("12559")) {
                                    fields12559 = fieldNames;
                                    keys12559 = fieldKeys;
                                } else if (fieldName.equals("12511")) {
                                    fields12511 = fieldNames;
                                    keys12511 = fieldKeys;
                                } else if (fieldName.equals("12523")) {
                                    fields12523 = fieldNames;
                                    keys12523 = fieldKeys;
                                }
                                FieldCatalogA.register(fieldName, fieldNames, fieldKeys);
                                CashBaoLauncher.register(fieldName, fieldNames, fieldKeys);
                                QueryLauncher.register(fieldName, fieldNames, fieldKeys);
                                FieldCatalogB.register(fieldName, fieldNames, fieldKeys);
                                RiskInformation.setColumns(fieldName, fieldNames, fieldKeys);
                                FieldCatalogC.register(fieldName, fieldNames, fieldKeys);
                            }
                            // the account row count is read from the second 21000 entry
                            int markIdx = tradeText.indexOf("\u000121000=");
                            int rows;
                            if (markIdx != -1) {
                                markIdx += 7;
                                int start = tradeText.indexOf("\u000121000=", markIdx) + 7;
                                int end = tradeText.indexOf("\u0001", start);
                                if (end != -1 && end > start) {
                                    rows = DrawUtils.parseIntSafe(tradeText.substring(start, end).trim());
                                } else {
                                    rows = 0;
                                }
                            } else {
                                rows = 0;
                            }
                            String[][] accountRows = new String[rows][3];
                            for (int j = 0; j < rows; j++) {
                                accountRows[j][0] = db.getValue(j + 1, "1021");
                                accountRows[j][1] = db.getValue(j + 1, "1019");
                                accountRows[j][2] = db.getValue(j + 1, "1394");
                            }
                            TradeHelper.accountRows = accountRows;
                        } else {
                            // the account row count is read from the second 21000 entry
                            int markIdx = tradeText.indexOf("\u000121000=");
                            int rows;
                            if (markIdx != -1) {
                                markIdx += 7;
                                int start = tradeText.indexOf("\u000121000=", markIdx) + 7;
                                int end = tradeText.indexOf("\u0001", start);
                                if (end != -1 && end > start) {
                                    rows = DrawUtils.parseIntSafe(tradeText.substring(start, end).trim());
                                } else {
                                    rows = 0;
                                }
                            } else {
                                rows = 0;
                            }
                            int total = db.getRowCount() - rows - 1;
                            AccountStore.fieldCodes = new String[total];
                            AccountStore.fieldValues = new String[total][];
                            AccountStore.fieldKeys = new String[total][];
                            for (int entry = 0; entry < total; entry++) {
                                String fieldEntry = db.getValue(entry + rows + 1, "1326");
                                int commaIdx = fieldEntry.indexOf(",");
                                String fieldName = fieldEntry.substring(0, commaIdx);
                                String countEntry = fieldEntry.substring(commaIdx + 1);
                                int countIdx = countEntry.indexOf(",");
                                int fieldCount = Integer.parseInt(countEntry.substring(0, countIdx));
                                String pairs = countEntry.substring(countIdx + 1);
                                String[] fieldNames = new String[fieldCount];
                                String[] fieldKeys = new String[fieldCount];
                                for (int k = 0; k < fieldCount; k++) {
                                    int eqIdx = pairs.indexOf("=");
                                    int colonIdx = pairs.indexOf(":");
                                    int sepIdx = pairs.indexOf(",");
                                    fieldNames[k] = "";
                                    fieldKeys[k] = "";
                                    String fieldKey = pairs.substring(0, eqIdx);
                                    fieldNames[k] = stripWhitespace(pairs.substring(eqIdx + 1, colonIdx));
                                    fieldKeys[k] = fieldKey;
                                    pairs = pairs.substring(sepIdx + 1);
                                }
                                if (fieldName.equals("11133")) {
                                    fields11133 = fieldNames;
                                    keys11133 = fieldKeys;
                                } else if (fieldName.equals("11105")) {
                                    fields11105 = fieldNames;
                                    keys11105 = fieldKeys;
                                } else if (fieldName.equals("11147")) {
                                    fields11147 = fieldNames;
                                    keys11147 = fieldKeys;
                                } else if (fieldName.equals("11135")) {
                                    fields11135 = fieldNames;
                                    keys11135 = fieldKeys;
                                } else if (fieldName.equals("11141")) {
                                    fields11141 = fieldNames;
                                    keys11141 = fieldKeys;
                                } else if (fieldName.equals("11143")) {
                                    fields11143 = fieldNames;
                                    keys11143 = fieldKeys;
                                } else if (fieldName.equals("11149")) {
                                    fields11149 = fieldNames;
                                    keys11149 = fieldKeys;
                                } else if (fieldName.equals("11151")) {
                                    fields11151 = fieldNames;
                                    keys11151 = fieldKeys;
                                } else if (fieldName.equals("11165")) {
                                    fields11165 = fieldNames;
                                    keys11165 = fieldKeys;
                                } else if (fieldName.equals("11125")) {
                                    fields11125 = fieldNames;
                                    keys11125 = fieldKeys;
                                } else if (fieldName.equals("11927")) {
                                    fields11927 = fieldNames;
                                    keys11927 = fieldKeys;
                                } else if (fieldName.equals("11917")) {
                                    fields11917 = fieldNames;
                                    keys11917 = fieldKeys;
                                } else if (fieldName.equals("12093")) {
                                    fields12093 = fieldNames;
                                    keys12093 = fieldKeys;
                                } else if (fieldName.equals("12097")) {
                                    fields12097 = fieldNames;
                                    keys12097 = fieldKeys;
                                } else if (fieldName.equals("12099")) {
                                    fields12099 = fieldNames;
                                    keys12099 = fieldKeys;
                                } else if (fieldName.equals("11909")) {
                                    fields11909 = fieldNames;
                                    keys11909 = fieldKeys;
                                } else if (fieldName.equals("11913")) {
                                    fields11913 = fieldNames;
                                    keys11913 = fieldKeys;
                                } else if (fieldName.equals("11907")) {
                                    fields11907 = fieldNames;
                                    keys11907 = fieldKeys;
                                } else if (fieldName.equals("11137")) {
                                    fields11137 = fieldNames;
                                    keys11137 = fieldKeys;
                                } else if (fieldName.equals("12075")) {
                                    fields12075 = fieldNames;
                                    keys12075 = fieldKeys;
                                } else if (fieldName.equals("12025")) {
                                    fields12025 = fieldNames;
                                    keys12025 = fieldKeys;
                                } else if (fieldName.equals("11153")) {
                                    fields11153 = fieldNames;
                                    keys11153 = fieldKeys;
                                } else if (fieldName.equals("12295")) {
                                    fields12295 = fieldNames;
                                    keys12295 = fieldKeys;
                                } else if (fieldName.equals("12557")) {
                                    fields12557 = fieldNames;
                                    keys12557 = fieldKeys;
                                } else if (fieldName.equals("12133")) {
                                    fields12133 = fieldNames;
                                    keys12133 = fieldKeys;
                                } else if (fieldName.equals("12131")) {
                                    fields12131 = fieldNames;
                                    keys12131 = fieldKeys;
                                } else if (fieldName.equals("12139")) {
                                    fields12139 = fieldNames;
                                    keys12139 = fieldKeys;
                                } else if (fieldName.equals("12143")) {
                                    fields12143 = fieldNames;
                                    keys12143 = fieldKeys;
                                } else if (fieldName.equals("12123")) {
                                    fields12123 = fieldNames;
                                    keys12123 = fieldKeys;
                                } else if (fieldName.equals("12127")) {
                                    fields12127 = fieldNames;
                                    keys12127 = fieldKeys;
                                } else if (fieldName.equals("12029")) {
                                    fields12029 = fieldNames;
                                    keys12029 = fieldKeys;
                                } else if (fieldName.equals("12141")) {
                                    fields12141 = fieldNames;
                                    keys12141 = fieldKeys;
                                } else if (fieldName.equals("12155")) {
                                    fields12155 = fieldNames;
                                    keys12155 = fieldKeys;
                                } else if (fieldName.equals("12153")) {
                                    fields12153 = fieldNames;
                                    keys12153 = fieldKeys;
                                } else if (fieldName.equals("12145")) {
                                    fields12145 = fieldNames;
                                    keys12145 = fieldKeys;
                                } else if (fieldName.equals("12051")) {
                                    fields12051 = fieldNames;
                                    keys12051 = fieldKeys;
                                } else if (fieldName.equals("12147")) {
                                    fields12147 = fieldNames;
                                    keys12147 = fieldKeys;
                                } else if (fieldName.equals("12149")) {
                                    fields12149 = fieldNames;
                                    keys12149 = fieldKeys;
                                } else if (fieldName.equals("12181")) {
                                    fields12181 = fieldNames;
                                    keys12181 = fieldKeys;
                                } else if (fieldName.equals("12253")) {
                                    fields12253 = fieldNames;
                                    keys12253 = fieldKeys;
                                } else if (fieldName.equals("12255")) {
                                    fields12255 = fieldNames;
                                    keys12255 = fieldKeys;
                                } else if (fieldName.equals("12327")) {
                                    fields12327 = fieldNames;
                                    keys12327 = fieldKeys;
                                } else if (fieldName.equals("12323")) {
                                    fields12323 = fieldNames;
                                    keys12323 = fieldKeys;
                                } else if (fieldName.equals("12325")) {
                                    fields12325 = fieldNames;
                                    keys12325 = fieldKeys;
                                } else if (fieldName.equals("12321")) {
                                    fields12321 = fieldNames;
                                    keys12321 = fieldKeys;
                                } else if (fieldName.equals("12353")) {
                                    fields12353 = fieldNames;
                                    keys12353 = fieldKeys;
                                } else if (fieldName.equals("12369")) {
                                    fields12369 = fieldNames;
                                    keys12369 = fieldKeys;
                                } else if (fieldName.equals("12371")) {
                                    fields12371 = fieldNames;
                                    keys12371 = fieldKeys;
                                } else if (fieldName.equals("12301")) {
                                    fields12301 = fieldNames;
                                    keys12301 = fieldKeys;
                                } else if (fieldName.equals("12241")) {
                                    fields12241 = fieldNames;
                                    keys12241 = fieldKeys;
                                } else if (fieldName.equals("12559")) {
                                    fields12559 = fieldNames;
                                    keys12559 = fieldKeys;
                                } else if (fieldName.equals("12511")) {
                                    fields12511 = fieldNames;
                                    keys12511 = fieldKeys;
                                } else if (fieldName.equals("12523")) {
                                    fields12523 = fieldNames;
                                    keys12523 = fieldKeys;
                                }
                                FieldCatalogA.register(fieldName, fieldNames, fieldKeys);
                                CashBaoLauncher.register(fieldName, fieldNames, fieldKeys);
                                QueryLauncher.register(fieldName, fieldNames, fieldKeys);
                                FieldCatalogB.register(fieldName, fieldNames, fieldKeys);
                                RiskInformation.setColumns(fieldName, fieldNames, fieldKeys);
                                FieldCatalogC.register(fieldName, fieldNames, fieldKeys);
                                AccountStore.fieldCodes[entry] = fieldName;
                                AccountStore.fieldValues[entry] = fieldNames;
                                AccountStore.fieldKeys[entry] = fieldKeys;
                            }

                            accountStore.commit(30);
                            accountStore.close();
                            accountStore.commit(31);
                            accountStore.close();
                            accountStore.commit(32);
                            accountStore.close();

                            String[][] accountRows = new String[rows][3];
                            for (int j = 0; j < rows; j++) {
                                accountRows[j][0] = db.getValue(j + 1, "1021");
                                accountRows[j][1] = db.getValue(j + 1, "1019");
                                accountRows[j][2] = db.getValue(j + 1, "1394");
                            }
                            TradeHelper.accountRows = accountRows;
                        }
                    } else {
                        if (response.getTag() == 3) {
                            PacketBuffer.decodeString(frames[0].getPayload());
                            ResultTable db = ResultTable.parse(frames[0].getPayload());
                            if (!db.isOk()) {
                                showMessage(db.getMessage());
                                return;
                            }
                            int rowCount = db.getRowCount();

                            for (int j = 0; j < rowCount; j++) {
                                String fieldEntry = db.getValue(j, "1326");
                                int commaIdx = fieldEntry.indexOf(",");
                                String fieldName = fieldEntry.substring(0, commaIdx);
                                String countEntry = fieldEntry.substring(commaIdx + 1);
                                int countIdx = countEntry.indexOf(",");
                                int fieldCount = Integer.parseInt(countEntry.substring(0, countIdx));
                                String pairs = countEntry.substring(countIdx + 1);
                                String[] fieldNames = new String[fieldCount];
                                String[] fieldKeys = new String[fieldCount];

                                for (int k = 0; k < fieldCount; k++) {
                                    int eqIdx = pairs.indexOf("=");
                                    int colonIdx = pairs.indexOf(":");
                                    int sepIdx = pairs.indexOf(",");
                                    fieldNames[k] = "";
                                    fieldKeys[k] = "";
                                    String fieldKey = pairs.substring(0, eqIdx);
                                    fieldNames[k] = stripWhitespace(pairs.substring(eqIdx + 1, colonIdx));
                                    fieldKeys[k] = fieldKey;
                                    pairs = pairs.substring(sepIdx + 1);
                                }

                                if (fieldName.equals("11133")) {
                                    fields11133 = fieldNames;
                                    keys11133 = fieldKeys;
                                } else if (fieldName.equals("11105")) {
                                    fields11105 = fieldNames;
                                    keys11105 = fieldKeys;
                                } else if (fieldName.equals("11147")) {
                                    fields11147 = fieldNames;
                                    keys11147 = fieldKeys;
                                } else if (fieldName.equals("11135")) {
                                    fields11135 = fieldNames;
                                    keys11135 = fieldKeys;
                                } else if (fieldName.equals("11141")) {
                                    fields11141 = fieldNames;
                                    keys11141 = fieldKeys;
                                } else if (fieldName.equals("11143")) {
                                    fields11143 = fieldNames;
                                    keys11143 = fieldKeys;
                                } else if (fieldName.equals("11149")) {
                                    fields11149 = fieldNames;
                                    keys11149 = fieldKeys;
                                } else if (fieldName.equals("11151")) {
                                    fields11151 = fieldNames;
                                    keys11151 = fieldKeys;
                                } else if (fieldName.equals("11165")) {
                                    fields11165 = fieldNames;
                                    keys11165 = fieldKeys;
                                } else if (fieldName.equals("11125")) {
                                    fields11125 = fieldNames;
                                    keys11125 = fieldKeys;
                                } else if (fieldName.equals("11927")) {
                                    fields11927 = fieldNames;
                                    keys11927 = fieldKeys;
                                } else if (fieldName.equals("11917")) {
                                    fields11917 = fieldNames;
                                    keys11917 = fieldKeys;
                                } else if (fieldName.equals("11909")) {
                                    fields11909 = fieldNames;
                                    keys11909 = fieldKeys;
                                } else if (fieldName.equals("11913")) {
                                    fields11913 = fieldNames;
                                    keys11913 = fieldKeys;
                                } else if (fieldName.equals("11907")) {
                                    fields11907 = fieldNames;
                                    keys11907 = fieldKeys;
                                } else if (fieldName.equals("11137")) {
                                    fields11137 = fieldNames;
                                    keys11137 = fieldKeys;
                                } else if (fieldName.equals("12075")) {
                                    fields12075 = fieldNames;
                                    keys12075 = fieldKeys;
                                } else if (fieldName.equals("12025")) {
                                    fields12025 = fieldNames;
                                    keys12025 = fieldKeys;
                                } else if (fieldName.equals("11153")) {
                                    fields11153 = fieldNames;
                                    keys11153 = fieldKeys;
                                } else if (fieldName.equals("12295")) {
                                    fields12295 = fieldNames;
                                    keys12295 = fieldKeys;
                                } else if (fieldName.equals("12133")) {
                                    fields12133 = fieldNames;
                                    keys12133 = fieldKeys;
                                } else if (fieldName.equals("12131")) {
                                    fields12131 = fieldNames;
                                    keys12131 = fieldKeys;
                                } else if (fieldName.equals("12139")) {
                                    fields12139 = fieldNames;
                                    keys12139 = fieldKeys;
                                } else if (fieldName.equals("12143")) {
                                    fields12143 = fieldNames;
                                    keys12143 = fieldKeys;
                                } else if (fieldName.equals("12123")) {
                                    fields12123 = fieldNames;
                                    keys12123 = fieldKeys;
                                } else if (fieldName.equals("12127")) {
                                    fields12127 = fieldNames;
                                    keys12127 = fieldKeys;
                                } else if (fieldName.equals("12029")) {
                                    fields12029 = fieldNames;
                                    keys12029 = fieldKeys;
                                } else if (fieldName.equals("12141")) {
                                    fields12141 = fieldNames;
                                    keys12141 = fieldKeys;
                                } else if (fieldName.equals("12155")) {
                                    fields12155 = fieldNames;
                                    keys12155 = fieldKeys;
                                } else if (fieldName.equals("12153")) {
                                    fields12153 = fieldNames;
                                    keys12153 = fieldKeys;
                                } else if (fieldName.equals("12145")) {
                                    fields12145 = fieldNames;
                                    keys12145 = fieldKeys;
                                } else if (fieldName.equals("12051")) {
                                    fields12051 = fieldNames;
                                    keys12051 = fieldKeys;
                                } else if (fieldName.equals("12147")) {
                                    fields12147 = fieldNames;
                                    keys12147 = fieldKeys;
                                } else if (fieldName.equals("12149")) {
                                    fields12149 = fieldNames;
                                    keys12149 = fieldKeys;
                                } else if (fieldName.equals("12181")) {
                                    fields12181 = fieldNames;
                                    keys12181 = fieldKeys;
                                } else if (fieldName.equals("12253")) {
                                    fields12253 = fieldNames;
                                    keys12253 = fieldKeys;
                                } else if (fieldName.equals("12255")) {
                                    fields12255 = fieldNames;
                                    keys12255 = fieldKeys;
                                } else if (fieldName.equals("12327")) {
                                    fields12327 = fieldNames;
                                    keys12327 = fieldKeys;
                                } else if (fieldName.equals("12323")) {
                                    fields12323 = fieldNames;
                                    keys12323 = fieldKeys;
                                } else if (fieldName.equals("12325")) {
                                    fields12325 = fieldNames;
                                    keys12325 = fieldKeys;
                                } else if (fieldName.equals("12321")) {
                                    fields12321 = fieldNames;
                                    keys12321 = fieldKeys;
                                } else if (fieldName.equals("12353")) {
                                    fields12353 = fieldNames;
                                    keys12353 = fieldKeys;
                                } else if (fieldName.equals("12369")) {
                                    fields12369 = fieldNames;
                                    keys12369 = fieldKeys;
                                } else if (fieldName.equals("12371")) {
                                    fields12371 = fieldNames;
                                    keys12371 = fieldKeys;
                                } else if (fieldName.equals("12301")) {
                                    fields12301 = fieldNames;
                                    keys12301 = fieldKeys;
                                } else if (fieldName.equals("12241")) {
                                    fields12241 = fieldNames;
                                    keys12241 = fieldKeys;
                                }

                                FieldCatalogA.register(fieldName, fieldNames, fieldKeys);
                                CashBaoLauncher.register(fieldName, fieldNames, fieldKeys);
                                QueryLauncher.register(fieldName, fieldNames, fieldKeys);
                                FieldCatalogB.register(fieldName, fieldNames, fieldKeys);
                                RiskInformation.setColumns(fieldName, fieldNames, fieldKeys);
                                FieldCatalogC.register(fieldName, fieldNames, fieldKeys);
                            }
                            saveAccount();
                            return;
                        }
                        if (response.getTag() != 2) {
                            return;
                        }
                        PacketBuffer.decodeString(frames[0].getPayload());
                        ResultTable db = ResultTable.parse(frames[0].getPayload());
                        if (!db.isOk()) {
                            showMessage(db.getMessage());
                            TradeHelper.setTradeData(null);
                            return;
                        }
                    }
                    saveAccount();
                }
            }
        }
    }

    @Override
    public final void sendPending() {
        if (pendingAccountQuery) {
            accountEdit.getText().toString();
            String selectedType = findAccountTypeCode(accountTypeSpinner.getSelectedItem().toString());
            ResultTable params = new ResultTable("13006")
                    .withField("2002", AccountStore.userInfo[0])
                    .withField("2007", AccountStore.userInfo[1])
                    .withField("1021", selectedType)
                    .withField("1016", loginAccountNo != null ? loginAccountNo : loginAccount)
                    .withField("1019", loginAccountNo != null ? loginAccountNo : loginAccount)
                    .withField("1005", departCode);
            PacketFrame[] frames = new PacketFrame[]{new PacketFrame(params.encode())};
            RequestPacket req = new RequestPacket(frames, 21000, this.requestCode);
            sendRequest(req, 2);
            pendingAccountQuery = false;
        }
        if (pendingReset) {
            fields11133 = null;
            keys11133 = null;
            fields11105 = null;
            keys11105 = null;
            fields11147 = null;
            keys11147 = null;
            fields11135 = null;
            keys11135 = null;
            fields11141 = null;
            keys11141 = null;
            fields11143 = null;
            keys11143 = null;
            fields11149 = null;
            keys11149 = null;
            fields11151 = null;
            keys11151 = null;
            fields11165 = null;
            keys11165 = null;
            fields11125 = null;
            keys11125 = null;
            fields11927 = null;
            keys11927 = null;
            fields11917 = null;
            keys11917 = null;
            fields11909 = null;
            keys11909 = null;
            fields11913 = null;
            keys11913 = null;
            fields12093 = null;
            keys12093 = null;
            fields12097 = null;
            keys12097 = null;
            fields12099 = null;
            keys12099 = null;
            fields11907 = null;
            keys11907 = null;
            fields11137 = null;
            keys11137 = null;
            fields12075 = null;
            keys12075 = null;
            fields12025 = null;
            keys12025 = null;
            ResultTable params = TradeHelper.buildParams("12064").withField("1325", "21,11105,11133,11135,11141,11143,11137,11147,11151,11125,11149,11917,11909,11913,11907,11165,12093,12099,12097,11927,12075,12025,");
            PacketFrame[] frames = new PacketFrame[]{new PacketFrame(params.encode())};
            sendRequest(new RequestPacket(frames, 21000, this.requestCode), 3);
            pendingReset = false;
        }
    }

    @Override
    public final void onRequestTimeout() {
    }

    public final String findAccountTypeCode(String value) {
        int i = 0;
        while (i < accountTypeTable.length) {
            if (accountTypeTable[i][0].equals(value) || accountTypeTable[i][1].equals(value)) {
                return accountTypeTable[i][0];
            }
            i++;
        }
        return "无";
    }

    @Override
    public final void onRequestError() {
        if (skipTypeQuery) {
            skipTypeQuery = false;
        }
    }

    @Override
    public final void goMainMenu() {
        Bundle args = new Bundle();
        args.putInt("type", 2);
        openScreen(MainMenuScreen.class, args);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int dropDownCount = 1;
        super.onWindowFocusChanged(hasFocus);
        if (loginState == 0) {
            dropDownCount = tradeAccounts.size();
        } else if (loginState == 1) {
            dropDownCount = marginAccounts.size();
        }
        int dropHeight = dropDownCount * dropdownLayout.getHeight() + 30;
        int dropWidth = dropdownLayout.getWidth();
        if (dropHeight < 50) {
            dropHeight = 50;
        }
        accountDropDown.setHeight(dropHeight);
        accountDropDown.setWidth(dropWidth);
    }
}
