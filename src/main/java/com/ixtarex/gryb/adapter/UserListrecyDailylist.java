/*
 * Binds a list of User_list records into rows of the survey_uid layout. onCreateViewHolder
 * inflates a row, and ViewHolder looks up its two text views once. onBindViewHolder then fills
 * those views for the item at each position and sets the name's click. The second line of each row
 * comes from a chain of checks that stops at the first location level whose name is the string
 * "0", so deeper levels show only when every level above them is set. The list passed in is kept,
 * not copied, so later changes to it show once the adapter is notified.
 */
package com.ixtarex.gryb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.activity.Mydata;
import com.ixtarex.gryb.pojo.User_list;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per User_list: the name and a line built from role and location names. Tapping the
 * name opens that user's data (Mydata).
 */
public class UserListrecyDailylist extends RecyclerView.Adapter<UserListrecyDailylist.ViewHolder> {
    /**
     * Backing list; its size is the item count, and each position indexes straight into it.
     */
    private List<User_list> arrayList;
    public Context context;


    public UserListrecyDailylist(Context context, ArrayList<User_list> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.survey_uid, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        User_list user_list = arrayList.get(position);
        // Both margin sizes are read from dimension resources in pixels, so the spacing follows
        // screen density.
        int smallSpacing = viewHolder.itemView.getResources().getDimensionPixelSize(R.dimen._3sdp);
        int largeSpacing = viewHolder.itemView.getResources().getDimensionPixelSize(R.dimen._7sdp);
        viewHolder.s_title.setText(user_list.getName());
        String address;
        // Each branch adds one more level. A district of "0" gives only role and zone; a taluka of
        // "0" stops after district; a nagar palika of "0" stops after taluk; otherwise all five
        // parts show. For example, district "Pune" with taluka "0" gives "Role: R Zone: Z
        // District: Pune".
        if (user_list.getDistrictName().equals("0")) {
            address = "Role: " + user_list.getRoleName() + " Zone: " + user_list.getZoneName();
        } else if (user_list.getTalukaName().equals("0")) {
            address = "Role: " + user_list.getRoleName() + " Zone: " + user_list.getZoneName() + " District: " + user_list.getDistrictName();
        } else if (user_list.getNagar_palikaName().equals("0")) {
            address = "Role: " + user_list.getRoleName() + " Zone: " + user_list.getZoneName() + " District: " + user_list.getDistrictName() + " Taluk: " + user_list.getTalukaName();
        } else {
            address = "Role: " + user_list.getRoleName() + " Zone: " + user_list.getZoneName() + " District: " + user_list.getDistrictName() + " Taluk: " + user_list.getTalukaName() + " Nagar Palika: " + user_list.getNagar_palikaName();
        }
        viewHolder.sdate.setText(address);

        // Arguments are left, top, right, bottom, so the title gets the larger gap on its left and
        // top.
        setMargins(viewHolder.s_title, largeSpacing, largeSpacing, smallSpacing, smallSpacing);
        viewHolder.s_title.setText(user_list.getName());
        // A new listener replaces the one from the row's previous item on every bind, so a
        // recycled row opens the user it now shows.
        viewHolder.s_title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Mydata.class);
                // The extra keys "user_id" and "role" must match the keys Mydata reads.
                intent.putExtra("user_id", user_list.getId());
                intent.putExtra("role", user_list.getRole());
                v.getContext().startActivity(intent);
            }
        });
    }

    public int getItemCount() {
        return this.arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView s_image;
        TextView sdate;
        TextView s_title;

        public ViewHolder(View view) {
            super(view);
            this.s_title = view.findViewById(R.id.sname);
            this.sdate = view.findViewById(R.id.sdate);
        }
    }

    /**
     * Margins change only when the view's layout params support them; otherwise nothing happens.
     * requestLayout makes the new margins apply on the next layout pass.
     */
    private void setMargins(View v, int left, int top, int right, int bottom) {

        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }
}
