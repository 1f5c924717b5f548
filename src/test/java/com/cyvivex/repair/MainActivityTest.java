/*
 * Robolectric test of the home screen, run against a Proxy whose every response is
 * Proxy.list(Proxy.RECORD). It checks that MainActivity is the launcher, that both fragment lists
 * fill from the responses, that each button starts the right screen with its extra, and that
 * initSort writes the default categories only when none are stored.
 */
package com.cyvivex.repair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvivex.repair.activity.AddBillActivity;
import com.cyvivex.repair.activity.AddNoticeActivity;
import com.cyvivex.repair.activity.AddRepairActivity;
import com.cyvivex.repair.activity.FeedbackActivity;
import com.cyvivex.repair.activity.MainActivity;
import com.cyvivex.repair.utils.ACache;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Proxy proxy = new Proxy(request -> Proxy.list(Proxy.RECORD));

    @Test
    public void startShowsBothListsOpensEveryScreenAndSeedsTheCategoriesOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launch intent from the package, not naming the class, checks which
        // activity the manifest makes the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        final RecyclerView tab = activity.findViewById(R.id.fl_tab).findViewById(R.id.recycler);
        final RecyclerView purchase = activity.findViewById(R.id.fl_purchase).findViewById(R.id.recycler);
        // Both lists fill asynchronously; purchase's adapter may still be null, so it is tested
        // before its count is read.
        Proxy.waitFor(() -> tab.getAdapter().getItemCount() == 1 && purchase.getAdapter() != null
                && purchase.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, purchase.getVisibility());

        activity.findViewById(R.id.bt_repair).performClick();
        // getNextStartedActivity returns and removes the oldest started intent, so each tap is
        // checked in turn.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddRepairActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("type"));
        activity.findViewById(R.id.bt_bill).performClick();
        assertEquals(AddBillActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.bt_notice).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNoticeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("add", intent.getStringExtra("type"));
        activity.findViewById(R.id.bt_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ACache aCache = ACache.get(activity);
        JSONArray sorts = aCache.getAsJSONArray("normalSortList");
        // The seeded list has four entries from default_sorts, with ids starting at 1.
        assertEquals(4, sorts.length());
        assertEquals(1, sorts.getJSONObject(0).getInt("id"));
        assertEquals("水电", sorts.getJSONObject(0).getString("name"));
        // Replacing the stored list and starting again shows initSort leaves an existing list as
        // it is.
        aCache.put("normalSortList", new JSONArray("[{\"id\":1,\"name\":\"电梯\"}]"));
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("[{\"id\":1,\"name\":\"电梯\"}]", aCache.getAsJSONArray("normalSortList").toString());
    }
}
