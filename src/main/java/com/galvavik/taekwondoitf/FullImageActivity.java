package com.galvavik.taekwondoitf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picture viewer: shows bgr/bgr_N.jpg with N = MyConfig.curr_number. A tap shows the next one,
 * and after MyConfig.MAX_INTRO_BGR the first again.
 */
public class FullImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.full_image);
        showImage();
    }

    // next picture
    public void imageOnClick(View view) {
        MyConfig.curr_number = MyConfig.curr_number % MyConfig.MAX_INTRO_BGR + 1;
        showImage();
    }

    private void showImage() {
        try {
            InputStream istr = getAssets().open("bgr/bgr_" + MyConfig.curr_number + ".jpg");
            ((ImageView)findViewById(R.id.img_full)).setImageBitmap(BitmapFactory.decodeStream(istr));
            istr.close();
        }catch(IOException e){
            e.printStackTrace();
        }
    }
}
