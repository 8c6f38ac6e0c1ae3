/*
 * Shows a list screen: MyConfig.txtTitle as heading and one row for each item of the string array
 * whose name MyConfig.txtData holds; pxx_term reuses it unchanged.
 */
package com.galvavik.taekwondoitf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list of techniques: shows MyConfig.txtTitle and the string-array named by MyConfig.txtData.
 */
public class pxx_common extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pxx_common);

        ((TextView)findViewById(R.id.txt_title)).setText(MyConfig.txtTitle);
        // getIdentifier returns 0 when no array has that name, and getStringArray(0) then throws
        // Resources.NotFoundException.
        int resID = getResources().getIdentifier(MyConfig.txtData, "array", MyConfig.PACKAGE);
        ((ListView)findViewById(R.id.list_data)).setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(resID)));
    }
}
