/*
 * Shows each plot's name in a row with a single text view. The adapter keeps the caller's list, so
 * it reads that list's size and contents live on each count and bind.
 */
package com.fenretro.uat.tamilnadu.Adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretro.uat.tamilnadu.Model.Plot_Pojo;
import com.fenretro.uat.tamilnadu.R;

import java.util.ArrayList;

public class PlotAdapter extends RecyclerView.Adapter<PlotAdapter.CustomHolder> {

    private Context context;
    private View view;
    private ArrayList<Plot_Pojo> plot_pojoArrayList;

    /**
     * Stores the caller's list reference; changes to that list need a notify call before the
     * RecyclerView redraws.
     */
    public PlotAdapter(Context mContext, ArrayList<Plot_Pojo> plotList){

        context = mContext;
        plot_pojoArrayList = plotList;
    }

    @NonNull
    @Override
    public CustomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.plot_adapter, null);

        return new CustomHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull CustomHolder holder, int position) {

        Plot_Pojo plot_pojo = plot_pojoArrayList.get(position);

        holder.mtextViewPlot.setText(plot_pojo.getPlot_name());

    }

    @Override
    public int getItemCount() {
        return plot_pojoArrayList.size();
    }



    /**
     * Holds the tvPlotName text view, found once per inflated row and reused on each bind.
     */
    public class CustomHolder extends RecyclerView.ViewHolder {

        TextView mtextViewPlot;

        public CustomHolder(@NonNull View itemView) {
            super(itemView);

            mtextViewPlot = itemView.findViewById(R.id.tvPlotName);
        }
    }
}
