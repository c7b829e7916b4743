/*
 * Shows the titles of R.array.home_titles in R.id.list and, on a tap at position i, starts the
 * screen whose class name is entry i of R.array.home_classes, so both arrays must list the same
 * screens in the same order.
 */
package com.ixlerel.dev18147.app174436;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: lists the app's screens by their titles and opens the one tapped.
 */
public class HomeActivity extends AndromoActivity {

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Home";
    }

    @Override
    public String[] getParentClassNamesArray() {
        // With no parents, the Up loop in AndromoActivity.onOptionsItemSelected tries nothing.
        return new String[0];
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The layout is set inside super.onCreate, so R.id.list exists only afterwards.
        super.onCreate(bundle);
        final String[] classNames = getResources().getStringArray(R.array.home_classes);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.home_titles)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The class name is resolved in this app's package; a name with no matching
                // activity makes startActivity throw.
                startActivity(new Intent().setClassName(HomeActivity.this, classNames[position]));
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.home_main);
    }
}
