/*
 * Shows the month's top performers as cards, each with a collapsible linear_hide section. Every
 * bind fills the text views with fixed English labels and hides any region line whose value is
 * "0". It also loads the photo and the id-proof image through Glide, with the app logo as
 * placeholder. The section is collapsed on each bind and toggled by tapping the card.
 */
package com.ixtarex.gryb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.Home_Top_Month;

import java.util.List;

public class TopMonthrecy extends RecyclerView.Adapter<TopMonthrecy.ViewHolder> {

    private List<Home_Top_Month> arrayList;
    /**
     * Used by Glide to start the image loads in onBindViewHolder.
     */
    public Context context;



    public TopMonthrecy(Context context, List<Home_Top_Month> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    /**
     * A static holder, so it keeps no reference to the adapter. Each view is looked up once here
     * and reused on every rebind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        LinearLayout linear_hide;
        ImageView image;
        ImageView drop;
        ImageView idproof;

        TextView name;
        TextView email;
        TextView address;
        TextView mobile;
        TextView whastsapp;
        TextView aadhar;
        TextView gender;
        TextView bloodgroup;
        TextView dob;
        TextView qualification;
        TextView zonename;
        TextView distname;
        TextView talukaname;
        TextView nagarname;


        public ViewHolder(View view) {
            super(view);

            cardView=view.findViewById(R.id.card);
            linear_hide=view.findViewById(R.id.linear_hide);
            image=view.findViewById(R.id.image);
            drop=view.findViewById(R.id.drop);
            idproof=view.findViewById(R.id.idProof);
            name=view.findViewById(R.id.name);
            email=view.findViewById(R.id.email);
            address=view.findViewById(R.id.address);
            mobile=view.findViewById(R.id.mobile);
            whastsapp=view.findViewById(R.id.whatsapp);
            aadhar=view.findViewById(R.id.aadhar);
            gender=view.findViewById(R.id.gender);
            bloodgroup=view.findViewById(R.id.bloodGroup);
            dob=view.findViewById(R.id.dob);
            qualification=view.findViewById(R.id.qualification);
            zonename=view.findViewById(R.id.zoneName);
            distname=view.findViewById(R.id.districtName);
            talukaname=view.findViewById(R.id.talukaName);
            nagarname=view.findViewById(R.id.nagar_palikaName);
        }
    }

    @NonNull
    @Override
    public TopMonthrecy.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_top, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {

        Home_Top_Month performer = arrayList.get(position);


        viewHolder.name.setText(performer.getName());
        viewHolder.email.setText(performer.getEmail());
        // The labels are concatenated in English, which is why the SetTextI18n warning is
        // suppressed on this method.
        viewHolder.address.setText("Address: "+performer.getAddress());
        viewHolder.mobile.setText("Mobile no: "+performer.getMobile());
        viewHolder.whastsapp.setText("What'sapp no: "+performer.getWhatsapp());
        viewHolder.aadhar.setText("Aadhar card no: "+performer.getAadhar());
        viewHolder.gender.setText("Gender: "+performer.getGender());
        viewHolder.bloodgroup.setText("Blood Group: "+performer.getBloodGroup());
        viewHolder.dob.setText("DOB: "+performer.getDob());
        viewHolder.qualification.setText("Qualification: "+performer.getQualification());
        // A region name of "0" hides that line; any other value is labelled and shown. Each branch
        // sets visibility explicitly because a recycled holder may still carry GONE or VISIBLE
        // from an earlier performer. Example: zone "North" and district "0" show only the zone
        // line.
        if(performer.getZoneName().equals("0")){
            viewHolder.zonename.setVisibility(View.GONE);
        }else{
            viewHolder.zonename.setText("ZoneName: "+performer.getZoneName());
            viewHolder.zonename.setVisibility(View.VISIBLE);
        }
        if(performer.getDistrictName().equals("0")){
            viewHolder.distname.setVisibility(View.GONE);
        }else{
            viewHolder.distname.setText("District Name: "+performer.getDistrictName());
            viewHolder.distname.setVisibility(View.VISIBLE);
        }
        if(performer.getTalukaName().equals("0")){
            viewHolder.talukaname.setVisibility(View.GONE);
        }else{
            viewHolder.talukaname.setText("Taluka Name: "+performer.getTalukaName());
            viewHolder.talukaname.setVisibility(View.VISIBLE);
        }
        if(performer.getNagar_palikaName().equals("0")){
            viewHolder.nagarname.setVisibility(View.GONE);
        }else{
            viewHolder.nagarname.setText("Nagar Palika Name: "+performer.getNagar_palikaName());
            viewHolder.nagarname.setVisibility(View.VISIBLE);
        }

        // Collapsed on every bind, so a card expanded earlier collapses again once it scrolls off
        // and is rebound. The expanded state lives only in the view.
        viewHolder.linear_hide.setVisibility(View.GONE);
        // The listener reads and writes the holder's own view, so it toggles whichever performer
        // is currently bound to that holder.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(viewHolder.linear_hide.getVisibility() != View.VISIBLE){
                    viewHolder.linear_hide.setVisibility(View.VISIBLE);
                }
                else{
                    viewHolder.linear_hide.setVisibility(View.GONE);
                }
            }
        });
        // Glide.with(context) ties the loads to that context's lifecycle. The placeholder shows
        // until the image arrives, and into() on a recycled ImageView replaces any load still
        // pending for it.
        Glide.with(context).load(performer.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.app_logo)).into(viewHolder.image);
        Glide.with(context).load(performer.getIdProof())
                .apply(RequestOptions.placeholderOf(R.drawable.app_logo)).into(viewHolder.idproof);


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
