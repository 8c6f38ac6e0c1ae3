package com.galvavik.taekwondoitf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A page of text: shows MyConfig.txtTitle and the string resource named by MyConfig.txtData.
 */
public class FlexibleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.flexible);

        ((TextView)findViewById(R.id.txt_title)).setText(MyConfig.txtTitle);
        int resID = getResources().getIdentifier(MyConfig.txtData, "string", MyConfig.PACKAGE);
        ((TextView)findViewById(R.id.txt_data)).setText(resID);
    }
}
