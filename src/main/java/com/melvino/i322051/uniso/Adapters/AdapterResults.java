/*
 * Shows MasterData result entries as rows with a bold title and date, and on a tap starts
 * DownloadPDF with that row's link, date and title if the device has a network connection, or
 * shows a toast if not. setResultsList and setFilter swap in new data and then trigger a full
 * redraw. The row count, the binding and the click lookup all read one masterDataList field.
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
public class AdapterResults extends RecyclerView.Adapter<AdapterResults.myViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by every instance and set again by each constructor; the static myViewHolder reads it
     * when a holder is built.
     */
    private static Typeface font;

    /**
     * Empty by default, so the list shows zero rows until setResultsList or setFilter is called.
     */
    private ArrayList<MasterData> masterDataList =new ArrayList<>();
    /**
     * Holds only the entry from the most recent bind.
     */
    MasterData masterData;

    MyApplication myApplication = MyApplication.getInstance();


    public AdapterResults(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        //Initializing Typeface
        font = Typeface.createFromAsset(context.getAssets(),"verdanab.ttf");
    }


    //Setting the data in the arraylist
    public void setResultsList(ArrayList<MasterData> masterDataList) {

        // Stores the passed list object as is, so an empty list gives zero rows and a null list
        // would fail in getItemCount.
        this.masterDataList = masterDataList;

        // Redraws every row, so added or removed rows show too.
        notifyDataSetChanged();
    }



    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets RecyclerView add the view itself
        // while the layout params from data_row still apply.
        View v = inflater.inflate(R.layout.data_row, parent, false);
        myViewHolder myviewholder = new myViewHolder(v);

        return myviewholder;

    }


    //checking if the internet is available
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null result means no active network, and connecting counts as online, so a link that
        // is still coming up passes the check.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    @Override
    public void onBindViewHolder(myViewHolder holder, final int position) {


        // Used to fill the title and date once per bind.
        masterData = masterDataList.get(position);

        //Displaying Title
        holder.title.setText(masterData.getTitle());

        //Displaying Date
        holder.date.setText(masterData.getDate());


        //clicking any result file will start a new activity to download the file.
        holder.containerclick.setOnClickListener(new View.OnClickListener() {
            // position is final and captured when the row is bound, so the click reads the entry
            // at that index of the current list.
            @Override
            public void onClick(View v) {

                //Checking if the internet connection is available. If it is then start downloading the file
                if (isOnline()){
                    Bundle bundle = new Bundle();

                    // Taken from the list by position instead of masterData, which may belong to
                    // another row by the time of the click.
                    String url = masterDataList.get(position).getLink();
                    String date = masterDataList.get(position).getDate();
                    String title = masterDataList.get(position).getTitle();

                    bundle.putString("urlString", url);
                    bundle.putString("dateString", date);
                    bundle.putString("titleString", title);
                    // DownloadPDF finds the link, date and title only under the three bundle keys
                    // set above.
                    Intent intent = new Intent(context, DownloadPDF.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                else{
                    Toast.makeText(context, "Please check your internet", Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // Follows whichever list was set last, through setResultsList or setFilter.
        return masterDataList.size();
    }


    static class myViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout containerclick;
        public TextView title, date;

        public myViewHolder(View itemView) {
            super(itemView);

            containerclick = (RelativeLayout) itemView.findViewById(R.id.containerclick);
            // Each lookup relies on data_row holding views with the ids containerclick, title and
            // date.
            title = (TextView) itemView.findViewById(R.id.title);
            title.setTypeface(font);
            date = (TextView) itemView.findViewById(R.id.date);
            date.setTypeface(font);

        }

    }


    //Setting the search filter over the recycler view

    public void setFilter(ArrayList<MasterData> masterDatas){
        // Builds a new list from the filtered entries, so the adapter does not share the caller's
        // list.
        masterDataList =new ArrayList<>();
        masterDataList.addAll(masterDatas);
        notifyDataSetChanged();
    }
}
