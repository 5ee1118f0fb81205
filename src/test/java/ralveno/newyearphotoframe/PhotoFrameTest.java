/*
 * Robolectric tests that drive the real screens end to end. Each test builds activities, clicks
 * their views, feeds results back with receiveResult and checks the static fields the screens use
 * to pass bitmaps and Uris. Native graphics mode makes pixel reads, colour filters and image
 * encoding do real work.
 */
package ralveno.newyearphotoframe;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.*;

import it.sephiroth.android.library.widget.HListView;
import ralveno.newyearphotoframe.Activity.*;
import ralveno.newyearphotoframe.Adapter.HorizontalListView;
import ralveno.newyearphotoframe.TextSticker.*;
import ralveno.newyearphotoframe.TokanData.Glob;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameTest {
    private EditActivity edit;
    private FrameLayout mainFrame;

    @Before
    public void openEditor() {
        // Set before the editor is built, so the editor opens on a 100x100 picture of grey 96; the
        // contrast test's pixel arithmetic starts from this value.
        CropActivity.cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        CropActivity.cropped.eraseColor(Color.rgb(96, 96, 96));
        edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        mainFrame = (FrameLayout) edit.findViewById(R.id.main_Frame);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Pops the next intent the activity started, or gives null when none is left, so each call
     * uses up one intent.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds a one- or two-pointer event from x,y pairs, with pointer ids 0 and 1 and no offset,
     * so raw coordinates match the given ones.
     */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pickOpensCropOnlyWhenAPhotoIsChosen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_pick);
        Intent pick = next(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, RESULT_CANCELED, null);
        assertNull(next(main));
        Uri photo = Uri.parse("content://media/7");
        shadowOf(main).receiveResult(pick, RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, MainActivity.myURI);
        assertEquals(CropActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void cropRotatesAndSavesTheSquareCentre() throws Exception {
        // A 60x20 red photo with one green marker pixel, saved as PNG so the crop screen can load
        // it through a file Uri.
        Bitmap photo = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        photo.setPixel(25, 10, Color.GREEN);
        File file = File.createTempFile("photo", ".png");
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        MainActivity.myURI = Uri.fromFile(file);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        ImageView cropView = (ImageView) crop.findViewById(R.id.cropImageView);
        // The cropper decodes on a background thread and posts the result. The test therefore
        // waits up to five seconds, idling the main looper so that the posted step runs.
        for (int i = 0; i < 500 && cropView.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        for (int i = 0; i < 5; i++) {
            click(crop, R.id.ic_roate);
        }
        click(crop, R.id.ivSave);
        // Expected after a quarter turn clockwise: (25,10) of the 60x20 photo becomes (9,25) of a
        // 20x60 image, whose centred 20x20 square starts at row 20, so the marker lands at (9,5).
        assertEquals(Color.GREEN, CropActivity.cropped.getPixel(9, 5));
        assertEquals(EditActivity.class.getName(), next(crop).getComponent().getClassName());
        click(crop, R.id.Iv_back_creation);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void frameStripTogglesAndATappedFrameShows() {
        ImageView frame = (ImageView) edit.findViewById(R.id.frameimage);
        assertEquals(R.drawable.frame2, shadowOf(frame.getDrawable()).getCreatedFromResId());
        HorizontalListView strip = (HorizontalListView) edit.findViewById(R.id.hl_frame);
        click(edit, R.id.btn_gallery);
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.performItemClick(null, 2, 2);
        assertEquals(R.drawable.frame3, shadowOf(frame.getDrawable()).getCreatedFromResId());
        click(edit, R.id.btn_gallery);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void photoDragsAndPinches() {
        View photo = edit.findViewById(R.id.main_image);
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        // A one-finger drag from (10,10) to (30,50) moves the photo by (20,40).
        touch(photo, MotionEvent.ACTION_MOVE, 30, 50);
        assertEquals(20, photo.getTranslationX(), 0.01);
        assertEquals(40, photo.getTranslationY(), 0.01);
        // The second finger goes down at (50,50), 20 px to the right of the first: distance 20,
        // angle 0.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 50, 50, 50);
        // It then moves to (30,90), straight below the first finger: distance 40 and angle 90, so
        // the scale doubles and the rotation gains 90 degrees.
        touch(photo, MotionEvent.ACTION_MOVE, 30, 50, 30, 90);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    @Test
    public void stickersShowTheirOwnControlsHideOnTouchAndDelete() {
        click(edit, R.id.btn_sticker);
        HListView strip = (HListView) edit.findViewById(R.id.list_stickers);
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.performItemClick(null, 0, 0);
        strip.performItemClick(null, 4, 4);
        // Children 0 and 1 of the frame are already taken, so the two new stickers are children 2
        // and 3.
        StickerImageView first = (StickerImageView) mainFrame.getChildAt(2);
        StickerImageView second = (StickerImageView) mainFrame.getChildAt(3);
        mainFrame.performClick();
        first.performClick();
        // Child 1 of a sticker is its delete control; after the first sticker is tapped, only its
        // own controls show.
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());
        // A touch-down on the second sticker must hide the first sticker's controls.
        touch(second, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.GONE, first.getChildAt(1).getVisibility());
        // performClick runs the listener even on a hidden control; deleting leaves the frame with
        // three children.
        first.getChildAt(1).performClick();
        assertEquals(3, mainFrame.getChildCount());
    }

    @Test
    public void typedTextComesBackAsAStickerAndEmptyTextIsRefused() {
        click(edit, R.id.btn_text);
        Intent request = next(edit);
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request).setup().get();
        // With blank text the screen stays open and shows a toast.
        click(text, R.id.btn_done);
        assertFalse(text.isFinishing());
        assertEquals("Type a text first", ShadowToast.getTextOfLatestToast());
        ((EditText) text.findViewById(R.id.et_text)).setText("2027");
        click(text, R.id.btn_done);
        assertEquals(RESULT_OK, shadowOf(text).getResultCode());
        // The result is fed back by hand; the bitmap itself travels through
        // TextActivity.finalBitmapText.
        shadowOf(edit).receiveResult(request, RESULT_OK, null);
        assertTrue(mainFrame.getChildAt(2) instanceof StickerImageView);
        assertTrue(TextActivity.finalBitmapText.getWidth() > 0);
    }

    @Test
    public void contrastChangeShowsInTheEditorAndBackChangesNothing() {
        ImageView photo = (ImageView) edit.findViewById(R.id.main_image);
        click(edit, R.id.Contrast);
        Intent request = next(edit);
        // Cancelling must leave the photo on its current bitmap.
        shadowOf(edit).receiveResult(request, RESULT_CANCELED, null);
        assertSame(EditActivity.bmpedit, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        EnhanceActivity enhance = Robolectric.buildActivity(EnhanceActivity.class, request).setup().get();
        ((SeekBar) enhance.findViewById(R.id.sb_contrast)).setProgress(200);
        click(enhance, R.id.btn_done);
        // Progress 200 gives scale 2 and shift -128, so grey 96 becomes 2*96-128 = 64; setProgress
        // calls the listener even though the user did not move the bar.
        assertEquals(Color.rgb(64, 64, 64), EditActivity.Editbit.getPixel(50, 50));
        shadowOf(edit).receiveResult(request, RESULT_OK, null);
        assertSame(EditActivity.Editbit, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesTheCroppedPictureAndShareSendsIt() throws Exception {
        String write = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        click(edit, R.id.btn_save);
        assertEquals(write, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        // Discards the permission-request intent, so later checks see only screens started by
        // saving.
        next(edit); // the permission request
        shadowOf(edit.getApplication()).grantPermissions(write);
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        // First a plain file sits where the folder should be, then it is removed; the second
        // pass's assertNull checks that the blocked save opened nothing.
        for (boolean blocked : new boolean[]{true, false}) {
            assertNull(next(edit));
            assertTrue(blocked ? folder.createNewFile() : folder.delete());
            click(edit, R.id.btn_save);
        }
        // Expected name: the folder, then eight digits, an underscore, six digits and .jpeg.
        assertTrue(EditActivity._url.matches(".*/" + Glob.Edit_Folder_name + "/\\d{8}_\\d{6}\\.jpeg"));
        assertTrue(new File(EditActivity._url).length() > 0);
        assertEquals(mainFrame.getWidth(), Glob.finalBitmap.getHeight());
        Intent open = next(edit);
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        click(share, R.id.btn_share);
        // The chooser was started, and the send intent sits inside it under EXTRA_INTENT.
        Intent send = next(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/jpeg", send.getAction() + " " + send.getType());
        assertEquals(Uri.fromFile(new File(EditActivity._url)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
