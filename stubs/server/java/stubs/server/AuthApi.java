// Part of the stand-in for the app's backend: sign-in, registration, SMS codes, password, version.
package stubs.server;

import java.util.Map;
import java.util.Random;

import stubs.server.Store.Teacher;

import static stubs.server.Wire.fail;
import static stubs.server.Wire.obj;

/** SMS is a stand-in: the code is kept per phone and printed. */
public class AuthApi {
    private final Store store;
    /**
     * One generator serves both the six-digit SMS codes and the random part of new tokens.
     */
    private final Random random = new Random();

    public AuthApi(Store store) {
        this.store = store;
    }

    /**
     * Each handler is stored in the shared endpoint map under its wire name. selectVersions takes
     * no parameters, answers the store's version fields, and always sends an empty content.
     */
    public void register(Map<String, Wire.Endpoint> m) {
        m.put("userSendSms", this::userSendSms);
        m.put("verifySms", this::verifySms);
        m.put("registerUser", this::registerUser);
        m.put("userLogin", this::userLogin);
        m.put("userpassword", this::userpassword);
        m.put("selectVersions", p -> obj("versionsMark", store.version, "versionsName", store.versionName,
                "content", "", "url", store.versionUrl));
    }

    /** {phone}: makes a 6-digit code for the phone. */
    private Object userSendSms(Wire.Params p) {
        String phone = phone(p.str("phone"));
        // nextInt(1_000_000) gives 0..999999, and %06d pads it to six digits; for example, 4217
        // becomes "004217".
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.smsCodes.put(phone, code);
        // A new code cancels any earlier verification of this phone, so verifySms must be passed
        // again with the new code.
        store.verifiedPhones.remove(phone);
        System.out.println("[sms] " + phone + " -> " + code);
        return true;
    }

    /** {phone, code, requestType | type}: the code must match the last one sent. */
    private Object verifySms(Wire.Params p) {
        String phone = phone(p.str("phone"));
        // Only phone and code are read here; requestType and type are accepted but ignored.
        checkCode(phone, p.need("code", "请输入验证码"));
        // The mark is consumed by registerUser or userpassword, so one verification allows one of
        // those calls.
        store.verifiedPhones.add(phone);
        return true;
    }

    /** {phone, password, type "1"}: needs the phone verified by verifySms. */
    private Object registerUser(Wire.Params p) {
        String phone = phone(p.str("phone"));
        String password = p.need("password", "请输入密码");
        // The duplicate check comes first, so an already registered phone fails without using up
        // its verification.
        if (store.teacherByPhone(phone) != null) {
            throw fail("手机号已注册");
        }
        // Set.remove returns true only if the phone was marked. This both checks the verification
        // and consumes it in one step.
        if (!store.verifiedPhones.remove(phone)) {
            throw fail("请先验证手机号");
        }
        // Dropping the code means verifySms cannot succeed again until userSendSms issues a new
        // one.
        store.smsCodes.remove(phone);
        Teacher t = new Teacher();
        t.id = (int) store.newId();
        t.phone = phone;
        t.password = password;
        // Masking clears the sign bit, so the hex part has at most 16 digits and a leading digit
        // of 0-7. The teacherByToken lookups match against this token.
        t.token = "tk-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        store.teachers.add(t);
        return true;
    }

    /** {username, password | code, requestType}: answers the teacher as UserData. */
    private Object userLogin(Wire.Params p) {
        // The username is only looked up. Unlike the other endpoints, it skips the 11-digit format
        // check.
        String phone = p.need("username", "请输入手机号");
        Teacher t = store.teacherByPhone(phone);
        if (t == null) {
            throw fail("手机号未注册");
        }
        // When a password key is present, it wins. Otherwise, the code login uses up both the code
        // and any pending verification, just as registration does.
        if (p.has("password")) {
            if (!t.password.equals(p.str("password"))) {
                throw fail("密码错误");
            }
        } else {
            checkCode(phone, p.need("code", "请输入验证码"));
            store.smsCodes.remove(phone);
            store.verifiedPhones.remove(phone);
        }
        // requestType is stored as sent and echoed back in userData. loginIp is fixed.
        t.requestType = p.str("requestType");
        t.loginIp = "127.0.0.1";
        return userData(t);
    }

    /** {phone, password}: the new password, after verifySms. */
    private Object userpassword(Wire.Params p) {
        String phone = phone(p.str("phone"));
        // The registration check runs before the verification is consumed.
        Teacher t = store.teacherByPhone(phone);
        if (t == null) {
            throw fail("手机号未注册");
        }
        if (!store.verifiedPhones.remove(phone)) {
            throw fail("请先验证手机号");
        }
        store.smsCodes.remove(phone);
        // The password is read after the verification and code are already removed. A missing
        // password therefore fails, and the phone must be verified again.
        t.password = p.need("password", "请输入密码");
        return true;
    }

    private static String phone(String phone) {
        // String.matches tests the whole string, so exactly 11 digits are required: "13800000000"
        // passes, while "+8613800000000" or a 10-digit number fails.
        if (!phone.matches("\\d{11}")) {
            throw fail("请输入正确手机号");
        }
        return phone;
    }

    /**
     * A null code means none was sent or it was already used. A match does not remove the code, so
     * verifySms can repeat with the same code until a login or registration clears it.
     */
    private void checkCode(String phone, String code) {
        String sent = store.smsCodes.get(phone);
        if (sent == null) {
            throw fail("请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw fail("验证码错误");
        }
    }

    /** The app's UserData: text as strings ("" when empty), id/sex/subject as numbers. */
    static Map<String, Object> userData(Teacher t) {
        // The password is always sent as an empty string, and username mirrors the phone.
        return obj("birthdays", t.birthdays, "code", t.code, "id", t.id, "identifying", t.identifying,
                "loginIp", t.loginIp, "name", t.name, "password", "", "phone", t.phone, "picture", t.picture,
                "requestType", t.requestType, "school", t.school, "sex", t.sex, "subject", t.subject,
                "subjectName", t.subjectName, "token", t.token, "username", t.phone);
    }
}
