/*
 * Draws a horizontal bar chart with one bar per user returned for a feedback form, each bar sized
 * by that user's count. onCreate parses the "feedback_id" extra, reads role through AppConstant
 * and the four area ids from the default SharedPreferences as ints, and calls getFeedbackGraphData
 * with them. Gson parses the response's ResponseData into Survey_Graph items. Bar i takes its
 * value from item i's count and its label from the item's name and role name, and both lists feed
 * one BarDataSet inside a BarData. A "No data found!" message leaves the chart untouched, and
 * other failures show a toast.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashbord_feedback_graphical extends AppCompatActivity {

    /**
     * id comes from the intent extra and role from a stored string; both are sent as ints.
     */
    int id,role;
    private Dialog dialog;
    ArrayList<Survey_Graph> arrayList = new ArrayList<>();
    int zone,district,taluka,nagar_palika;
    /**
     * bargroup1 and labels are parallel: entry i and label i describe the same Survey_Graph item.
     */
    ArrayList<BarEntry> bargroup1;
    ArrayList<String> labels;
    protected HorizontalBarChart mChart;
    HorizontalBarChart barChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord_feedback_graphical);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            id= 0;
        } else {
            // The extra must be decimal text, so "7" gives 7; anything else makes parseInt throw
            // during onCreate.
            id= Integer.parseInt(extras.getString("feedback_id"));
        }

        // The stored role must be decimal text such as "2", or parseInt throws before the chart is
        // set up.
        role=Integer.parseInt(AppConstant.getPreferences(Dashbord_feedback_graphical.this,"role"));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An unset key gives 0.
        zone= preferences.getInt("zone",0);
        district= preferences.getInt("district",0);
        taluka= preferences.getInt("taluka",0);
        nagar_palika= preferences.getInt("nagar_palika",0);

        dialog=new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        barChart = findViewById(R.id.horizontalChart);

        getFeedbackGraphData();


    }

    private void getFeedbackGraphData() {
        try {

            System.out.println("qgraph " + id + " " + role + " " + zone + " "+taluka + " " + district + " "+nagar_palika);
            // The arguments go in the order id, role, zone, district, taluka, nagar_palika; the
            // log line above prints taluka before district.
            Call<ResponseBody> call = Url.getWebService().getAllMyBeneficiaryUserList(id, role, zone, district,taluka,nagar_palika);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The dialog is closed only if it is showing, so both callbacks can dismiss it
                    // without depending on it having been shown.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (response.isSuccessful()) {
                        JSONObject objResponse = AppConstant.getResponseObject(response);
                        if (objResponse != null) {
                            if (objResponse.optBoolean("IsSuccess")) {
                                // The match is on exact text: with IsSuccess true and this
                                // Message, nothing is parsed or drawn and no toast appears.
                                if(objResponse.optString("Message").equals("No data found!")){

                                }else {
                                    try {
                                        Gson gson = new Gson();
                                        String responseData = objResponse.optString("ResponseData");
                                        Type type = new TypeToken<List<Survey_Graph>>() {
                                        }.getType();
                                        List<Survey_Graph> list = gson.fromJson(responseData, type);
                                        // arrayList is empty at this point because the request
                                        // runs once from onCreate, so bar indexes start at 0.
                                        if (list != null) arrayList.addAll(list);
                                        try {

                                            bargroup1 = new ArrayList<>();

                                            for (int i = 0; i < arrayList.size(); i++) {
                                                // count arrives as text and is parsed as a float at
                                                // x index i, so "12" for the first item gives a bar
                                                // of 12.0 at index 0; non-numeric text throws, and
                                                // the catch below leaves the chart unset.
                                                bargroup1.add(new BarEntry(Float.parseFloat(arrayList.get(i).getCount()), i));
                                            }
                                            BarDataSet barDataSet1 = new BarDataSet(bargroup1, "Graphical VIew");
                                            barDataSet1.setColor(Color.rgb(0, 155, 0));
                                            // setColors overrides the single green set on the line
                                            // above, and the COLORFUL_COLORS palette repeats
                                            // across the bars.
                                            barDataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

                                            labels = new ArrayList<>();

                                            for (int i = 0; i < arrayList.size(); i++) {
                                                // Each label joins the user's name and role name
                                                // with one space, built in the same index order as
                                                // the entries.
                                                labels.add(arrayList.get(i).getName()+" "+arrayList.get(i).getRoleName());
                                            }

                                            ArrayList<BarDataSet> dataSets = new ArrayList<>();
                                            dataSets.add(barDataSet1);

                                            // This BarData form pairs label i with the entry at x
                                            // index i, so labels and bargroup1 must have the same
                                            // length and order.
                                            BarData data1 = new BarData(labels, dataSets);
                                            barChart.setData(data1);
                                            barChart.setDescription("Set Bar Chart Description");
                                            barChart.setNoDataText("Please wait");
                                            // The bars grow along the value axis over 2000
                                            // milliseconds.
                                            barChart.animateY(2000);


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }catch (Exception e){

                                    }

                                }


                            } else {
                                // When IsSuccess is false or missing, the server's Message is
                                // shown and the chart stays empty.
                                Toast.makeText(Dashbord_feedback_graphical.this, objResponse.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Dashbord_feedback_graphical.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Dashbord_feedback_graphical.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();

                    }
                }


                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Network or request failures show the generic error and log the throwable's
                    // message under AppConstant.TAG.
                    Toast.makeText(Dashbord_feedback_graphical.this, R.string.err_wrong_message, Toast.LENGTH_SHORT).show();
                    Log.d(AppConstant.TAG, "Error in Ticket Category : " + t.getMessage());
                }
            });
        }catch (Exception e){

        }
    }
}
