/*
 * On Done, refuses blank input with a toast. Otherwise it measures the text at a fixed size, draws
 * it in red into a bitmap exactly that big, stores the bitmap in a static field and finishes with
 * RESULT_OK, so the caller reads the field on return.
 */
package ralveno.newyearphotoframe.TextSticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ralveno.newyearphotoframe.R;

/**
 * Renders the typed text into finalBitmapText, on a transparent background, for EditActivity to
 * add as a sticker.
 */
public class TextActivity extends AppCompatActivity {
    /**
     * Replaced on every accepted Done.
     */
    public static Bitmap finalBitmapText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        final EditText et_text = (EditText) findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_text.getText().toString();
                // Text of only whitespace counts as blank, and the screen stays open.
                if (text.trim().isEmpty()) {
                    Toast.makeText(TextActivity.this, "Type a text first", Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.RED);
                // Size in pixels, not scaled for density.
                paint.setTextSize(64);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                finalBitmapText = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                        (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
                // Ascent is negative, so a baseline at -ascent puts the tallest glyph on the top
                // row, and the height descent-ascent leaves room below for descenders.
                new Canvas(finalBitmapText).drawText(text, 0, -metrics.ascent, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
