/*
 * Draws a horizontal bar chart of per-user counts for one survey, fetched with the current user's
 * role and area filters. onCreate reads the survey id from the intent extras, the role from app
 * preferences and the zone, district, taluka and nagar_palika filters from default shared
 * preferences. It then builds the loading dialog and calls getsurveydata. The callback turns each
 * Survey_Graph item into one bar whose height is its parsed count and whose label is its name and
 * role name, then gives them to barChart and animates it.
 */
package com.ixtarex.gryb.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtarex.gryb.R;
import com.ixtarex.gryb.pojo.Survey_Graph;
import com.ixtarex.gryb.util.AppConstant;
import com.ixtarex.gryb.web.Url;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashbord_survey_graphical extends AppCompatActivity {
    protected HorizontalBarChart mChart;
    private Dialog dialog;
    int district;
    int taluka;
    int zone;
    int nagar_palika;
    int role;
    int  id;
    HorizontalBarChart barChart;
    /**
     * Bar values, one per arrayList item, in the same order as labels.
     */
    ArrayList<BarEntry> bargroup1;
    /**
     * Entries from each successful response are appended here with addAll.
     */
    ArrayList<Survey_Graph> arrayList = new ArrayList<>();
    ArrayList<String> labels;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord_survey_graphical);
    Bundle bundle =getIntent().getExtras();
    // With no extras the survey id is 0. Otherwise survey_id must be a numeric string; for
    // example, "7" gives id 7, and parseInt throws for null or non-numeric text.
    if (bundle==null){
        id = 0;
    }else {
        String surveyId=bundle.getString("survey_id");
        this.id=Integer.parseInt(surveyId);
    }



    // The role is kept as a string in app preferences and must parse as an integer here.
    role=Integer.parseInt(AppConstant.getPreferences(this,"role"));
    SharedPreferences customSharedPreference = PreferenceManager.getDefaultSharedPreferences(Dashbord_survey_graphical.this);
    // getInt falls back to 0 when the key is absent, so an unset filter is sent as 0.
    zone=customSharedPreference.getInt("zone",0);
    district=customSharedPreference.getInt("district",0);
    taluka=customSharedPreference.getInt("taluka",0);
    nagar_palika=customSharedPreference.getInt("nagar_palika",0);
    dialog = new Dialog(this);
    dialog.setCancelable(false);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.layout_loading_dialog);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        barChart = findViewById(R.id.horizontalChart);
        getsurveydata();
    }

    private void getsurveydata() {
        try {
            System.out.println("qgraph " + id + " " +role + " " +zone + " " + taluka + " " + district + " " + nagar_palika);
            // The arguments go in the order id, role, zone, district, taluka, nagar_palika, which
            // is not the order the fields are declared in, so keep this order when editing.
            Url.getWebService().getAllSurveyUserList(id,role,zone,district,taluka,nagar_palika).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // isShowing guards the dismiss, so this works whether or not the dialog is on
                    // screen.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null) {
                            if (jsonObject.optBoolean("IsSuccess")) {
                                // If IsSuccess is true and the message is exactly "No data
                                // found!", the result is treated as empty: nothing is drawn and no
                                // toast appears.
                                if (!jsonObject.optString("Message").equals("No data found!")) {
                                    try {
                                        List<Survey_Graph> entries = new Gson().fromJson(
                                                jsonObject.optString("ResponseData"),
                                                new TypeToken<List<Survey_Graph>>() {
                                                }.getType());
                                        if (entries != null) arrayList.addAll(entries);
                                        try {
                                            bargroup1 = new ArrayList<>();
                                            for (int i = 0; i < arrayList.size(); i++) {
                                                // Each count arrives as a string; for example, "12"
                                                // at index 0 becomes BarEntry(12f, 0), a bar of
                                                // height 12 at x index 0. A non-numeric count
                                                // throws, the inner catch prints the trace, and the
                                                // chart gets no data.
                                                float bar = Float.parseFloat(arrayList.get(i).getCount());
                                                BarEntry barEntry = new BarEntry(bar, i);
                                                bargroup1.add(barEntry);
                                            }

                                            BarDataSet bardataset = new BarDataSet(bargroup1, "Graphical VIew");
                                            bardataset.setColor(Color.rgb(0, 155, 0));
                                            bardataset.setColors(ColorTemplate.COLORFUL_COLORS);

                                            labels = new ArrayList<String>();
                                            for (int i = 0; i < arrayList.size(); i++) {
                                                // Label i pairs with bar i by position; for example,
                                                // name A and role name B give the label "A B".
                                                labels.add( arrayList.get(i).getName()+" "+arrayList.get(i).getRoleName());
                                            }

                                            ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
                                            dataSets.add(bardataset);
                                            // BarData takes the x labels and the data sets
                                            // together, and each entry is drawn against the label
                                            // at its x index.
                                            BarData data = new BarData(labels, dataSets);
                                            barChart.setData(data); // set the data object to the chart
                                            barChart.setDescription("Set Bar Chart Description"); // set the
                                            // description
                                            barChart.setNoDataText("Please wait");
                                            // The bars grow upward over 2000 ms.
                                            barChart.animateY(2000);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {

                                    }
                                }
                            } else {
                                Toast.makeText(Dashbord_survey_graphical.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Dashbord_survey_graphical.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Dashbord_survey_graphical.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(Dashbord_survey_graphical.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                }
            });
        }catch (Exception e){

        }
    }
}
