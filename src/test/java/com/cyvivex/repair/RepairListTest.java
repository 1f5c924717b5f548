package com.cyvivex.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvivex.repair.activity.MainActivity;

import java.util.Collections;
import java.util.concurrent.Semaphore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** TabFragment and PurchaseFragment, as MainActivity hosts them. */
@RunWith(RobolectricTestRunner.class)
public class RepairListTest {

    private static final String LIST = "POST http://repair.example/property/repairlist HTTP/1.1 ";
    private volatile String[] records = {Proxy.RECORD};
    private volatile boolean errorPage;
    /** Answers wait while a test holds its one permit. */
    private final Semaphore gate = new Semaphore(1);

    @Rule
    public final Proxy proxy = new Proxy(request -> {
        gate.acquireUninterruptibly();
        gate.release();
        return errorPage ? "<html>error</html>" : request.endsWith("status=3") ? Proxy.list() : Proxy.list(records);
    });
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Lets the held answers go, and runs what they post once they are in. */
    private void release() throws InterruptedException {
        gate.release();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View in(int container, int id) {
        return activity.findViewById(container).findViewById(id);
    }

    private void waitForList(final int container, final int records) throws Exception {
        final RecyclerView recycler = (RecyclerView) in(container, R.id.recycler);
        Proxy.waitFor(() -> in(container, R.id.loading).getVisibility() == View.GONE && recycler.getAdapter() != null
                && recycler.getAdapter().getItemCount() == records);
        assertEquals(records == 0 ? View.VISIBLE : View.GONE, in(container, R.id.iv_null).getVisibility());
        assertEquals(records == 0 ? View.GONE : View.VISIBLE, recycler.getVisibility());
    }

    @Test
    public void typeListPostsTypeAndDeviceAndShowsTheRecordsAgainOnUpdate() throws Exception {
        waitForList(R.id.fl_tab, 1);
        assertTrue(proxy.requests.contains(LIST + "type=1&device_no=1234567890123456789"));
        RecyclerView recycler = (RecyclerView) in(R.id.fl_tab, R.id.recycler);
        RecyclerView.ViewHolder row = recycler.getAdapter().createViewHolder(recycler, 0);
        recycler.getAdapter().bindViewHolder(row, 0);
        assertEquals("漏水", ((TextView) row.itemView.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("13800000000\n3号楼\n厨房漏水\n未完成  2026-12-01 10:00:00",
                ((TextView) row.itemView.findViewById(android.R.id.text2)).getText().toString());

        records = new String[0];
        activity.sendBroadcast(new Intent("updateList"));
        waitForList(R.id.fl_tab, 0);
    }

    @Test
    public void statusButtonsPostTheirStatusSwitchColoursAndShowTheRecords() throws Exception {
        waitForList(R.id.fl_purchase, 1);
        assertTrue(proxy.requests.contains(LIST + "device_no=1234567890123456789&status="));
        RadioButton all = (RadioButton) in(R.id.fl_purchase, R.id.rb_all);
        RadioButton no = (RadioButton) in(R.id.fl_purchase, R.id.rb_no);
        RadioButton done = (RadioButton) in(R.id.fl_purchase, R.id.rb_done);

        done.performClick();
        waitForList(R.id.fl_purchase, 0);
        assertTrue(proxy.requests.contains(LIST + "device_no=1234567890123456789&status=3"));
        assertEquals(0xff48b0ff, done.getCurrentTextColor());
        assertEquals(0xff333333, all.getCurrentTextColor());
        assertEquals(R.drawable.bgrbright1, resId(done.getBackground()));
        assertEquals(R.drawable.bgrb1, resId(all.getBackground()));

        no.performClick();
        waitForList(R.id.fl_purchase, 1);
        assertTrue(proxy.requests.contains(LIST + "device_no=1234567890123456789&status=2"));
        assertEquals(0xff48b0ff, no.getCurrentTextColor());
        assertEquals(0xff333333, done.getCurrentTextColor());
        assertEquals(R.drawable.bgrbcenter1, resId(no.getBackground()));
        assertEquals(R.drawable.bgrbright, resId(done.getBackground()));
    }

    @Test
    public void aResumeOverlappingATabChangeShowsOneListAndKeepsTheCheckedStatus() throws Exception {
        waitForList(R.id.fl_purchase, 1);
        in(R.id.fl_purchase, R.id.rb_no).performClick();
        waitForList(R.id.fl_purchase, 1);
        gate.acquire();
        final int before = proxy.requests.size();
        controller.pause().resume();
        Proxy.waitFor(() -> proxy.requests.size() == before + 2);
        assertTrue(proxy.requests.subList(before, before + 2).contains(LIST + "device_no=1234567890123456789&status=2"));
        in(R.id.fl_purchase, R.id.rb_all).performClick();
        Proxy.waitFor(() -> proxy.requests.size() == before + 3);
        release();
        waitForList(R.id.fl_purchase, 1);
    }

    @Test
    public void scrollingWhileTheListsReloadKeepsTheirRows() throws Exception {
        records = Collections.nCopies(12, Proxy.RECORD).toArray(new String[0]);
        controller.pause().resume();
        waitForList(R.id.fl_tab, 12);
        waitForList(R.id.fl_purchase, 12);
        gate.acquire();
        controller.pause().resume();
        for (int container : new int[]{R.id.fl_tab, R.id.fl_purchase}) {
            RecyclerView recycler = (RecyclerView) in(container, R.id.recycler);
            assertTrue(recycler.getChildCount() > 0);
            recycler.scrollBy(0, 2000);
        }
        release();
    }

    @Test
    public void anErrorPageShowsNetworkErrorAndAReplyAfterDestroyIsDropped() throws Exception {
        waitForList(R.id.fl_tab, 1);
        waitForList(R.id.fl_purchase, 1);
        errorPage = true;
        controller.pause().resume();
        Proxy.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, in(R.id.fl_tab, R.id.loading).getVisibility());
        assertEquals(View.GONE, in(R.id.fl_purchase, R.id.loading).getVisibility());

        gate.acquire();
        controller.pause().resume().pause().stop().destroy();
        release();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
