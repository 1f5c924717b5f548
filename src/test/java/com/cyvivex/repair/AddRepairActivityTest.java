/*
 * Robolectric tests of the repair form. start opens AddRepairActivity with a given type extra,
 * fill enters the four text fields, and commitExpecting taps commit and checks the latest toast.
 * The network tests wait through Proxy.waitFor for toasts that arrive asynchronously, then check
 * the loading view, the request recorded in proxy.requests and whether the screen finished.
 */
package com.cyvivex.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvivex.repair.activity.AddRepairActivity;
import com.cyvivex.repair.activity.MainActivity;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddRepairActivityTest {

    @Rule
    public final Proxy proxy = new Proxy(request -> "{\"code\":200}");

    private AddRepairActivity start(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRepairActivity.class).putExtra("type", type);
        // setup runs the activity up to resumed, so the form is on screen.
        return Robolectric.buildActivity(AddRepairActivity.class, intent).setup().get();
    }

    private static void fill(AddRepairActivity activity) {
        ((EditText) activity.findViewById(R.id.et_title)).setText("漏水");
        ((EditText) activity.findViewById(R.id.et_tel)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_address)).setText("3号楼");
        ((EditText) activity.findViewById(R.id.et_content)).setText("厨房漏水");
    }

    private void commitExpecting(AddRepairActivity activity, String toast) {
        activity.findViewById(R.id.bt_commit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Reports a filled form and waits until toasts toasts are shown; the last is "网络错误" and the screen stays. */
    private void reportExpectingNetworkError(final int toasts) throws Exception {
        AddRepairActivity activity = start("1");
        fill(activity);
        activity.findViewById(R.id.bt_commit).performClick();
        // Counts toasts rather than matching text, since earlier toasts in the same test may read
        // the same.
        Proxy.waitFor(() -> ShadowToast.shownToastCount() == toasts);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // After a failure the loading view must be hidden again and the form left open for another
        // try.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reportPostsTheFormThenToastsAndCloses() throws Exception {
        final AddRepairActivity activity = start("1");
        fill(activity);
        activity.findViewById(R.id.bt_commit).performClick();
        // Loading shows straight after the tap, before any reply is handled.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        Proxy.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // The whole request line and form body are compared: fields are sent url-encoded in this
        // order, the title under the key titels, with a fixed device_no.
        assertEquals("POST http://www.property-service.example/property/create_repair HTTP/1.1 type=1&device_no=1234567890123456789&titels=%E6%BC%8F%E6%B0%B4&tel=13800000000"
                + "&address=3%E5%8F%B7%E6%A5%BC&contents=%E5%8E%A8%E6%88%BF%E6%BC%8F%E6%B0%B4", proxy.requests.get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anErrorStatusIsReportedAsANetworkErrorAndTheScreenStays() throws Exception {
        // The server answers with status 500, which the screen must treat like a failed
        // connection.
        proxy.status = 500;
        reportExpectingNetworkError(1);
    }

    @Test
    public void emptyFieldsAreReportedOneAtATimeInOrder() {
        // With no type extra, the type check fires before any field check.
        commitExpecting(start(null), "请先添加类型");
        AddRepairActivity activity = start("1");
        // Each later check fires only once the fields before it are filled, e.g. filling the title
        // moves the toast to the tel check.
        commitExpecting(activity, "请输入报修问题");
        ((EditText) activity.findViewById(R.id.et_title)).setText("漏水");
        commitExpecting(activity, "请输入联系方式");
        ((EditText) activity.findViewById(R.id.et_tel)).setText("13800000000");
        commitExpecting(activity, "请输入详细地址");
        ((EditText) activity.findViewById(R.id.et_address)).setText("3号楼");
        commitExpecting(activity, "请输入报修内容");
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // No failed check may send a request.
        assertEquals(0, proxy.server.getRequestCount());
    }

    @Test
    public void withNoServerEachNetworkScreenShowsNetworkError() throws Exception {
        // Binds and closes a socket to get a port with nothing listening, then points
        // http.proxyPort at it so requests fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Robolectric.setupActivity(MainActivity.class);
        // The home screen's two lists each report a failure, giving two toasts; the form's failure
        // makes the third.
        Proxy.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

        reportExpectingNetworkError(3);
    }
}
