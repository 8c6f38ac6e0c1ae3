package com.galvavik.taekwondoitf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A form's page: the string resource named by MyConfig.txtData. p09_form sets no title.
 */
public class FormActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.form_activity);

        int resID = getResources().getIdentifier(MyConfig.txtData, "string", MyConfig.PACKAGE);
        ((TextView)findViewById(R.id.txt_data)).setText(resID);
    }
}
