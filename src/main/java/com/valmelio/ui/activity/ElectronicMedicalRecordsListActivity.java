/*
 * Screen that sets the electronic records list layout, runs the noTitleBar setup and looks up its
 * ListView; no adapter is set, so the list stays empty.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.valmelio.R;
import com.valmelio.utils.noTitleBar;

/**
 * 电子病历
 */
public class ElectronicMedicalRecordsListActivity extends Activity {

    private ListView electronic_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electronic_medical_records_list_layout);
        noTitleBar.initSystemBar(this);
        init();
    }

    private void init() {
        electronic_list = (ListView) findViewById(R.id.electronic_list);
    }
}
