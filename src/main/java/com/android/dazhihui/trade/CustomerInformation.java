/*
 * A screen that loads the client's profile, shows it for editing and submits changes back.
 * initWindow wires the fields, shows the loading hint and sends function 12364 with tag 2;
 * handleResponse fills the form from that reply, and submitChanges sends the seven editable fields
 * as function 12366 with tag 3. The two replies are told apart only by tag, so the tags used in
 * the sends and in handleResponse must stay in step. Name, client number and ID number are shaded
 * gray and are not part of the submission.
 */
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

    /**
     * Package-visible, like the other editable fields below, so the static submitChanges can read
     * them through the instance.
     */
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
        // Each key here is the same one handleResponse reads for that field when loading, so
        // changing a key on one side breaks the round trip. Field text is sent as entered, with no
        // check in this method.
        ResultTable request = TradeHelper.buildParams("12366")
                .put("1185", information.postalCode.getText().toString())
                .put("1182", information.contactAddress.getText().toString())
                .put("1853", information.idAddress.getText().toString())
                .put("1024", information.phone.getText().toString())
                .put("3147", information.faxNumber.getText().toString())
                .put("2002", information.mobile.getText().toString())
                .put("1025", information.email.getText().toString());
        // One frame per request; handleResponse likewise reads only frames[0].
        PacketFrame[] frames = new PacketFrame[1];
        frames[0] = new PacketFrame(request.toBytes());

        // 21000 is the same request type the password screen uses, paired with the screen id 7001
        // set in initWindow.
        RequestPacket packet = new RequestPacket(frames,21000,information.screenId);
        // Tag 3 routes the reply to the save branch of handleResponse.
        information.sendRequest(packet, 3);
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
        // These three are only shaded gray; nothing here stops editing them, and their values are
        // never sent.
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

        // Hint 7 is the reading notice, shown before the load request goes out.
        showHint(7);
        ResultTable request = TradeHelper.buildParams("12364");
        PacketFrame[] frames = new PacketFrame[1];
        frames[0] = new PacketFrame(request.toBytes());

        RequestPacket packet = new RequestPacket(frames,21000,screenId);
        // Tag 2 marks the initial load; handleResponse fills the form when this reply arrives.
        sendRequest(packet, 2);
    }

    @Override
    public final void refreshWindow() {
    }

    @Override
    public final void onAction(int id) {
    }

    @Override
    public final void handleResponse(ResponsePacket response) {
        PacketFrame[] frames = response.getItems();
        // Replies tagged -1369 are ignored before the frame check.
        if (response.getTag() == -1369) {
            return;
        }
        // A missing frame array means failure. Only a failed save (tag 3) gets a toast; a failed
        // load leaves the fields empty without notice.
        if (frames == null) {
            if (response.getTag() == 3) {
                Toast t = Toast.makeText(this,"　　网络连接异常。", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
            return;
        }

        ResultTable result = ResultTable
                .parse(frames[0].getData());

        if (response.getTag() == 2) {
            if (result.isSuccess()) {
                // Only the first row is read, and a success with no rows leaves the form as it is.
                if (result.getRowCount() > 0) {
                    // 客户姓名
                    String name = result.getValue(0, "1018");
                    // Each field turns a missing value into an empty string before display.
                    name = name == null ? "" : name;
                    clientName.setText(name);
                    // 客户号
                    String customerNo = result.getValue(0, "1016");
                    // Only the client number falls back to the login account when the reply has it
                    // missing or empty; for example, an empty 1016 shows TradeLogin.loginAccount
                    // instead.
                    customerNo = (customerNo == null) || (customerNo.length() == 0) ? TradeLogin.loginAccount : customerNo;
                    accountNo.setText(customerNo);
                    // 证件号码
                    String idNo = result.getValue(0, "1183");
                    idNo =  idNo == null ? "" : idNo;
                    idNumber.setText(idNo);
                    // 联系电话
                    String phoneNo = result.getValue(0, "1024");
                    phoneNo = phoneNo == null ? "" : phoneNo;
		            phone.setText(phoneNo);
		            // 传真号码
		            String faxNo = result.getValue(0, "3147");
		            faxNo = faxNo == null ? "" : faxNo;
		            faxNumber.setText(faxNo);
		            // 手机号码
		            String mobileNo = result.getValue(0, "2002");
		            mobileNo = mobileNo == null ? "" : mobileNo;
		            mobile.setText(mobileNo);
		            // 电子信箱
		            String mail = result.getValue(0, "1025");
		            mail = mail == null ? "" : mail;
		            email.setText(mail);
		            // 邮政编码
		            String postcode = result.getValue(0, "1185");
		            postcode = postcode == null ? "" : postcode;
		            postalCode.setText(postcode);
		            // 联系地址
		            String address = result.getValue(0, "1182");
		            address = address == null ? "" : address;
		            contactAddress.setText(address);
		            // 身份证地址
		            String idAddr = result.getValue(0, "1853");
		            idAddr = idAddr == null ? "" : idAddr;
		            idAddress.setText(idAddr);
                }
            }
        } else if (response.getTag() == 3) {
            // On a successful save, the 1208 value of the first row goes through showNotice; a
            // failure shows the server message through showMessage.
            if (result.isSuccess()) {
                String message = result.getValue(0, "1208");
                message = message == null ? "" : message;

                showNotice(message);

            } else {
                showMessage(result.getMessage());
            }
        }
    }

    @Override
    public final void setupMenu(Menu menu) {
    }

    @Override
    public final void releaseWindow() {
    }

    @Override
    public final void clearWindow() {
    }

    /**
     * Codes 0 to 6 and 8 ask for a field, 7 is the loading notice and 9 the submitting notice; any
     * other code shows nothing. The branches are not in numeric order, so 8 is checked right after
     * 2.
     */
    public final void showHint(int hint) {
        if (hint == 0) {
            Toast t = Toast.makeText(this,"　　请输入联系电话！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (hint == 1) {
            Toast t = Toast.makeText(this,"　　请输入传真号码！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (hint == 2) {
            Toast t = Toast.makeText(this,"　　请输入手机号码！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (hint == 8) {
            Toast t = Toast.makeText(this,"　　请输入正确的手机号码！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (hint == 3) {
            Toast t = Toast.makeText(this,"　　请输入电子信箱！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (hint == 4) {
            Toast t = Toast.makeText(this,"　　请输入邮政编码！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (hint == 5) {
            Toast t = Toast.makeText(this,"　　请输入联系地址！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (hint == 6) {
            Toast t = Toast.makeText(this,"　　请输入身份证地址！", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (hint == 7) {
            Toast t = Toast.makeText(this,"　　正在读取中，请稍候……", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else if (hint == 9) {
            Toast t = Toast.makeText(this,"　　数据提交中，请稍候……", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
    }
}
