/*
 * Tests that turn the server's JSON envelope into either its data or a BaseException carrying the
 * server's code and message. They also check AES output against the stub server, the login round
 * trip and an OSS upload. Envelopes are built by Wire, parsed by Gson into a raw ObjBean and
 * passed to BaseFunc or BaseFuncBoolean. error() materializes the resulting Observable, so a
 * failure can be read as a value instead of being thrown. The class subscribes to the default
 * EventBus only inside the test that checks intercept events, and tests that talk to the network
 * start the local TeacherServer first.
 */
package com.example.module_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.module_base.common.net.RetrofitFactory;
import com.example.module_base.data.ObjBean;
import com.example.module_base.data.UserData;
import com.example.module_base.event.InterceptEvent;
import com.example.module_base.ext.CommonExtKt;
import com.example.module_base.oss.OssService;
import com.example.module_base.rx.BaseException;
import com.example.module_base.rx.BaseFunc;
import com.example.module_base.rx.BaseFuncBoolean;
import com.example.module_base.utils.AesUtils;
import com.example.module_base.utils.AppPrefsUtils;
import com.google.gson.Gson;
import com.jalvonia.xdtxls.host.Host;
import com.jalvonia.xdtxls.injection.UserApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import stubs.server.TeacherServer;
import stubs.server.Wire;

/** The server's envelope turned into data, or into the error with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    /**
     * JUnit creates a new instance for each test, so messages collected here never carry over
     * between tests.
     */
    private final List<String> intercepted = new ArrayList<>();

    /**
     * Called by EventBus only while this instance is registered, which happens in
     * code1000AlsoPostsInterceptEvent alone.
     */
    @Subscribe
    public void onIntercept(InterceptEvent event) {
        intercepted.add(event.getMessage());
    }

    private static <T> ObjBean<T> reply(String code, String message, Object data) {
        // Parsing into the raw ObjBean type leaves data as Gson's generic tree, where every number
        // becomes a Double. That is why the sum 6 comes back as "6.0" in the serialized data
        // below.
        return new Gson().fromJson(Wire.envelope(code, message, data), ObjBean.class);
    }

    private static Throwable error(Observable<?> o) {
        // materialize turns the stream's first terminal signal into a Notification. For a failing
        // stream that is the onError notification, and getError returns its throwable. For a
        // successful one it would be onNext, whose getError is null.
        return o.materialize().blockingFirst().getError();
    }

    @Test
    public void aesMatchesTheServer() {
        String json = "{\"phone\":\"13800000000\",\"name\":\"王丽\"}";
        // The client's Encrypt must give byte-for-byte the same output as the server's for the
        // same input, so encryption is deterministic here. Decrypt must reverse the server's
        // ciphertext.
        assertEquals(Wire.encrypt(json), AesUtils.Encrypt(json));
        assertEquals(json, AesUtils.Decrypt(Wire.encrypt(json)));
    }

    @Test
    public void baseFuncGivesDataOrTheError() {
        // Code "200" yields the data field re-serialized as a JSON string.
        String data = new BaseFunc<Object>().apply(reply("200", "成功", Wire.obj("className", "三年级(1)班", "sum", 6)))
                .blockingFirst();
        assertEquals("{\"className\":\"三年级(1)班\",\"sum\":6.0}", data);

        // A code other than "200" becomes a BaseException that keeps both the code and the
        // message.
        BaseException e = (BaseException) error(new BaseFunc<Object>().apply(reply("1001", "班级不存在", null)));
        assertEquals("1001", e.getResultCode());
        assertEquals("班级不存在", e.getResultMsg());
    }

    @Test
    public void code1000AlsoPostsInterceptEvent() {
        EventBus.getDefault().register(this);
        try {
            // Code "1000" also posts one InterceptEvent carrying the message. The following "1001"
            // reply posts nothing, so the count stays at 1.
            BaseException e = (BaseException) error(new BaseFunc<Object>().apply(reply("1000", "登录已失效", null)));
            assertEquals("登录已失效", e.getResultMsg());
            assertEquals(List.of("登录已失效"), intercepted);
            error(new BaseFunc<Object>().apply(reply("1001", "参数错误", null)));
            assertEquals(1, intercepted.size());
        } finally {
            // The default bus is process-wide. Unregistering in finally stops it from holding this
            // instance and delivering to it in later tests, even if an assertion failed.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void baseFuncBooleanGivesTrueOrTheError() {
        // Success is judged by the code alone: a "200" reply with null data still emits true.
        assertTrue(new BaseFuncBoolean<Object>().apply(reply("200", "成功", null)).blockingFirst());
        BaseException e = (BaseException) error(new BaseFuncBoolean<Object>().apply(reply("1001", "验证码错误", null)));
        assertEquals("验证码错误", e.getResultMsg());
    }

    @Test
    public void wrongPasswordAtTheServerComesBackAsItsMessage() {
        TeacherServer.ensureStarted();
        // The login body is sent only as the AES-encrypted keySign. The stub server rejects the
        // password, and convert surfaces its reply as a BaseException whose message is the
        // server's.
        String keySign = AesUtils.Encrypt("{\"username\":\"13800000000\",\"password\":\"000000\",\"requestType\":\"安卓\"}");
        Observable<String> login = CommonExtKt.convert(RetrofitFactory.Companion.obtainInstance().create(UserApi.class).login(keySign));
        assertEquals("密码错误", ((BaseException) error(login)).getResultMsg());
    }

    @Test
    public void theClientKeepsTheTokenAndUserIdOfTheLoginReplysHeaders() {
        // After Host.login, the token and user id from the login reply are expected in
        // AppPrefsUtils under "token" and "USER_ID". The id is stored as a string.
        UserData user = Host.login();
        assertEquals(user.getToken(), AppPrefsUtils.INSTANCE.getString("token"));
        assertEquals(String.valueOf(user.getId()), AppPrefsUtils.INSTANCE.getString("USER_ID"));
    }

    @Test
    public void ossServiceUploadsThePictureAndCallsBackOnce() throws Exception {
        TeacherServer.ensureStarted();
        File picture = File.createTempFile("pic", ".jpeg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        List<String> calls = new ArrayList<>();
        OssService service = new OssService(RuntimeEnvironment.getApplication());
        service.initOSSClient();
        service.beginupload(RuntimeEnvironment.getApplication(), "20261217_101010_000", picture.getPath());
        // The upload runs asynchronously, so a callback set after beginupload still receives the
        // result. After the first call, waiting another 300 ms gives a duplicate time to arrive
        // before the test asserts exactly one call with the key "Picture/<name>".
        service.setProgressCallback(calls::add);
        Host.await(() -> !calls.isEmpty());
        Thread.sleep(300);
        assertEquals(List.of("Picture/20261217_101010_000"), calls);
        // The server keeps the object under the bucket prefix "xdtxls/" plus the key, and it must
        // hold all 4 bytes of the temp file.
        assertEquals(4, TeacherServer.store().objects.get("xdtxls/Picture/20261217_101010_000").length);
    }
}
