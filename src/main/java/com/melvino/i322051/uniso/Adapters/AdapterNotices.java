package com.melvino.i322051.uniso.Adapters;

import android.app.ProgressDialog;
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
public class AdapterNotices extends RecyclerView.Adapter<AdapterNotices.myViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Static and shared by every instance. Each constructor call replaces it, and the view holder
     * reads it, so an adapter must exist before any holder is made.
     */
    private static Typeface font;
    ProgressDialog progressDialog1;

    private ArrayList<MasterData> masterDataList =new ArrayList<>();
    MasterData masterData;

    MyApplication myApplication = MyApplication.getInstance();

    public AdapterNotices(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        //Initializing Typeface
        font = Typeface.createFromAsset(context.getAssets(),"verdanab.ttf");
    }

    //Setting the data in the array list
    public void setNoticesList(ArrayList<MasterData> masterDataList) {

        // Stores the caller's list itself rather than a copy. Later edits to that list change what
        // the adapter reports.
        this.masterDataList = masterDataList;

        // Redraws every row, so added or removed rows show too.
        notifyDataSetChanged();
    }


    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.data_row, parent, false);
        myViewHolder myviewholder = new myViewHolder(v);

        return myviewholder;

    }


    //Checking if the internet connection is available or not
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Null means there is no active network. A connection that is still connecting counts as
        // online, so the download screen may open before the link is usable.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(myViewHolder holder,final int position) {

        //Binding the view holder with data

        masterData = masterDataList.get(position);

        //Binding Title
        holder.title.setText(masterData.getTitle());

        //Binding Date
        holder.date.setText(masterData.getDate());

        //clicking any notice will start a new activity to download the file.
        holder.containerclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Checking if the internet connection is available. If it is then start downloading the file
                if (isOnline()){
                    Bundle bundle = new Bundle();

                    // Position is fixed when the row is bound, but the list is read at click time.
                    // If the list is replaced in between, the clicked item comes from the new
                    // list.
                    String url = masterDataList.get(position).getLink();
                    String date = masterDataList.get(position).getDate();
                    String title = masterDataList.get(position).getTitle();

                    // The keys DownloadPDF receives. They must stay the same as in the other
                    // adapters.
                    bundle.putString("urlString", url);
                    bundle.putString("dateString", date);
                    bundle.putString("titleString", title);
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
        return masterDataList.size();
    }


    static class myViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout containerclick;
        public TextView title, date;

        public myViewHolder(View itemView) {
            super(itemView);

            containerclick = (RelativeLayout) itemView.findViewById(R.id.containerclick);
            title = (TextView) itemView.findViewById(R.id.title);
            title.setTypeface(font);
            date = (TextView) itemView.findViewById(R.id.date);
            date.setTypeface(font);

        }

    }


    //Setting the search filter over the recycler view
    public void setFilter(ArrayList<MasterData> masterDatas){
        // Builds a new list from the filtered items, so the caller's list is never shared with the
        // adapter.
        masterDataList =new ArrayList<>();
        masterDataList.addAll(masterDatas);
        notifyDataSetChanged();
    }

}
