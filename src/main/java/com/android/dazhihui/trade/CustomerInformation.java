package com.android.dazhihui.trade;

import android.graphics.Color;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.PacketFrame;
import com.android.dazhihui.trade.codec.ResultTable;
import com.android.dazhihui.trade.codec.TradeHelper;
import com.android.dazhihui.widget.CustomTitle;
import com.norvabex.dzh.R;

public class CustomerInformation extends WindowsManager {
    private CustomTitle titleBar;

    private EditText clientName;// 客户姓名

    private EditText accountNo;// 客户号

    private EditText idNumber;// 证件号码

    EditText phone;

    EditText faxNumber;

    EditText mobile;

    EditText email;

    EditText postalCode;

    EditText contactAddress;

    EditText idAddress;

    private Button modifyButton;

    private Button cancelButton;

    // 提交修改后的客户信息
    static void submitChanges(CustomerInformation information) {
        ResultTable localMessage = TradeHelper.buildParams("12366")
                .put("1185", information.postalCode.getText().toString())
                .put("1182", information.contactAddress.getText().toString())
                .put("1853", information.idAddress.getText().toString())
                .put("1024", information.phone.getText().toString())
                .put("3147", information.faxNumber.getText().toString())
                .put("2002", information.mobile.getText().toString())
                .put("1025", information.email.getText().toString());
        PacketFrame[] arrayOfDatagramItem = new PacketFrame[1];
        arrayOfDatagramItem[0] = new PacketFrame(localMessage.toBytes());

        RequestPacket localDatagram = new RequestPacket(arrayOfDatagramItem,21000,information.screenId);
        information.sendRequest(localDatagram, 3);
    }

    @Override
    public final void initWindow() {
        // 功能号
        screenId = 7001;

        // 设置界面
        setContentView(R.layout.trade_customer_information);
        // 与标题栏
        titleBar = (CustomTitle) findViewById(R.id.mainmenu_upbar);
        titleBar.setTitleText("客户信息查询修改");

        clientName = (EditText) findViewById(R.id.khxm_et);//客户姓名
        this.clientName.setBackgroundColor(Color.GRAY);
        accountNo = (EditText) findViewById(R.id.khh_et);//客户号
        accountNo.setBackgroundColor(Color.GRAY);
        idNumber = (EditText) findViewById(R.id.zjhm_et);//证件号码
        idNumber.setBackgroundColor(Color.GRAY);

        phone = (EditText) findViewById(R.id.lxdh_et);
        faxNumber = (EditText) findViewById(R.id.czhm_et);
        mobile = (EditText) findViewById(R.id.sjhm_et);
        email = (EditText) findViewById(R.id.dzxx_et);
        postalCode = (EditText) findViewById(R.id.yzbm_et);
        contactAddress = (EditText) findViewById(R.id.lxdz_et);
        idAddress = (EditText) findViewById(R.id.sfdz_et);
        modifyButton = (Button) findViewById(R.id.xg_bt);
        modifyButton.setOnClickListener(new ModifyClickListener(this));
        cancelButton = (Button) findViewById(R.id.qx_bt);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        showHint(7);
        ResultTable localMessage = TradeHelper.buildParams("12364");
        PacketFrame[] arrayOfDatagramItem = new PacketFrame[1];
        arrayOfDatagramItem[0] = new PacketFrame(localMessage.toBytes());

        RequestPacket localDatagram = new RequestPacket(arrayOfDatagramItem,21000,screenId);
        sendRequest(localDatagram, 2);
    }

    @Override
    public final void refreshWindow() {
    }

    @Override
    public final void onAction(int paramInt) {
    }

