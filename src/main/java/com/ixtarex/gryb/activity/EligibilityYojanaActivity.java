/*
 * Shows the eligible schemes in a two-column, vertically scrolling grid, with an up button that
 * closes the screen. The adapter is given CheckEligibilityActivity's static yojanaList, so that
 * list must be filled before this activity starts.
 */
package com.ixtarex.gryb.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtarex.gryb.R;
import com.ixtarex.gryb.adapter.YojanaRecyclerAdapter;

public class EligibilityYojanaActivity extends AppCompatActivity {
    private RecyclerView getRecyclerYojana(){
        return findViewById(R.id.recycler_yojana);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eliginility_yojana);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        initialization();

    }

    private void initialization(){

        // The grid is set up once in onCreate, and each getRecyclerYojana call looks the view up
        // again by id.
        YojanaRecyclerAdapter yojanaRecyclerAdapter = new YojanaRecyclerAdapter(this,CheckEligibilityActivity.yojanaList);
        getRecyclerYojana().setLayoutManager(new GridLayoutManager(this,2, RecyclerView.VERTICAL,false));
        getRecyclerYojana().setItemAnimator(new DefaultItemAnimator());
        getRecyclerYojana().setAdapter(yojanaRecyclerAdapter);
    }
}
