/*
 * Runs the licence and account API against the stub server from Ui.appServer. Each asynchronous
 * callback becomes a value the test can wait for. into stores either the success response or the
 * ApiError in one AtomicReference, and await runs the main looper until something is stored.
 * Because of that, a test clears the reference before each further call. The tests cover a refused
 * activation, a token that must be put on the user before signed-in calls succeed, and checking
 * the local activation state with the server.
 */
package app.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import model.LoginResponse;
import model.ServerCheckInfo;
import network.ApiCallback;
import network.ApiError;
import response.ApiResponse;
import me.app.xp.ad.hammer.Ui;
import stubs.AppServerStub;
import user.account.UserManager;

@RunWith(RobolectricTestRunner.class)
public class LicenseApiTest {
    /** One server for the run: the app builds its API client once, on the first call. */
    static AppServerStub server;

    @Before
    public void pointAtServer() throws Exception {
        // Runs before every test, so each test reads the stub's stored accounts through this
        // field.
        server = Ui.appServer();
    }

    /** Waits for a background call's answer on the main thread. */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. If nothing arrived the result is null,
        // and the caller's assertions then fail on it.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            // Idling runs what the call has posted to the main looper, where the callbacks are
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    static <T> ApiCallback<T> into(AtomicReference<Object> result) {
        return new ApiCallback<T>() {
            @Override public void onSuccess(T response) {
                result.set(response);
            }

            // Errors share the reference with responses, so the caller tells them apart by
            // casting, as the 401 check does.
            @Override public void onError(ApiError error) {
                result.set(error);
            }

            @Override public void onComplete() {
            }
        };
    }

    @Test
    public void activationIsRefusedAndStateStaysInactive() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // The stub answers this code with a failure and a message. The local activation flag must
        // stay false afterwards.
        LicenseApi.activate("ABCD-1234", into(result));
        ApiResponse response = (ApiResponse) await(result);
        assertFalse(response.isSuccess());
        assertEquals("激活码无效", response.msg);
        assertFalse(UserManager.isActivated());
    }

    @Test
    public void signedInCallsCarryTheToken() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        LicenseApi.register("小明", "a@b.c", "pw", into(result));
        assertTrue(((ApiResponse) await(result)).isSuccess());
        // Cleared so that await waits for the login answer instead of returning the registration
        // response still stored.
        result.set(null);
        LicenseApi.login("a@b.c", "pw", into(result));
        LoginResponse login = (LoginResponse) await(result);
        assertTrue(login.isSuccess());

        result.set(null);
        // The login token has not been put on the user yet, so the stub refuses the profile call
        // with 401.
        LicenseApi.getProfile(into(result));
        assertEquals(401, ((ApiError) await(result)).code);

        // Putting the login token on the current user makes the next call succeed. The stub's
        // stored username then shows the change.
        UserManager.getUser().authToken = login.authToken;
        result.set(null);
        LicenseApi.updateNickname("小红", into(result));
        assertTrue(((ApiResponse) await(result)).isSuccess());
        assertEquals("小红", server.account("a@b.c").get("username").getAsString());
    }

    @Test
    public void lockedStateIsCheckedWithTheServer() {
        // Without local activation, the check answers with code 101.
        ServerCheckInfo gate = LicenseApi.verifyActivation();
        assertEquals(101, gate.code);

        // Once the device is marked activated locally, revalidation asks the stub. The stub
        // reports the device as not activated, yet an auth key is still left in the holder.
        Ui.activateLocally();
        ServerCheckInfo checked = LicenseApi.revalidateActivation();
        assertFalse(checked.isValid());
        assertEquals("设备未激活", checked.msgInfo);
        assertNotNull(UserManager.getAuthKeyHolder().authKey);
    }
}
