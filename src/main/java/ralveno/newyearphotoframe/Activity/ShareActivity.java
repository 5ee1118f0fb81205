/*
 * Shows the last saved bitmap and, when the button is pressed, offers the saved JPEG to other apps
 * through a system chooser. Both values come from static fields set when a picture is saved, so a
 * save must have run before this screen opens.
 */
package ralveno.newyearphotoframe.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import ralveno.newyearphotoframe.R;
import ralveno.newyearphotoframe.TokanData.Glob;

/**
 * Shows the saved picture and shares the JPEG that EditActivity wrote at _url.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        ((ImageView) findViewById(R.id.iv_final)).setImageBitmap(Glob.finalBitmap);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditActivity._url)));
                // The chooser wraps the send intent, so the intent actually started carries it
                // under EXTRA_INTENT.
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}
