/*
 * Lets the user crop and rotate the image at MainActivity.myURI, then passes the result to
 * EditActivity through the static field cropped. onCreate binds the back, save and rotate buttons,
 * starts loading the image and locks the crop window's proportions. The save button is the only
 * place cropped is written, and EditActivity reads it in its own onCreate.
 */
package ralveno.newyearphotoframe.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import ralveno.newyearphotoframe.MainActivity;
import ralveno.newyearphotoframe.R;

public class CropActivity extends AppCompatActivity {
    private CropImageView cropImageView;
    ImageView ivSave, ic_roate, Iv_back_creation;
    /**
     * Static so EditActivity can read it after startActivity; it holds only the latest crop and
     * stays null until save is tapped.
     */
    public static Bitmap cropped;
    /**
     * Selects the absolute angle the next tap applies: 1 gives 90, 2 gives 180, 3 gives 270 and 4
     * gives 360, then it wraps back to 1. setRotatedDegrees takes an absolute angle, so this
     * counter tracks the progress; for example, three taps from the start leave it at 4 with the
     * image at 270 degrees.
     */
    private int rotationStep = 1;
    private InterstitialAd interstitialAdFB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        ivSave = (ImageView) findViewById(R.id.ivSave);
        ic_roate = (ImageView) findViewById(R.id.ic_roate);
        Iv_back_creation = (ImageView) findViewById(R.id.Iv_back_creation);
        Iv_back_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is stored before the intent starts because EditActivity reads cropped
                // as soon as it is created.
                cropped = cropImageView.getCroppedImage();
                startActivity(new Intent(CropActivity.this, EditActivity.class));
            }
        });

        // Each tap rotates the image a further quarter turn
        ic_roate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rotationStep == 1) {
                    cropImageView.setRotatedDegrees(90);
                    rotationStep = 2;
                } else if (rotationStep == 2) {
                    cropImageView.setRotatedDegrees(180);
                    rotationStep = 3;

                } else if (rotationStep == 3) {
                    cropImageView.setRotatedDegrees(270);
                    rotationStep = 4;

                } else if (rotationStep == 4) {
                    cropImageView.setRotatedDegrees(360);
                    rotationStep = 1;
                }
            }
        });

        cropImageView.setImageUriAsync(MainActivity.myURI);
        // The fixed aspect ratio keeps the crop window's proportions while the user drags it.
        cropImageView.setFixedAspectRatio(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
