/*
 * Asks the server for account service text as soon as the view is built. The request carries two
 * user strings and goes out in a block of type 1903 with request type 1904, tagged with this
 * screen's id. onResponse reads one string from the first block and shows it in a large white
 * TextView. When the response has no blocks, a centred failure toast appears instead.
 */
package com.android.dazhihui.trade;

import android.graphics.Color;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppState;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.RequestPacket;
import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.trade.codec.PacketBuffer;
import com.android.dazhihui.trade.codec.TradeBlock;
import com.norvabex.dzh.R;

public class ServiceInfo extends WindowsManager {
    private static String accountInfo;
    private TextView infoView;
    private AccountStore accountRequest;

    @Override
    public final void initView() {
        accountRequest = new AccountStore(this);
        // Set before the request is built, because RequestPacket takes screenId.
        screenId = 3083;
        setContentView(R.layout.trade_text);
        infoView = (TextView) findViewById(R.id.show);
        infoView.setTextSize(20.0F);
        infoView.setTextColor(Color.WHITE);
        // Writes AccountStore.userInfo[0] and then [1] into a buffer that starts at 32 bytes.
        PacketBuffer buf = new PacketBuffer(32);
        buf.writeString(AccountStore.userInfo[0]);
        buf.writeString(AccountStore.userInfo[1]);
        TradeBlock[] blocks = { new TradeBlock(1903, buf.toByteArray()) };
        sendRequest(new RequestPacket(blocks, 1904, screenId));
    }

    @Override
    public final void onOptionSelected(int item) {
    }

    @Override
    public final void onMenuCreated(Menu menu) {
    }

    @Override
    public final void onResponse(ResponsePacket response) {
        TradeBlock[] blocks = response.getGroups();
        if (blocks == null) {
            Toast toast = Toast.makeText(this, "读取失败", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Only the first block is read. A block of any other type leaves the text unchanged.
            TradeBlock block = blocks[0];
            if (block.getType() == 1903) {
                PacketBuffer buf = new PacketBuffer(block.getData());
                // Also kept in the static accountInfo, so the last text received outlives this
                // instance.
                accountInfo = buf.readString();
                infoView.setText(accountInfo);
            }
        }
    }

    @Override
    public final void onScreenStart() {
    }

    @Override
    public final void onScreenResume() {
    }

    @Override
    public final void onScreenPause() {
    }
}
