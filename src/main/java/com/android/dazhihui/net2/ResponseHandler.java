/*
 * Runs on the looper thread this handler was created on and turns each raw response posted by the
 * socket reader into a parsed packet. It refreshes the monitor's last-receive time, copies request
 * metadata from the owner's last sent request, parses the bytes and calls onPacket. Any exception
 * is printed and that message is dropped.
 */
package com.android.dazhihui.net2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.net.ResponsePacket;
import com.android.dazhihui.util.AppUtils;

final class ResponseHandler extends Handler
{
  final SocketHandler owner;

  ResponseHandler(SocketHandler socketHandler)
  {
    super();
    owner = socketHandler;
  }

  public final void handleMessage(Message message)
  {
    try
    {
      byte[] stream = null;
      Bundle bundle = message.getData();
      if (bundle != null)
      {
        stream = bundle.getByteArray(SocketHandler.RESPONSE_KEY);
      }
      if ((stream != null) && (stream.length > 0))
      {
    	// Set before the listener check, so any non-empty response resets the monitor's 60-second
    	// idle check even when no listener is attached.
    	owner.monitor.setLastReceive(System.currentTimeMillis());
        if (owner.listener != null)
        {
          ResponsePacket responsePacket = new ResponsePacket();
          if (owner.isTradeSocket())
          {
            responsePacket.setFuncId(owner.getLastRequest().getFuncId());
            responsePacket.setSerial(owner.getLastRequest().getSerial());
            responsePacket.setTag(owner.getLastRequest().getTag());
          }
          else if (owner.getLastRequest().getKind() == 1)
          {
            responsePacket.setFuncId(owner.getLastRequest().getFuncId());
          }

          /**
           * 解析数据
           */
          responsePacket.receive(stream);
          owner.listener.onPacket(responsePacket);
        }
        AppUtils.printLog("\u6570\u636e\u5230\u8fbe");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
