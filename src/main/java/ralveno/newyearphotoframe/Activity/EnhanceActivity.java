/*
 * Previews a contrast change on EditActivity.bmpedit and, on Done, draws it into a new bitmap. The
 * seek bar listener rebuilds the colour matrix filter on every change and applies it only to the
 * preview view. Done reuses that stored filter, so the result matches the last preview. Bitmaps
 * come in and go out through static fields, not intent extras.
 */
package ralveno.newyearphotoframe.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import ralveno.newyearphotoframe.R;

/**
 * Contrast screen: previews EditActivity.bmpedit as the contrast bar moves; Done leaves the
 * adjusted bitmap in EditActivity.Editbit with RESULT_OK.
 */
public class EnhanceActivity extends AppCompatActivity {
    /**
     * Null until the bar first moves; Done then draws with no filter and returns an unchanged
     * copy.
     */
    private ColorMatrixColorFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enhance);

        final ImageView iv_preview = (ImageView) findViewById(R.id.iv_preview);
        iv_preview.setImageBitmap(EditActivity.bmpedit);

        // Progress 100 keeps the photo as it is; 0 flattens it to grey, 200 doubles its contrast.
        ((SeekBar) findViewById(R.id.sb_contrast)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The matrix pivots at 128: at progress 150 the scale is 1.5 and the shift -64, so
                // a channel of 96 becomes 96*1.5-64 = 80 while 128 stays 128.
                float scale = progress / 100f, shift = 128 * (1 - scale);
                filter = new ColorMatrixColorFilter(new float[]{
                        scale, 0, 0, 0, shift,
                        0, scale, 0, 0, shift,
                        0, 0, scale, 0, shift,
                        0, 0, 0, 1, 0});
                iv_preview.setColorFilter(filter);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap source = EditActivity.bmpedit;
                // Draws into a new ARGB_8888 bitmap, so bmpedit itself is never altered; each
                // channel result is clamped to 0..255.
                Bitmap adjusted = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                paint.setColorFilter(filter);
                new Canvas(adjusted).drawBitmap(source, 0, 0, paint);
                EditActivity.Editbit = adjusted;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
