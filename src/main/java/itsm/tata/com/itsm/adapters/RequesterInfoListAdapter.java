/*
 * Shows contacts grouped into sections, as a vertical list whose rows each hold a title and their
 * own nested RecyclerView. For each RequestInfoList entry, the title is the entry's name, and the
 * nested list is driven by a new SectionListDataAdapter over that entry's GmsContactVoModel list.
 */
package itsm.tata.com.itsm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import itsm.tata.com.itsm.R;
import itsm.tata.com.itsm.models.GmsContactVoModel;
import itsm.tata.com.itsm.models.RequestInfoList;

import java.util.ArrayList;

public class RequesterInfoListAdapter extends RecyclerView.Adapter<RequesterInfoListAdapter.ItemRowHolder> {

    private ArrayList<RequestInfoList> dataList;
    private Context mContext;


    public RequesterInfoListAdapter (Context mContext,ArrayList<RequestInfoList> dataList) {
        this.dataList = dataList;
        this. mContext = mContext;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a throwaway LinearLayout as the parent gives the row LinearLayout layout
        // params without attaching it; the real RecyclerView parent is not used here.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, new LinearLayout(mContext), false);
        ItemRowHolder mh = new ItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {

        final String sectionName = dataList.get(i).getName();

        final  ArrayList<GmsContactVoModel> singleSectionItems = dataList.get(i).getGmsContactVoModels();

        itemRowHolder.itemTitle.setText(sectionName);

            // A new inner adapter and layout manager are made on every bind, so a recycled row
            // drops the previous section's adapter and shows only the contacts of the section now
            // bound.
            SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, singleSectionItems);

            // Tells the inner list that its own size does not change with adapter content changes.
            itemRowHolder. recycler_view_list.setHasFixedSize(true);
            itemRowHolder. recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            itemRowHolder. recycler_view_list.setAdapter(itemListDataAdapter);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero sections instead of an exception.
        return (dataList != null ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;

        protected RecyclerView recycler_view_list;

        protected Button btnMore;


        public ItemRowHolder(View view) {
            super(view);


            this.itemTitle = (TextView) view.findViewById(R.id.itemTitle);

            this.recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);


        }

    }

}
