/*
 * 替身: 行情服务的用户注册和登录 (sign-in service). 真的拿不到, 这里记下注册的用户并回答登录, 与行情替身同一端口.
 *   2951 手机号: 发验证码 (记在 codes 里, 测试从 smsCode 读, 如同收短信), 应答 2933 提示
 *   2951 手机号 + 2949 验证码: 注册, 用户名即手机号, 密码随机 6 位; 应答 2942 用户名, 2944 密码, 2933 提示
 *   2942 用户名 + 2944 密码: 登录; 应答 2948 结果 (0 成功), 2947 权限位, 2945 用户号, 2933 提示
 * 2942 2944 2933 三个应答字段属性为 2: 每字节与字段号的低字节异或 (应用的 crypto/FieldCrypto 解开).
 * 权限: 默认一项也不给, 只有测试调用 grant 才给.
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AccountService {
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Long> limits = new HashMap<>();
    private final Random random = new Random();

    /** 发给手机 phone 的验证码 */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** 测试给用户 user 开通权限位 bits */
    public synchronized void grant(String user, long bits) {
        limits.put(user, bits);
    }

    static String text(byte[] field) throws IOException {
        return QuoteBook.readString(new DataInputStream(new ByteArrayInputStream(field)));
    }

    /** 处理注册登录请求; 不是这类请求时返回 false */
    synchronized boolean answer(Map<Integer, byte[]> request, ByteArrayOutputStream reply) throws IOException {
        if (request.containsKey(2951) && request.containsKey(2949)) {
            String phone = text(request.get(2951));
            if (!text(request.get(2949)).equals(codes.get(phone))) {
                secret(reply, 2933, "验证码错误");
                return true;
            }
            String password = String.format("%06d", random.nextInt(1000000));
            passwords.put(phone, password);
            secret(reply, 2942, phone);
            reply.write(':');
            secret(reply, 2944, password);
            reply.write(':');
            secret(reply, 2933, "注册成功, 密码为 " + password);
        } else if (request.containsKey(2951)) {
            String phone = text(request.get(2951));
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            secret(reply, 2933, "验证码已发送到 " + phone);
        } else if (request.containsKey(2942)) {
            String user = text(request.get(2942));
            boolean ok = passwords.containsKey(user) && passwords.get(user).equals(text(request.get(2944)));
            DispatchServer.writeField(reply, 2948, new byte[] { (byte) (ok ? 0 : 1) });
            reply.write(':');
            DispatchServer.writeField(reply, 2947, DispatchServer.littleEndian(ok ? limits.getOrDefault(user, 0L) : 0, 8));
            reply.write(':');
            DispatchServer.writeField(reply, 2945, DispatchServer.string(ok ? "U" + user : ""));
            reply.write(':');
            secret(reply, 2933, ok ? "登录成功" : "用户名或密码错误");
        } else {
            return false;
        }
        return true;
    }

    /** 属性为 2 的字段 */
    static void secret(ByteArrayOutputStream out, int id, String value) {
        byte[] plain = DispatchServer.string(value);
        out.write(id & 0xFF);
        out.write(id >>> 8 & 0xFF);
        out.write(2);
        out.write(0);
        out.write(plain.length & 0xFF);
        out.write(plain.length >>> 8 & 0xFF);
        for (byte b : plain) {
            out.write(b ^ (id & 0xFF));
        }
    }
}
