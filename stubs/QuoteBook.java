/*
 * 替身: 行情服务器的数据和计算. 从 quotes.csv 读股票 (代码如 SH600000, 名称, 昨收, 开, 高, 低, 新, 量, 额),
 * 每个应答都由这些数据算出. 字段 (应用的行情界面写的和读的, 与应用里同一份):
 *   2955 按代码取行情: 请求 short n + n 个代码串; 应答 short 行数 + 行
 *   2956 排名: 请求 byte 栏目号, byte 1 降序 0 升序, short 行数; 应答同上, 按该栏目排好
 *   2957 查找: 请求串 (代码或名称的一部分); 应答同上, 代码或名称含该串的至多 20 只
 * 行: 代码串, 名称串, short 9, 9 个 int: 0 最新 1 涨跌 2 涨幅 (万分之一) 3 今开 4 最高 5 最低 6 昨收 (价格为分) 7 成交量 8 成交额.
 * 串为 2 字节长度加 UTF-8, 整数小端, 与 net/PacketWriter 相同.
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuoteBook {
    static final int COLUMNS = 9;
    /** 代码 -> {名称, 9 栏的值} */
    final Map<String, long[]> values = new LinkedHashMap<>();
    final Map<String, String> names = new LinkedHashMap<>();

    public QuoteBook(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.isBlank()) {
                continue;
            }
            String[] f = line.split(",");
            long prev = cents(f[2]);
            long price = cents(f[6]);
            names.put(f[0], f[1]);
            values.put(f[0], new long[] { price, price - prev, (price - prev) * 10000 / prev, cents(f[3]), cents(f[4]), cents(f[5]), prev,
                    Long.parseLong(f[7]), Long.parseLong(f[8]) });
        }
    }

    static long cents(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    /** 处理一个行情请求的字段, 返回应答字段; 不认识的请求返回 null */
    byte[] answer(int id, byte[] request) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
        List<String> codes = new ArrayList<>();
        if (id == 2955) {
            for (int n = readShort(in); n > 0; n--) {
                String code = readString(in);
                if (values.containsKey(code)) {
                    codes.add(code);
                }
            }
        } else if (id == 2956) {
            int column = in.read();
            boolean descending = in.read() == 1;
            int count = readShort(in);
            codes.addAll(values.keySet());
            codes.removeIf(code -> code.contains("SH000") || code.contains("SZ399"));
            Comparator<String> order = Comparator.comparingLong(code -> values.get(code)[column]);
            codes.sort(descending ? order.reversed() : order);
            codes = codes.subList(0, Math.min(count, codes.size()));
        } else if (id == 2957) {
            String text = readString(in);
            for (String code : values.keySet()) {
                if (codes.size() < 20 && (code.contains(text.toUpperCase()) || names.get(code).contains(text))) {
                    codes.add(code);
                }
            }
        } else {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeShort(out, codes.size());
        for (String code : codes) {
            out.write(DispatchServer.string(code));
            out.write(DispatchServer.string(names.get(code)));
            writeShort(out, COLUMNS);
            for (long value : values.get(code)) {
                out.write(DispatchServer.littleEndian(value, 4));
            }
        }
        return out.toByteArray();
    }

    static int readShort(DataInputStream in) throws IOException {
        return in.read() | in.read() << 8;
    }

    static String readString(DataInputStream in) throws IOException {
        byte[] utf8 = new byte[readShort(in)];
        in.readFully(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }

    static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write(value >>> 8 & 0xFF);
    }
}
