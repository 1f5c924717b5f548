/*
 * Fills one row per RepairEntity with the platform's two-line layout, packing the details into the
 * second line with newlines. Of all the fields, only the status goes through string resources; the
 * rest are shown as received.
 */
package com.cyvivex.repair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivex.repair.R;
import com.cyvivex.repair.model.RepairEntity;

import java.util.List;

/**
 * Repair records: the title, then tel, address, contents, status and time. isType is true for the
 * list of one repair type and false for the list by status; the rows are the same in both.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private Context context;
    private List<RepairEntity> list;

    public RecyclerAdapter(Context context, List<RepairEntity> list, boolean isType) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 gives text1 for the title and text2 for the details.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RepairEntity repairEntity = list.get(position);
        holder.tv_title.setText(repairEntity.getTitled());
        // Only status 3 reads as done; every other value, e.g. 2 or 0, shows the not-done label.
        String status = context.getString(repairEntity.getStatus() == 3 ? R.string.status_done : R.string.status_no);
        // Fields are concatenated as they are, so an unset field shows as the text null.
        holder.tv_detail.setText(repairEntity.getTel() + "\n" + repairEntity.getAddress() + "\n"
                + repairEntity.getContents() + "\n" + status + "  " + repairEntity.getCreated_at());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the two text views so binding does not search the row each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_detail;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(android.R.id.text1);
            tv_detail = itemView.findViewById(android.R.id.text2);
        }
    }
}
