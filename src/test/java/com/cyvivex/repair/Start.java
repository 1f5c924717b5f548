package com.cyvivex.repair;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvivex.repair.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, its host here: opens the launcher, MainActivity, on the repair
 * server that the JVM's proxy setting points at, and prints what its two lists show. Not one of the
 * tests; README tells how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launcher() throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (final int container : new int[]{R.id.fl_tab, R.id.fl_purchase}) {
            final View list = activity.findViewById(container);
            Proxy.waitFor(() -> list.findViewById(R.id.loading).getVisibility() == View.GONE);
            RecyclerView recycler = list.findViewById(R.id.recycler);
            System.out.println(container == R.id.fl_tab ? "== repairs of type 1" : "== repairs, all");
            for (int i = 0; recycler.getAdapter() != null && i < recycler.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = recycler.getAdapter().createViewHolder(recycler, 0);
                recycler.getAdapter().bindViewHolder(row, i);
                System.out.println(((TextView) row.itemView.findViewById(android.R.id.text1)).getText() + " | "
                        + ((TextView) row.itemView.findViewById(android.R.id.text2)).getText().toString().replace('\n', ' '));
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