    @Override
    public final void handleResponse(ResponsePacket paramDatagramItem) {
        PacketFrame[] arrayOfDatagramSubItem = paramDatagramItem.getItems();
        if (paramDatagramItem.getTag() == -1369) {
            return;
        }
        if (arrayOfDatagramSubItem == null) {
            if (paramDatagramItem.getTag() == 3) {
                Toast t = Toast.makeText(this,"　　网络连接异常。", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
            return;
        }

        ResultTable localReturnTable = ResultTable
                .parse(arrayOfDatagramSubItem[0].getData());

        if (paramDatagramItem.getTag() == 2) {
            if (localReturnTable.isSuccess()) {
                if (localReturnTable.getRowCount() > 0) {
                    // 客户姓名
                    String a1018 = localReturnTable.getValue(0, "1018");
                    a1018 = a1018 == null ? "" : a1018;
                    clientName.setText(a1018);
                    // 客户号
                    String a1016 = localReturnTable.getValue(0, "1016");
                    a1016 = (a1016 == null) || (a1016.length() == 0) ? TradeLogin.loginAccount : a1016;
                    accountNo.setText(a1016);
                    // 证件号码
                    String a1183 = localReturnTable.getValue(0, "1183");
                    a1183 =  a1183 == null ? "" : a1183;
                    idNumber.setText(a1183);
                    // 联系电话
                    String a1024 = localReturnTable.getValue(0, "1024");
                    a1024 = a1024 == null ? "" : a1024;
		            phone.setText(a1024);
		            // 传真号码
		            String a3147 = localReturnTable.getValue(0, "3147");
		            a3147 = a3147 == null ? "" : a3147;
		            faxNumber.setText(a3147);
		            // 手机号码
		            String a2002 = localReturnTable.getValue(0, "2002");
		            a2002 = a2002 == null ? "" : a2002;
		            mobile.setText(a2002);
		            // 电子信箱
		            String a1025 = localReturnTable.getValue(0, "1025");
		            a1025 = a1025 == null ? "" : a1025;
		            email.setText(a1025);
		            // 邮政编码
		            String a1185 = localReturnTable.getValue(0, "1185");
		            a1185 = a1185 == null ? "" : a1185;
		            postalCode.setText(a1185);
		            // 联系地址
		            String a1182 = localReturnTable.getValue(0, "1182");
		            a1182 = a1182 == null ? "" : a1182;
		            contactAddress.setText(a1182);
		            // 身份证地址
		            String a1853 = localReturnTable.getValue(0, "1853");
		            a1853 = a1853 == null ? "" : a1853;
		            idAddress.setText(a1853);
                }
            }
        } else if (paramDatagramItem.getTag() == 3) {
            if (localReturnTable.isSuccess()) {
                String str1 = localReturnTable.getValue(0, "1208");
                str1 = str1 == null ? "" : str1;

                showNotice(str1);

            } else {
                showMessage(localReturnTable.getMessage());
            }
        }
    }

    @Override
    public final void setupMenu(Menu paramMenu) {
    }

    @Override
    public final void releaseWindow() {
    }

    @Override
    public final void clearWindow() {
    }

    public final void showHint(int paramInt) {
        if (paramInt == 0) {
            Toast t = Toast.makeText(this,"　　请输入联系电话！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (paramInt == 1) {
            Toast t = Toast.makeText(this,"　　请输入传真号码！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (paramInt == 2) {
            Toast t = Toast.makeText(this,"　　请输入手机号码！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (paramInt == 8) {
            Toast t = Toast.makeText(this,"　　请输入正确的手机号码！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (paramInt == 3) {
            Toast t = Toast.makeText(this,"　　请输入电子信箱！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (paramInt == 4) {
            Toast t = Toast.makeText(this,"　　请输入邮政编码！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (paramInt == 5) {
            Toast t = Toast.makeText(this,"　　请输入联系地址！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (paramInt == 6) {
            Toast t = Toast.makeText(this,"　　请输入身份证地址！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (paramInt == 7) {
            Toast t = Toast.makeText(this,"　　正在读取中，请稍候……", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (paramInt == 9) {
            Toast t = Toast.makeText(this,"　　数据提交中，请稍候……", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
    }
}
