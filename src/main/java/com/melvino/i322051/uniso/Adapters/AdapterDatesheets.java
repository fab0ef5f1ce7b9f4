/*
 * Shows a list of MasterData entries as rows, each with a title and a date in a bold typeface, and
 * opens DownloadPDF for a tapped row if the device has a network connection, or shows a toast if
 * not. The list comes in through setDatesheetsList or setFilter, and each of them is followed by a
 * full redraw. getItemCount, onBindViewHolder and the click handler all read the same
 * masterDataList field, so a row's position and the entry it shows come from one list.
 */
package com.melvino.i322051.uniso.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvino.i322051.uniso.Data.MasterData;
import com.melvino.i322051.uniso.DownloadPDF;
import com.melvino.i322051.uniso.MyApplication;
import com.melvino.i322051.uniso.R;

import java.util.ArrayList;

//Recycler View Adapter class in charge of loading the data and displaying it on UI n the proper format
public class AdapterDatesheets extends RecyclerView.Adapter<AdapterDatesheets.myViewHolder> {


    private LayoutInflater inflater;
    private Context context;
    /**
     * Static because myViewHolder is a static nested class with no reference to the adapter, so it
     * can only reach the typeface this way; each new adapter replaces it for all holders.
     */
    private static Typeface font;

    /**
     * Starts empty rather than null, so getItemCount returns 0 and nothing is bound before any
     * data arrives.
     */
    private ArrayList<MasterData> masterDataList = new ArrayList<>();
    /**
     * Overwritten on every bind, so it only holds whichever row was bound last.
     */
    MasterData masterData;

    MyApplication myApplication = MyApplication.getInstance();

    public AdapterDatesheets(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        //Initializing Typeface
        font = Typeface.createFromAsset(context.getAssets(),"verdanab.ttf");
    }

    //Setting the data in the arraylist
    public void setDatesheetsList(ArrayList<MasterData> masterDataList) {

        // Keeps the caller's list object itself, unlike setFilter, which builds a new list.
        this.masterDataList = masterDataList;

        // Redraws every row, so added or removed rows show too.
        notifyDataSetChanged();
    }


    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's XML layout params apply, while
        // RecyclerView stays the one that attaches the view.
        View v = inflater.inflate(R.layout.data_row, parent, false);
        myViewHolder myviewholder = new myViewHolder(v);
        return myviewholder;

    }


    //checking if the internet is available
    protected boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // covers airplane mode or no connection.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }



    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {


        // Read once per bind to fill the two text views; the click handler below does not use this
        // field.
        masterData = masterDataList.get(position);

        //Displaying Title
        holder.title.setText(masterData.getTitle());

        //Displaying Date
        holder.date.setText(masterData.getDate());

        //clicking any datesheet will start a new activity to download the file.
        holder.containerclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Checking if the internet connection is available. If it is then start downloading the file
                if (isOnline()){

                    Bundle bundle = new Bundle();

                    // The row is looked up again by position at click time instead of using
                    // masterData, because masterData points at the last bound row and not
                    // necessarily this one.
                    String url = masterDataList.get(position).getLink();
                    String date = masterDataList.get(position).getDate();
                    String title = masterDataList.get(position).getTitle();

                    // DownloadPDF can only get these three values under these exact key names.
                    bundle.putString("urlString", url);
                    bundle.putString("dateString", date);
                    bundle.putString("titleString", title);
                    Intent intent = new Intent(context, DownloadPDF.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                else{
                    // No download is attempted offline; the user only sees this message.
                    Toast.makeText(context, "Please check your internet", Toast.LENGTH_LONG).show();
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        // Grows or shrinks only when the list is replaced and notifyDataSetChanged runs.
        return masterDataList.size();
    }


    static class myViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout containerclick;
        public TextView title, date;

        public myViewHolder(View itemView) {
            super(itemView);

            containerclick = (RelativeLayout) itemView.findViewById(R.id.containerclick);
            title = (TextView) itemView.findViewById(R.id.title);
            // Setting the typeface here, once per holder, means recycled rows keep it and
            // onBindViewHolder does not need to set it again.
            title.setTypeface(font);
            date = (TextView) itemView.findViewById(R.id.date);
            date.setTypeface(font);

        }
    }


    //Setting the search filter over the recycler view
    public void setFilter(ArrayList<MasterData> masterDatas){
        // Copies the given entries into a fresh list, so later changes to the caller's list do not
        // reach the adapter.
        masterDataList =new ArrayList<>();
        masterDataList.addAll(masterDatas);
        notifyDataSetChanged();
    }

}
