/*
 * Shows leaderboard rows with the site name, the crop name in parentheses and an approved
 * repeat-picture count. An extra ValidApproved block is visible only when that count is above
 * zero. No click handling is set, so the rows are display-only.
 */
package com.fenretro.uat.tamilnadu.Adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Model.LeaderBoardList;
import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

public class LeaderBordListAdaptor extends RecyclerView.Adapter<LeaderBordListAdaptor.MyHolder> {

    private Context context;
    View view;
    private ArrayList<LeaderBoardList> leaderBoardLists;
    private MyDataBase myDataBase;
    /**
     * These are overwritten on every bind, so they hold the last bound row's values rather than
     * any per-row state.
     */
    String UniqueId, RepeatApprovedNew, siteNameNew;


    public LeaderBordListAdaptor(Context mContext, ArrayList<LeaderBoardList> leaderBoardLists) {
        this.context = mContext;
        this.leaderBoardLists = leaderBoardLists;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.leaderboard_view, null);
        return new MyHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // A new database helper is created on each bind, and its unique id is stored in the shared
        // field.
        myDataBase = new MyDataBase(context, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();

        LeaderBoardList leaderBoardList = leaderBoardLists.get(position);
        siteNameNew = leaderBoardList.getSiteName();
        String CropName = leaderBoardList.getCropName();
        RepeatApprovedNew = leaderBoardList.getRepeatImageCount();

        holder.SiteName.setText(siteNameNew);
        holder.CropName.setText("( "+CropName+" )");

        // A count of "3" reads "-3 Repeat Picture Approved" and shows ValidApproved; "0" reads "-0
        // ..." and hides the block with GONE so it takes no space.
        holder.RepeatApproved.setText("-"+RepeatApprovedNew+" Repeat Picture Approved");

        // Integer.valueOf throws NumberFormatException for a null or non-numeric count. Both
        // branches set visibility because a recycled holder keeps the last row's setting.
        if(Integer.valueOf(RepeatApprovedNew) > 0){
            holder.ValidApproved.setVisibility(View.VISIBLE);
        }
        else {
            holder.ValidApproved.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return leaderBoardLists.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView SiteName, CropName,RepeatApproved;
        LinearLayout ValidApproved;


        public MyHolder(@NonNull View itemView) {
            super(itemView);

            SiteName = itemView.findViewById(R.id.SiteName);
            CropName = itemView.findViewById(R.id.CropName);
            RepeatApproved = itemView.findViewById(R.id.RepeatApproved);
            ValidApproved = itemView.findViewById(R.id.ValidApproved);
        }
    }
}
