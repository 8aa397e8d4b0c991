/*
 * Shows four horizontal lists of hairstyle items, each backed by its own HairAdapter tagged 1 to
 * 4, with all four reporting selections back to this activity. onCreate sets the layout and then
 * calls initViews, which picks the entry image, looks up the lists and wires their adapters in
 * that order. A MainHandler holding only a weak reference to the activity refreshes all four
 * adapters whenever it receives a message, and onDestroy drops its pending messages and the
 * reference.
 */
package com.eltavik.changehaircut.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.utils.AnalyticsInitializer;

import adapter.HairAdapter;
import base.BaseActivity;
import bean.HairstyleItem;
import decoration.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Main2Activity extends BaseActivity implements HairAdapter.HairItemListener {

    /**
     * Backing lists handed to the adapters; adapters read from these same instances, so filling a
     * list and then messaging the handler is what updates its row.
     */
    List<HairstyleItem> items1 = new ArrayList<>();
    List<HairstyleItem> items2 = new ArrayList<>();
    List<HairstyleItem> items3 = new ArrayList<>();
    List<HairstyleItem> items4 = new ArrayList<>();
    RecyclerView recyclerView2, recyclerView4;
    HairAdapter adapter2, adapter4;

    /**
     * Must run after findRecyclerViews, because every step here dereferences the RecyclerView
     * fields, and before any message reaches the handler, which dereferences the adapters.
     */
    private void initData() {
        // One decoration instance is shared by all four lists, so they get identical item spacing.
        SpaceItemDecoration decoration = new SpaceItemDecoration(10);


        // The last argument tags each adapter (1 to 4) so a shared listener can tell which list a
        // selection came from.
        adapter1 = new HairAdapter(this, items1, 1);
        adapter1.setOnItemListener(this);
        recyclerView1.setAdapter(adapter1);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView1.addItemDecoration(decoration);

        adapter2 = new HairAdapter(this, items2, 2);
        adapter2.setOnItemListener(this);
        recyclerView2.setAdapter(adapter2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView2.addItemDecoration(decoration);

        adapter3 = new HairAdapter(this, items3, 3);
        adapter3.setOnItemListener(this);
        recyclerView3.setAdapter(adapter3);
        recyclerView3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView3.addItemDecoration(decoration);

        adapter4 = new HairAdapter(this, items4, 4);
        adapter4.setOnItemListener(this);
        recyclerView4.setAdapter(adapter4);
        recyclerView4.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView4.addItemDecoration(decoration);

        // Created last, after every adapter exists, since handleMessage touches all four adapters.
        handler = new MainHandler(this);
    }

    private void initViews() {
        ImageView adImage = findViewById(R.id.ad_image);
        // The entry image depends on whether analytics is enabled: the normal image when it is,
        // the reversed variant when it is not.
        if (AnalyticsInitializer.isEnabled()) {
            adImage.setImageResource(R.mipmap.ad_image_entry);

        } else {
            adImage.setImageResource(R.mipmap.ad_image_entry_reverse);
        }
        findRecyclerViews();
        initData();
    }

    private void findRecyclerViews() {
        recyclerView1 = findViewById(R.id.recycle_view_1);
        recyclerView2 = findViewById(R.id.recycle_view_2);
        recyclerView3 = findViewById(R.id.recycle_view_3);
        recyclerView4 = findViewById(R.id.recycle_view_4);
    }

    RecyclerView recyclerView1, recyclerView3;
    HairAdapter adapter1, adapter3;
 
    /**
     * Set in initData and cleared in onDestroy; null means no refreshes can be posted.
     */
    private MainHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_x);
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Removing every pending message with a null token stops a queued refresh from reaching
        // adapters after destruction; clearing the reference and nulling the field makes a second
        // call skip this block.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.activityRef.clear();
            handler = null;
        }
        super.onDestroy();
    }

     
    /**
     * Static, so the handler keeps no implicit reference to the activity; the weak reference lets
     * the activity be collected while messages are still queued.
     */
    private static class MainHandler extends Handler {
        WeakReference<Main2Activity> activityRef;

        public MainHandler(Main2Activity mainActivity) {
            activityRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its content, refreshes all four lists, and nothing happens
            // once the activity has been collected.
            if (activityRef.get() != null) {
                activityRef.get().adapter1.notifyDataSetChanged();
                activityRef.get().adapter2.notifyDataSetChanged();
                activityRef.get().adapter3.notifyDataSetChanged();
                activityRef.get().adapter4.notifyDataSetChanged();

            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("---test---", "onRestart");


    }

    @Override
    public void onHairItemSelected(HairstyleItem item, int position, int tag) {

    }



 

    /**
     * Opens the settings screen; the View parameter lets a layout click attribute call it.
     */
    public void onSettingsClick(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
