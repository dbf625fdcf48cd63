/*
 * Fills each row of a site list with the site name, the crop name and the site's initial image.
 * Offline, the image is read from external storage: first the locally captured file named from the
 * user id, crop id and site id, then the file named by the server path. If neither exists, the
 * image is cleared and a toast appears. Online, the image is loaded from Config.SiteImagePath plus
 * the server path. Each bind reads the user id from the local database before building those
 * names.
 */
package com.fenretro.uat.tamilnadu.Adaptor;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenretro.uat.tamilnadu.Config.Config;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.DataBase.MyDataBase;
import com.fenretro.uat.tamilnadu.Pojo.SiteInsertResponse;
import com.fenretro.uat.tamilnadu.R;

import java.io.File;
import java.util.ArrayList;

public class SiteListAdapter extends RecyclerView.Adapter<SiteListAdapter.MyHolder> {
    private Context context;
    /**
     * Backing list, kept by reference from the constructor; its size is the row count.
     */
    private ArrayList<SiteInsertResponse> site_pojoArrayList;
    private String Imagepath;
    private View view;
    /**
     * Overwritten by every bind and used only within it to build the image file names.
     */
    private String SiteId,CropId,InitalImagePath;
    private MyDataBase myDataBase;
    private File path,path1;
    private String UniqueId;


    public SiteListAdapter(Context context,ArrayList<SiteInsertResponse> site) {
        this.context = context;
        this.site_pojoArrayList = site;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated view is also stored in the view field, which each new holder replaces.
        view = LayoutInflater.from(context).inflate(R.layout.sitelistadapter_view, null);
        return new MyHolder(view);
    }
    @Override
    public int getItemCount() {
        return site_pojoArrayList.size();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // A database helper named "db_data" at version 1 is opened on each bind only to read the
        // user id that prefixes the local image name.
        myDataBase = new MyDataBase(context, "db_data", null, 1);
        UniqueId = myDataBase.getUniqueId();
        final SiteInsertResponse siteInsertResponse = site_pojoArrayList.get(position);
        //-- initial image path of the site
        InitalImagePath=site_pojoArrayList.get(position).getInitialImagePath();
        holder.textView.setText(siteInsertResponse.getSiteName());
        holder.cropType.setText(siteInsertResponse.getCropName());
        SiteId=site_pojoArrayList.get(position).getSiteId();
        CropId=site_pojoArrayList.get(position).getCropId();
        RequestOptions options = new RequestOptions().centerCrop();
        // Connectivity is checked on each bind, so the same row bound before and after losing the
        // network can show images from different sources.
        if(NetworkUtil.getConnectivityStatusString(context).equals("Not connected to Internet")) {

            // Locally captured images follow the UniqueId_CropId_SiteId_initial.JPG pattern in the
            // TamilNaduImages folder; this name is tried before the server-provided one.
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
                // This toast is raised on every bind of a row that has no local image, so
                // scrolling can repeat it. A recycled row drops the picture of its previous site.
                Glide.with(context).clear(holder.SiteImage);
                Toast.makeText(context, "No Images Found", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Unlike the offline loads, this one keeps Glide's memory cache and skips only the
            // disk cache, so an image already held in memory for this URL is reused.
            Imagepath = Config.SiteImagePath + InitalImagePath;
            Glide.with(context)
                    .asBitmap()
                    .apply(options)
                    .load(Imagepath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.SiteImage);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Looks up the row's views once per inflated layout so every later bind reuses them.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        TextView textView,cropType;
        ImageView SiteImage;
        CardView cardView;
        public MyHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tvSiteName);
            cropType = view.findViewById(R.id.cropType);
            SiteImage = view.findViewById(R.id.SiteImage);
            cardView = view.findViewById(R.id.cardView);
        }
    }
}
