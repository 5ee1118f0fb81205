/*
 * Builds the final picture inside main_Frame: the cropped bitmap from CropActivity sits under a
 * chosen frame image, and sticker or text images are stacked on top as StickerImageView children.
 * onCreate starts loading two interstitial ads, fills the frame list from Glob.frames and shows
 * CropActivity.cropped. onClick toggles the frame and sticker panels, opens EnhanceActivity or
 * TextActivity for a result, or renders main_Frame to a JPEG file. Each sticker's random view id
 * goes into stickerviewId, which lets removeBorder hide every sticker's controls. onActivityResult
 * picks up its results from the static fields Editbit and TextActivity.finalBitmapText.
 */
package ralveno.newyearphotoframe.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adclient.android.sdk.listeners.ClientAdListener;
import com.adclient.android.sdk.type.AdType;
import com.adclient.android.sdk.type.ParamsType;
import com.adclient.android.sdk.view.AbstractAdClientView;
import com.adclient.android.sdk.view.AdClientInterstitial;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import ralveno.newyearphotoframe.Adapter.Frame_Adapter;
import ralveno.newyearphotoframe.Adapter.HorizontalListView;
import ralveno.newyearphotoframe.MyTouch.MultiTouchListener;
import ralveno.newyearphotoframe.R;
import ralveno.newyearphotoframe.SubFile.ExifUtils;
import ralveno.newyearphotoframe.TextSticker.DemoStickerView;
import ralveno.newyearphotoframe.TextSticker.StickerAdapter;
import ralveno.newyearphotoframe.TextSticker.StickerImageView;
import ralveno.newyearphotoframe.TextSticker.TextActivity;
import ralveno.newyearphotoframe.TokanData.Glob;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView main_image;
    ImageView frameimage;
    ImageView btn_gallery, btn_save, btn_sticker;
    HListView list_stickers;
    /**
     * Set in onCreate to the same bitmap object as CropActivity.cropped; no copy is made.
     */
    public static Bitmap bmpedit;
    public static int height, width;
    /**
     * Absolute path of the most recent save, assigned before the file is written.
     */
    public static String _url;
    public static Bitmap bmpSave;
    /**
     * Drawable resource id of the frame currently drawn over the photo.
     */
    private int frameId;

    private Bitmap bitmap;

    private HorizontalListView hl_frame;
    private StickerAdapter stikerAdaptor;
    private ImageView btn_text;
    private InterstitialAd mInterstitialAdMob;
    private AdClientInterstitial interstitial;

    ImageView Contrast;

    FrameLayout main_Frame;

    private StickerImageView sticker;
    private Integer stickerId;
    private int view_id;
    /**
     * Ids of every sticker view added to main_Frame, in the order they were added. removeBorder
     * walks this list, so a sticker whose id is not recorded here keeps its controls visible.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();

    /**
     * Routes TextActivity's result to addtext; EnhanceActivity uses request code 1 instead.
     */
    private final static int REQ_TEXT = 100;
    /**
     * Only read here: onActivityResult shows it in main_image for request code 1.
     */
    public static Bitmap Editbit;
    /**
     * Sticker drawable ids, rebuilt on each sticker-button tap and indexed by list position when a
     * sticker is picked.
     */
    private ArrayList<Integer> stiker = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setupAdClientInterstitial creates the object that load() is called on, so it must run
        // first.
        setupAdClientInterstitial();
        interstitial.load();

        // mInterstitialAdMob must be assigned before loadAdmobAd dereferences it.
        mInterstitialAdMob = createAdmobInterstitial();
        loadAdmobAd();

        bindview();
        // Glob.frames must be filled before setframe(1) indexes it and before the adapter is
        // built. Index 1 is the second entry, so the list needs at least two frames.
        Glob.setArraylistforframes();
        setframe(1);
        hl_frame.setAdapter(new Frame_Adapter(EditActivity.this, Glob.frames));
        hl_frame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setframe(position);
            }
        });

        main_image.setImageBitmap(CropActivity.cropped);
        // bmpedit and bitmap alias the cropped bitmap; none of the three fields holds a separate
        // copy.
        bmpedit = CropActivity.cropped;
        main_image.setImageBitmap(bmpedit);
        bitmap = bmpedit;

        main_image.setOnTouchListener(new MultiTouchListener());

    }

    /**
     * Shows the drawable of entry i from Glob.frames over the photo; i comes from the list
     * position, so it must be within the list's bounds.
     */
    private void setframe(int i) {
        frameId = Glob.frames.get(i).getFrame();
        frameimage.setImageResource(frameId);
    }

    /**
     * Looks up the layout's views and registers this activity as click listener for main_Frame and
     * the five buttons; it must run before anything touches these fields.
     */
    private void bindview() {

        main_Frame = (FrameLayout) findViewById(R.id.main_Frame);
        main_Frame.setOnClickListener(this);

        main_image = (ImageView) findViewById(R.id.main_image);
        frameimage = (ImageView) findViewById(R.id.frameimage);

        btn_gallery = (ImageView) findViewById(R.id.btn_gallery);
        btn_gallery.setOnClickListener(this);

        btn_sticker = (ImageView) findViewById(R.id.btn_sticker);
        btn_sticker.setOnClickListener(this);

        btn_text = (ImageView) findViewById(R.id.btn_text);
        btn_text.setOnClickListener(this);

        btn_save = (ImageView) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        hl_frame = (HorizontalListView) findViewById(R.id.hl_frame);

        Contrast = (ImageView) findViewById(R.id.Contrast);
        Contrast.setOnClickListener(this);

        list_stickers = (HListView) findViewById(R.id.list_stickers);
    }

    @Override
    public void onClick(View v) {
        // Every branch calls removeBorder, so sticker controls are hidden whenever any of these
        // views is tapped.
        switch (v.getId()) {

            case R.id.Contrast:
                // Request code 1 makes onActivityResult show Editbit when EnhanceActivity returns
                // RESULT_OK.
                startActivityForResult(new Intent(EditActivity.this, EnhanceActivity.class), 1);
                hl_frame.setVisibility(View.GONE);
                list_stickers.setVisibility(View.GONE);
                removeBorder();

                break;
            case R.id.btn_gallery:
                removeBorder();

                // Each button checks its own panel's visibility.
                if (hl_frame.getVisibility() != View.VISIBLE) {
                    // Opening the frame panel hides the sticker panel, so at most one of the two
                    // panels is open.
                    hl_frame.setVisibility(View.VISIBLE);
                    list_stickers.setVisibility(View.GONE);
                } else {
                    hl_frame.setVisibility(View.GONE);
                }

                break;

            case R.id.btn_save:
                // Hiding the controls first keeps sticker handles out of the rendered bitmap.
                removeBorder();
                create_Save_Image();

                break;

            case R.id.btn_sticker:
                removeBorder();

                if (list_stickers.getVisibility() != View.VISIBLE) {
                    hl_frame.setVisibility(View.GONE);
                    list_stickers.setVisibility(View.VISIBLE);
                } else {
                    list_stickers.setVisibility(View.GONE);
                }
                // Runs on every tap, including the one that closes the panel, and rebuilds the
                // list and adapter each time.
                setstickerlist();
                break;

            case R.id.btn_text:
                removeBorder();

                startActivityForResult(new Intent(this, TextActivity.class), REQ_TEXT);
                hl_frame.setVisibility(View.GONE);
                list_stickers.setVisibility(View.GONE);
                break;

            case R.id.main_Frame:
                // Tapping the frame's own area dismisses any sticker's controls.
                removeBorder();
                break;
        }
    }

    /**
     * Renders main_Frame, stores the result in Glob.finalBitmap and writes it to a file. If
     * saveImage returns false, because permission was just requested or the write failed, the
     * share screen does not open and the user must tap save again.
     */
    private void create_Save_Image() {
        Glob.finalBitmap = getbitmap(main_Frame);
        if (!saveImage(Glob.finalBitmap)) {
            return;
        }

        Intent intent = new Intent(EditActivity.this, ShareActivity.class);
        startActivity(intent);

        // The AdClient ad appears only if it has already loaded; otherwise the share screen opens
        // without it.
        if (interstitial != null && interstitial.isAdLoaded()) {
            interstitial.show();
        }
    }

    private void removeBorder() {
        // Finds each recorded id inside main_Frame; instanceof is false for null, so ids with no
        // matching view are skipped.
        for (int i = 0; i < stickerviewId.size(); i++) {
            View view = main_Frame.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }

    private Bitmap getbitmap(View v) {
        // Draws the view at its current laid-out size, so this must run after layout. ARGB_8888
        // keeps an alpha channel, so areas the view does not paint stay transparent. The bitmap is
        // returned after it passes through ExifUtils.CropBitmapTransparency.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);
        v.draw(c);

        return ExifUtils.CropBitmapTransparency(bitmap);
    }

    private boolean saveImage(Bitmap bmpimg) {
        int REQUEST_CODE_FOR_WRITE_STORAGE = 20;
        // Without write permission the method requests it with code 20 and returns false without
        // writing, leaving the retry to the user.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_FOR_WRITE_STORAGE);
            return false;
        }
        Log.v("TAG", "saveImageInCache is called");

        File filepath = Environment.getExternalStorageDirectory();

        // The file goes in Glob.Edit_Folder_name under external storage. The result of mkdirs is
        // ignored; if the folder cannot be made, opening the stream throws and the method returns
        // false.
        File dir = new File(filepath.getAbsolutePath()
                + "/" +
                Glob.Edit_Folder_name);

        dir.mkdirs();

        // The name is the local time to the second, ordered year, month, day, then hour, minute,
        // second, so the saved files sort by time.
        String CurrentDateAndTime = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String FileName = CurrentDateAndTime + ".jpeg";

        File outFile = new File(dir, FileName);

        final String _uri = "file://" + filepath.getAbsolutePath() + "/"
                + Glob.Edit_Folder_name + "/" + FileName;

        final String imagePath = filepath.getAbsolutePath() + "/"
                + Glob.Edit_Folder_name + "/" + FileName;

        _url = imagePath;
        Log.e("_url", _url);

        Log.d("cache uri=", _uri);
        // Try-with-resources closes the stream even on an exception; 100 is the highest JPEG
        // quality.
        try (OutputStream outStream = new FileOutputStream(outFile)) {
            bmpimg.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            // The scanner broadcast makes the new file known to the media store. Any exception
            // while writing or broadcasting makes the method return false.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(imagePath))));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rebuilds the drawable list and a new adapter; tapping an item creates a sticker view for
     * that drawable and adds it to main_Frame.
     */
    private void setstickerlist() {
        setArraylistForSticker();
        stikerAdaptor = new StickerAdapter(EditActivity.this, stiker);
        list_stickers.setAdapter(stikerAdaptor);
        list_stickers.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                sticker = new StickerImageView(EditActivity.this, onTouchSticker);
                stickerId = stiker.get(position);
                sticker.setImageResource(stickerId);

                // A new random id per sticker is recorded in stickerviewId so removeBorder can
                // find this view later.
                Random r = new Random();
                view_id = r.nextInt();

                // keep generated view ids positive
                if (view_id < 0) {
                    view_id = -view_id;
                }

                sticker.setId(view_id);
                stickerviewId.add(view_id);

                sticker.setOnClickListener(new StickerClickListener());

                // Each tap adds another view, and later stickers are drawn above earlier ones.
                main_Frame.addView(sticker);

            }
        });
    }

    /**
     * The callback given to every StickerImageView; whenever it fires, all recorded stickers'
     * controls are hidden.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };

    /**
     * The 23 drawables s1 to s23 are added in order, so list position p maps to drawable s(p+1).
     */
    private void setArraylistForSticker() {
        stiker = new ArrayList<>();
        stiker.add(new Integer(R.drawable.s1));
        stiker.add(new Integer(R.drawable.s2));
        stiker.add(new Integer(R.drawable.s3));
        stiker.add(new Integer(R.drawable.s4));
        stiker.add(new Integer(R.drawable.s5));
        stiker.add(new Integer(R.drawable.s6));
        stiker.add(new Integer(R.drawable.s7));
        stiker.add(new Integer(R.drawable.s8));
        stiker.add(new Integer(R.drawable.s9));
        stiker.add(new Integer(R.drawable.s10));
        stiker.add(new Integer(R.drawable.s11));
        stiker.add(new Integer(R.drawable.s12));
        stiker.add(new Integer(R.drawable.s13));
        stiker.add(new Integer(R.drawable.s14));
        stiker.add(new Integer(R.drawable.s15));
        stiker.add(new Integer(R.drawable.s16));
        stiker.add(new Integer(R.drawable.s17));
        stiker.add(new Integer(R.drawable.s18));
        stiker.add(new Integer(R.drawable.s19));
        stiker.add(new Integer(R.drawable.s20));
        stiker.add(new Integer(R.drawable.s21));
        stiker.add(new Integer(R.drawable.s22));
        stiker.add(new Integer(R.drawable.s23));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results act; a cancelled text or enhance screen leaves the picture
        // unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQ_TEXT) {
                addtext();
            }

            if (requestCode == 1) {
                // Replaces the displayed photo only; bmpedit and bitmap still refer to the cropped
                // image.
                main_image.setImageBitmap(Editbit);
            }
        }
    }

    /**
     * Takes the same steps as picking a sticker, but uses the bitmap TextActivity left in
     * finalBitmapText.
     */
    private void addtext() {

        sticker = new StickerImageView(EditActivity.this, onTouchSticker);
        Bitmap bmpText = TextActivity.finalBitmapText;
        sticker.setImageBitmap(bmpText);

        Random r = new Random();
        view_id = r.nextInt();

        // keep generated view ids positive
        if (view_id < 0) {
            view_id = -view_id;
        }

        sticker.setId(view_id);
        stickerviewId.add(view_id);

        sticker.setOnClickListener(new StickerClickListener());

        main_Frame.addView(sticker);
    }

    /**
     * Shows a sticker's controls again when it is tapped. The cast holds because both creation
     * paths attach this listener only to StickerImageView instances.
     */
    class StickerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((StickerImageView) v).setControlItemsHidden(false);
        }
    }

    ///////////////AdMob/////////
    private InterstitialAd createAdmobInterstitial() {
        // Builds the AdMob interstitial with its unit id from resources. onAdClosed requests a new
        // ad, so another can be shown later.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {
        // Shows the AdMob ad only once it has finished loading; otherwise it does nothing.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
    ///////////////AdMob/////////

//////// AdClient Ad///////////
    public void setupAdClientInterstitial() {
        // Configures the AdClient interstitial with a placement key from resources, the ad type, a
        // server address, a background colour, text alignment, a refresh interval of 30 and a
        // custom parameter map.
        interstitial = new AdClientInterstitial(this);
        HashMap<ParamsType, Object> configuration = new HashMap<>();
        configuration.put(ParamsType.AD_PLACEMENT_KEY, getResources().getString(R.string.adclint_interstitial));
        configuration.put(ParamsType.ADTYPE, AdType.INTERSTITIAL.toString());
        configuration.put(ParamsType.AD_SERVER_URL, "http://appservestar.com/");
        configuration.put(ParamsType.VIEW_BACKGROUND, Color.BLUE);
        configuration.put(ParamsType.TEXT_ALIGN, "center");
        configuration.put(ParamsType.REFRESH_INTERVAL, 30);

        Map<String, Object> customParams = new HashMap<>();
        customParams.put("param", "1234");

        configuration.put(ParamsType.CUSTOM, customParams);

        interstitial.setConfiguration(configuration);

        interstitial.addClientAdListener(new ClientAdListener() {
            @Override
            public void onReceivedAd(AbstractAdClientView abstractAdClientView) {
                Log.d("TestApp", "--> Ad received callback (interstitial).");
            }

            @Override
            public void onFailedToReceiveAd(AbstractAdClientView abstractAdClientView) {
                Log.d("TestApp", "--> Ad failed to be received callback (interstitial).");
            }

            @Override
            public void onClickedAd(AbstractAdClientView abstractAdClientView) {
                Log.d("TestApp", "--> Ad show ad screen callback (interstitial).");
            }

            @Override
            public void onLoadingAd(AbstractAdClientView abstractAdClientView, String s) {
                // Logs whether the ad counts as loaded when the loading callback fires; the other
                // callbacks only log.
                if (interstitial.isAdLoaded())
                    Log.d("TestApp", "--> Ad loaded (interstitial).");
                else Log.d("TestApp", "--> Ad not loaded (interstitial).");
            }

            @Override
            public void onClosedAd(AbstractAdClientView abstractAdClientView) {
                Log.d("TestApp", "--> Ad closed callback (interstitial).");
            }
        });
    }


}
