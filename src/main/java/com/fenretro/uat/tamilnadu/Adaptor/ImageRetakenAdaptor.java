/*
 * Lists sites with their name, crop and the first ten characters of the creation time, and opens
 * UploadImageRetaken for a tapped site with the extras "Title" and "SiteId". The adapter keeps the
 * caller's list and reads it both at bind time and at tap time, so the list must not shrink
 * between the two.
 */
package com.fenretro.uat.tamilnadu.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.UploadImage.UploadImageRetaken;

import java.util.ArrayList;

public class ImageRetakenAdaptor extends RecyclerView.Adapter<ImageRetakenAdaptor.MyHolder> {

    private Context context;
    private View view;
    private ArrayList<SiteInsertResponse> site_pojoArrayList;

    public ImageRetakenAdaptor(Context mContext, ArrayList<SiteInsertResponse> site_pojoArrayList){

        this.context =  mContext;
        this.site_pojoArrayList = site_pojoArrayList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.image_retaken_view, null);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // Opens the database helper again on each bind and calls getUniqueId.
        MyDataBase myDataBase = new MyDataBase(context, "db_data", null, 1);
        myDataBase.getUniqueId();

        SiteInsertResponse site_pojo = site_pojoArrayList.get(position);
        holder.SiteName.setText(site_pojo.getSiteName());
        holder.cropType.setText(site_pojo.getCropName());
        // substring(0, 10) needs at least ten characters in the created-on value, or it throws
        // StringIndexOutOfBoundsException.
        String SiteCreatedTime = site_pojo.getCreatedOn().substring(0, 10);
        holder.SiteCreatedTime.setText(SiteCreatedTime);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is re-read at tap time, so the extras come from the row currently
                // shown rather than from the position captured at bind.
                int position = holder.getAdapterPosition();
                String Title = site_pojoArrayList.get(position).getSiteName();
                String SiteId = site_pojoArrayList.get(position).getSiteId();

                Intent intent = new Intent(context, UploadImageRetaken.class);
                intent.putExtra("Title", Title);
                intent.putExtra("SiteId", SiteId);
                context.startActivity(intent);

            }

        });
    }

    @Override
    public int getItemCount() {
        return site_pojoArrayList.size();
    }

    /**
     * Holds the three text views of one site row, found once when the row is inflated.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private TextView SiteName, cropType,SiteCreatedTime;


        MyHolder(@NonNull View itemView) {
            super(itemView);

            SiteName = itemView.findViewById(R.id.SiteName);
            cropType = itemView.findViewById(R.id.cropType);
            SiteCreatedTime = itemView.findViewById(R.id.SiteCreatedTime);
        }
    }
}
