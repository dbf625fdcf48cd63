/*
 * Fills each row of a list of sites with the site and crop name, a formatted due date, a coloured
 * progress band from the site's total points, and the site's initial image. Each bind reads a user
 * id and four pending-sync totals from the local database. When online it also writes the points
 * back to the database, and it picks a local or server image by connectivity. A tap opens
 * Repeat_Advice with the whole list and the row's index, unless the site's approval flag is "0".
 * When the device is online and any pending total is above zero, a tap instead sends the user to
 * HomeDrawer to sync first.
 */
package com.fenretro.uat.tamilnadu.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Home.HomeDrawer;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;
import com.fenretro.uat.tamilnadu.RepeatPicture.Repeat_Advice;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RepeatPicture_Adaptor extends RecyclerView.Adapter<RepeatPicture_Adaptor.MyHolder> {
    /**
     * Backing list, kept by reference from the constructor; its size is the row count, and changes
     * made to it elsewhere show only after the adapter is notified.
     */
    private ArrayList<SiteInsertResponse> site_pojoArrayList ;
    private Context context;
    private String Imagepath;
    private View view;
    /**
     * Scratch values for the row being bound; each bind overwrites them before building the image
     * file names, so they hold the last bound row, not any given row.
     */
    private String SiteId,CropId,InitalImagePath;
    private MyDataBase myDataBase;
    File path,path1;
    private String UniqueId;
    /**
     * Pending-sync totals, refreshed on every bind; the click handler reads these fields at tap
     * time, so it sees the values from the most recent bind of any row.
     */
    private int SiteCount,RepeatCount, AdviceCount, RetakeIntialCount;
    public static String SiteName;

    public RepeatPicture_Adaptor(Context context, ArrayList<SiteInsertResponse> site) {
        this.context = context;
        this.site_pojoArrayList = site;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated view is also kept in the view field, which each new holder replaces.
        view = LayoutInflater.from(context).inflate(R.layout.sitelist_view, null);
        return new MyHolder(view);
    }
    @Override
    public int getItemCount() {
        return site_pojoArrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final SiteInsertResponse siteInsertResponse = site_pojoArrayList.get(position);
        Date d = null;

        // A database helper named "db_data" at version 1 is opened on each bind; the four totals
        // take no site argument, so every row reads the same values, and they gate the click
        // handling below.
        myDataBase = new MyDataBase(context, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();
        SiteCount= myDataBase.getTotalSiteCount();
        RepeatCount= myDataBase.getTotalRepeatCount();
        AdviceCount= myDataBase.getTotalAdviceCount();
        RetakeIntialCount= myDataBase.getTotalRetakeIntialCount();
        RequestOptions options = new RequestOptions().centerCrop();
        // Title reads as site name and crop name joined by a hyphen.
        holder.textView.setText(siteInsertResponse.getSiteName() + "-" + siteInsertResponse.getCropName());
        // Keeps only the text before the first "T" and expects it in MM/dd/yyyy form. Text in
        // another form cannot be parsed and is shown as it is.
        String date = siteInsertResponse.getDueDate().split("T", 9)[0];
        try {
            d = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Parsed dates are rendered again in English as abbreviated weekday, month name, two-digit
        // day and four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy", Locale.ENGLISH);
        String currentDateTimeString = d != null ? sdf.format(d) : date;
        // Total points drive both the progress band below and the count stored locally for this
        // site.
        int percentage = siteInsertResponse.getTotalPoints();
        // Only when online are the server's total points written into the local database for this
        // site id. Offline, the stored count is left as it is.
        if(!NetworkUtil.getConnectivityStatusString(context).equals(("Not connected to Internet"))){
            myDataBase.updateCountBySiteId(percentage,siteInsertResponse.getSiteId());
        }
        // Bands: 1–20 is red at progress 40, 21–50 is orange at 80, and 51 or more is green at 80.
        // The shown text is capped at "100%", so 130 points reads "100%". At 0 or less, both are
        // hidden, so a recycled row shows no band of its previous site.
        if(percentage>0){
            holder.top_progressbar.setVisibility(View.VISIBLE);
            holder.percentage.setVisibility(View.VISIBLE);
            if(percentage <= 20){
                holder.top_progressbar.setProgress(40);
                holder.top_progressbar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                holder.percentage.setText(percentage+"%");
            }else if(percentage <=50){
                holder.top_progressbar.setProgress(80);
                holder.top_progressbar.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, R.color.orange), PorterDuff.Mode.SRC_IN);
                holder.percentage.setText(percentage+"");
            }else if(percentage >=51){
                holder.top_progressbar.setProgress(80);
                holder.top_progressbar.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
                if(percentage>100){
                    holder.percentage.setText("100%");
                }else{
                    holder.percentage.setText(percentage+"%");
                }
            }
        }else{
            holder.top_progressbar.setVisibility(View.GONE);
            holder.percentage.setVisibility(View.GONE);
        }
        holder.DueDate.setText(context.getString(R.string.dueon) + currentDateTimeString);
        // These three values name the image files checked below.
        SiteId=site_pojoArrayList.get(position).getSiteId();
        InitalImagePath=site_pojoArrayList.get(position).getInitialImagePath();
        CropId=site_pojoArrayList.get(position).getCropId();
        // Offline, the image comes from external storage. It first tries the locally captured file
        // named UniqueId_CropId_SiteId_initial.JPG, then the file named by the server path. If
        // neither exists, no image is shown. Online, the server path is appended to
        // Config.SiteImagePath. A recycled row with no image drops the picture of its previous site.
        if(NetworkUtil.getConnectivityStatusString(context).equals("Not connected to Internet")) {
            path = new File(Environment.getExternalStorageDirectory() + "/TamilNaduImages/" + UniqueId+"_"+CropId + "_" + SiteId + "_initial.JPG");
            path1 = new File(Environment.getExternalStorageDirectory() + "/TamilNaduImages/" + InitalImagePath);

            if (path.exists()) {

                Imagepath = Environment.getExternalStorageDirectory() + "/TamilNaduImages/" + UniqueId+"_"+CropId + "_" + SiteId + "_initial.JPG";
                final File Image = new File(Imagepath);

                Glide.with(context)
                        .asBitmap()
                        .apply(options)
                        .load(Image).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.SiteImage);
            } else if (path1.exists()){
                Imagepath = Environment.getExternalStorageDirectory() + "/TamilNaduImages/" + InitalImagePath;
                final File Image = new File(Imagepath);

                Glide.with(context)
                        .asBitmap()
                        .apply(options)
                        .load(Image).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.SiteImage);

            }else{
                Glide.with(context).clear(holder.SiteImage);
            }
        } else {
            // Unlike the offline branch, this load applies neither asBitmap nor the centerCrop
            // options; both branches skip Glide's memory and disk caches, so an image changed at
            // the same path is fetched again.
            Imagepath = Config.SiteImagePath + InitalImagePath;

            Glide.with(context)
                    .load(Imagepath).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.SiteImage);
        }
        // Online, any pending total above zero blocks the tap and sends the user to HomeDrawer
        // with a prompt to finish the offline sync. Otherwise, and on every offline tap, the row
        // opens Repeat_Advice only if its approval flag is not "0"; a "0" flag shows a message
        // instead.
        holder.itemView.setOnClickListener(v -> {
            if(!NetworkUtil.getConnectivityStatusString(context).equals("Not connected to Internet")){
                if (SiteCount > 0 || RepeatCount > 0 || AdviceCount > 0 || RetakeIntialCount > 0) {
                    Toast.makeText(context,"Complete the offline sync",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, HomeDrawer.class);
                    context.startActivity(intent);
                }else{

                    // The holder's current position is read at tap time rather than the bound
                    // position, so a row moved since binding still opens its own site.
                    int adapterPosition = holder.getAdapterPosition();

                    String positionText = Integer.toString(adapterPosition);
                    if(!site_pojoArrayList.get(adapterPosition).getIsApproved().equals("0")){
                        Intent intent = new Intent(context, Repeat_Advice.class);
                        // The whole list goes as one extra and the index as text, so the receiver
                        // can find the tapped site by indexing into that list.
                        intent.putExtra("site_pojoArrayList",site_pojoArrayList);
                        intent.putExtra("position",positionText);
                        context.startActivity(intent);
                    }else{

                        Toast.makeText(context,R.string.expert_arroved,Toast.LENGTH_SHORT).show();
                    }
                }
            }else {
                // Offline taps skip the pending-sync check above.
                int adapterPosition = holder.getAdapterPosition();
                String positionText = Integer.toString(adapterPosition);
                if(!site_pojoArrayList.get(adapterPosition).getIsApproved().equals("0")){
                    Intent intent = new Intent(context, Repeat_Advice.class);
                    intent.putExtra("site_pojoArrayList",site_pojoArrayList);
                    intent.putExtra("position",positionText);
                    context.startActivity(intent);
                }else{
                    Toast.makeText(context,R.string.expert_arroved,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up the row's views once per inflated layout so every later bind reuses them.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        TextView textView,DueDate,percentage;
        ProgressBar top_progressbar;
        ImageView SiteImage;
        CardView cardView;
        public MyHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.SiteName);
            DueDate = view.findViewById(R.id.DueDate);
            SiteImage = view.findViewById(R.id.SiteImage);
            cardView = view.findViewById(R.id.cardView);
            top_progressbar = view.findViewById(R.id.top_progressbar);
            percentage = view.findViewById(R.id.percentage);

        }
    }

}
