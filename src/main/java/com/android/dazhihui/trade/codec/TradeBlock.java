/*
 * Packs an array of typed byte blocks into one frame and parses such a frame back. encode writes
 * '{' (123), then for each block its type as a short, a zero short, the data length as a short and
 * the data, with ':' between blocks and '}' (125) at the end. decode mirrors that layout,
 * collecting blocks until it reads '}'.
 */
package com.android.dazhihui.trade.codec;

import java.util.Vector;

public final class TradeBlock {
  private byte[] data;
  private int type;

  private TradeBlock() {}

  public TradeBlock(int type, byte[] data) {
    this.type = type;
    this.data = data;
  }

  public static byte[] encode(TradeBlock[] tradeBlocks) {
    PacketBuffer packetBuffer = new PacketBuffer();
    packetBuffer.writeByte(123);
    for (int i = 0; i < tradeBlocks.length; i++) {
      TradeBlock tradeBlock = tradeBlocks[i];
      packetBuffer.writeShort(tradeBlock.type);
      packetBuffer.writeShort(0);
      packetBuffer.writeShort(tradeBlock.data.length);
      packetBuffer.writeBytes(tradeBlock.data);
      if (i < tradeBlocks.length - 1) {
        packetBuffer.writeByte(':');
      }
    }
    packetBuffer.writeByte(125);
    return packetBuffer.toByteArray();
  }

  public static TradeBlock[] decode(byte[] bytes) {
    PacketBuffer packetBuffer = new PacketBuffer(bytes);
    // Any bytes before the first '{' are skipped.
    while (packetBuffer.readByte() != 123) {}
    Vector vector = new Vector(1);
    int i = 0;
    do {
      TradeBlock tradeBlock = new TradeBlock();
      tradeBlock.type = packetBuffer.readShort();
      // The second short carries nothing; encode writes 0 and decode discards it.
      packetBuffer.readShort();
      tradeBlock.data = packetBuffer.readBytes(packetBuffer.readShort());
      vector.addElement(tradeBlock);
      // ':' separates blocks, '}' ends the list
      switch (packetBuffer.readByte()) {
        case 58:
          break;
        case 125:
          i = 1;
          break;
        default:
          // Any other byte after a block aborts the whole parse, dropping the blocks already read.
          throw new RuntimeException();
      }
    } while (i == 0);
    TradeBlock[] blocks = new TradeBlock[vector.size()];
    for (i = 0; i < blocks.length; i++) {
      blocks[i] = (TradeBlock) vector.elementAt(i);
    }
    return blocks;
  }

  public final int getType() {
    return this.type;
  }

  public final byte[] getData() {
    return this.data;
  }
}
