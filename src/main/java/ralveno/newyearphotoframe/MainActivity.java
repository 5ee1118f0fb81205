/*
 * Starts the flow: the button opens the system image picker for external images. onActivityResult
 * stores the returned Uri in a static field before starting CropActivity, so the field is already
 * set when that screen opens.
 */
package ralveno.newyearphotoframe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ralveno.newyearphotoframe.Activity.CropActivity;

/**
 * Start screen: picks a photo from the gallery, keeps its Uri in myURI for CropActivity and opens
 * the crop screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult, so results of other requests are ignored.
     */
    private static final int REQ_PICK = 1;
    /**
     * Static, so it outlives this screen and keeps the last chosen photo until the next successful
     * pick.
     */
    public static Uri myURI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_PICK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick opens nothing.
        if (requestCode == REQ_PICK && resultCode == RESULT_OK && data != null) {
            myURI = data.getData();
            startActivity(new Intent(this, CropActivity.class));
        }
    }
}
