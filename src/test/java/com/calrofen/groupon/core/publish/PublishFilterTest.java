/*
 * Robolectric tests for the photo editor, always opened from the food-note screen: a photo is
 * picked there and "edit photos" is tapped. The tests check filters, stickers, tags, place labels,
 * cropping, adding photos from the album or the camera, and saving. openEditor keeps the food-note
 * activity and its edit intent in fields, so the save test can hand the editor's result back to
 * that screen. It also waits for the sticker version preference to reach 1, so each test starts
 * with the sticker set already fetched.
 */
package com.calrofen.groupon.core.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.common.util.PrefsUtils;
import com.calrofen.groupon.core.publish.adapter.StickerTypeAdapter;
import com.calrofen.groupon.core.publish.crop.ImageCropActivity;
import com.calrofen.groupon.core.publish.foodnotes.FoodNotesActivity;
import com.calrofen.groupon.core.publish.ui.PreImageView;
import com.calrofen.groupon.core.publish.util.FileUtils;
import com.calrofen.groupon.core.publish.util.PublishFileUtil;
import com.calrofen.groupon.ui.CropImageView;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PublishFilterTest {

    @Rule
    public Harness app = new Harness();

    private FoodNotesActivity notes;
    /**
     * The for-result intent the food-note screen started; receiveResult needs this same intent to
     * route the editor's result back.
     */
    private Intent edit;

    /** Opens the photo editor as the food-note screen does: pick a photo there, tap "edit photos". */
    private PublishFilterActivity openEditor(File photo) {
        notes = Robolectric.buildActivity(FoodNotesActivity.class).setup().get();
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_add_image));
        PublishSteps.answerPick(notes, photo);
        PublishSteps.click(notes.findViewById(R.id.tv_food_notes_edit_images));
        // getNextStartedActivityForResult also yields the intent, which is kept to build the
        // editor and to return its result later.
        edit = shadowOf(notes).getNextStartedActivityForResult().intent;
        // startActivityForResult records the start in both lists, so this pop drains the plain
        // list too and later getNextStartedActivity calls on notes see only newer starts.
        shadowOf(notes).getNextStartedActivity(); // the same start, in the list of all starts
        PublishFilterActivity editor = Robolectric.buildActivity(PublishFilterActivity.class, edit).setup().get();
        // the editor fetches the sticker set and downloads a newer version in the background
        Harness.waitFor(() -> PrefsUtils.getInt("sticker_version") == 1);
        return editor;
    }

    private static PreImageView current(PublishFilterActivity editor) {
        // The first child of ll_add_image is the photo page currently being edited.
        return (PreImageView) ((LinearLayout) editor.findViewById(R.id.ll_add_image)).getChildAt(0);
    }

    @Test
    public void editPhotosWithFilterStickerTagsAndAnotherPhotoThenSave() throws Exception {
        PublishFilterActivity editor = openEditor(PublishSteps.photo("dish.png", 64, 64));
        PreImageView page = current(editor);
        assertNotNull(page.originalBitmap);

        // stickers of the server's newer version were downloaded into the sticker dir
        assertTrue(new File(FileUtils.getStickerDir(), "sticker_1_1.png").exists());

        // 黑白 on this photo goes to the GPU filter library
        HListView tools = (HListView) editor.findViewById(R.id.list_tools);
        // Position 4 in the tool list is 黑白, per the comment above; performItemClick needs no view
        // for this.
        tools.performItemClick(null, 4, 4);
        assertNotNull(page.imageRenderer.gpuImageView.getFilter());

        // stickers tab: the group's stickers are listed; a tap puts one on the photo
        PublishSteps.click(editor.findViewById(R.id.tab_2));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.id_sticker_container).getVisibility());
        // The first sticker group lists three stickers, and tapping position 0 adds one sticker to
        // the page.
        assertEquals(3, tools.getAdapter().getCount());
        tools.performItemClick(null, 0, 0);
        assertEquals(1, page.stickers.size());

        // tags tab opens the tag chooser; its tags go on the photo
        PublishSteps.click(editor.findViewById(R.id.tab_3));
        ShadowActivity shadow = shadowOf(editor);
        Intent tags = shadow.getNextStartedActivityForResult().intent;
        assertEquals(PublishChooseTagActivity.class.getName(), tags.getComponent().getClassName());
        // The chooser's result is delivered with the same "tags" key PublishChooseTagTest reads
        // from the chooser.
        shadow.receiveResult(tags, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("tags", new ArrayList<>(Arrays.asList("早餐", "咖啡"))));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tv_publish_filter_tag).getVisibility());
        // The returned tags end up as the page's first editor tag, in the order given.
        assertEquals(Arrays.asList("早餐", "咖啡"), page.editorTags.get(0).tags);

        // "+" in the strip, then album: the picked photo is added after the first
        RecyclerView strip = (RecyclerView) editor.findViewById(R.id.id_pre_edit_imgs);
        PublishSteps.layout(strip);
        // With one photo, position 1 in the strip is the "+" cell.
        PublishSteps.click(strip.getLayoutManager().findViewByPosition(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        PublishSteps.click(dialog.findViewById(R.id.tv_publish_dialog_album));
        PublishSteps.answerPick(editor, PublishSteps.photo("second.png", 48, 48));
        // The strip count includes one extra cell, so subtracting 1 gives two photos.
        assertEquals(2, strip.getAdapter().getItemCount() - 1);
        assertEquals(1, ((LinearLayout) editor.findViewById(R.id.ll_pre_image_view)).getChildCount());
        // Adding a photo does not change the page being edited; it is still the first photo's
        // page.
        assertSame(page, current(editor));

        // the second photo, chosen in the strip, gets 原图
        PublishSteps.layout(strip);
        // Position 1 now holds the new photo, and clicking it makes it the current page.
        PublishSteps.click(strip.getLayoutManager().findViewByPosition(1));
        PreImageView second = current(editor);
        // Position 0 in the tool list is 原图.
        tools.performItemClick(null, 0, 0);

        // save: both composed photos come back to the food note
        PublishSteps.click(editor.findViewById(R.id.id_pics_modify_btn_confirm));
        // Advancing the main looper by 500 ms runs delayed work queued by the save before the wait
        // for finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Harness.waitFor(editor::isFinishing);
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        ArrayList<String> images = result.getStringArrayListExtra("images");
        assertEquals(2, images.size());
        // the save draws each photo (halves 0xCC3322 and 0x2266CC) through its filter: 黑白 greys, 原图 keeps
        Bitmap grey = page.imageRenderer.getFilteredBitmap();
        Bitmap kept = second.imageRenderer.getFilteredBitmap();
        // The 原图 photo keeps its source colours: 0xffcc3322 at x 0 and 0xff2266cc at x 47, the
        // last column of a 48 px photo. The 黑白 photo's pixels are read at x 0 and x 63, the last
        // column of its 64 px width.
        assertEquals(Arrays.asList(0xff5f5f5f, 0xff5d5d5d, 0xffcc3322, 0xff2266cc), Arrays.asList(grey.getPixel(0, 0),
                grey.getPixel(63, 0), kept.getPixel(0, 0), kept.getPixel(47, 0)));
        assertTrue(new File(images.get(0)).exists());
        // Feeding the editor's result to the food-note screen with the original edit intent
        // simulates the return; the note then shows two images.
        shadowOf(notes).receiveResult(edit, Activity.RESULT_OK, result);
        assertEquals(2, ((LinearLayout) notes.findViewById(R.id.ll_food_notes_images)).getChildCount());
        // The saved images are also kept in the draft cache.
        assertFalse(PublishDraftCache.getInstance().images.isEmpty());
    }

    @Test
    public void cropTheCurrentPhotoReplacesItInTheEditor() throws Exception {
        PublishFilterActivity editor = openEditor(PublishSteps.photo("wide.png", 80, 40));
        PreImageView page = current(editor);
        // tab_5 starts the crop screen for the current photo.
        PublishSteps.click(editor.findViewById(R.id.tab_5));
        Intent cropIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), cropIntent.getComponent().getClassName());

        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent).setup().get();
        // Cropping waits until the crop view has its image.
        Harness.waitFor(() -> ((CropImageView) crop.findViewById(R.id.cropImageView)).getDrawable() != null);
        ((RadioGroup) crop.findViewById(R.id.id_crop_main_rg)).check(R.id.id_crop_4_3);
        PublishSteps.click(crop.findViewById(R.id.id_crop_rotate));
        PublishSteps.click(crop.findViewById(R.id.ic_crop_btn_done));
        Harness.waitFor(crop::isFinishing);

        // After cropping, the editor's first imageList entry holds a new value that lies in the
        // publish directory and names an existing file.
        String cropped = ((PublishFilterFragment) editor.getSupportFragmentManager()
                .findFragmentById(R.id.base_container)).imageList.get(0).b;
        assertTrue(cropped.startsWith(PublishFileUtil.getDir()));
        assertTrue(new File(cropped).exists());
        // The same page object is kept and still holds a bitmap, so the crop replaces the photo
        // without rebuilding the page.
        assertSame(page, current(editor));
        assertNotNull(page.originalBitmap);
    }

    @Test
    public void thePlaceTabPutsTheChosenPlaceOnThePhotoAsALabel() throws Exception {
        PublishFilterActivity editor = openEditor(PublishSteps.photo("dish.png", 64, 64));
        PublishSteps.click(editor.findViewById(R.id.tab_4));
        Intent pick = shadowOf(editor).getNextStartedActivity();
        PublishSelectCanteenActivity place = Robolectric.buildActivity(PublishSelectCanteenActivity.class, pick).setup().get();
        RecyclerView list = ((com.marshalchen.ultimaterecyclerview.UltimateRecyclerView)
                place.findViewById(R.id.id_canteen_results)).b;
        // More than one row is required before tapping row 0.
        Harness.waitFor(() -> list.getAdapter().getItemCount() > 1);
        PublishSteps.tapRow(list, 0);

        assertTrue(place.isFinishing());
        // Choosing a place finishes the picker without starting anything further.
        assertNull(shadowOf(place).getNextStartedActivity());
        assertEquals(1, current(editor).labelViews.size());
        // After a place is chosen the editor switches back to the first tab, and the current page
        // carries one label.
        assertEquals(R.id.tab_1, ((RadioGroup) editor.findViewById(R.id.main_tabs_rg)).getCheckedRadioButtonId());
    }

    @Test
    public void stickersOfAKnownVersionAreNotDownloadedAgain() throws Exception {
        File photo = PublishSteps.photo("dish.png", 64, 64);
        openEditor(photo);
        File sticker = new File(FileUtils.getStickerDir(), "sticker_1_1.png");
        // The first open downloaded this file; deleting it shows whether the second open downloads
        // it again.
        assertTrue(sticker.delete());

        PublishFilterActivity again = openEditor(photo);
        PublishFilterFragment editor = (PublishFilterFragment) again.getSupportFragmentManager()
                .findFragmentById(R.id.base_container);
        // stickersLoaded marks the end of the sticker fetch, so the file check that follows is not
        // made too early.
        Harness.waitFor(() -> editor.stickersLoaded);
        // The file stays missing because version 1 is already stored, yet the group still lists
        // three stickers with the old local path.
        assertFalse(sticker.exists());
        PublishSteps.click(again.findViewById(R.id.tab_2));
        HListView tools = (HListView) again.findViewById(R.id.list_tools);
        assertEquals(3, tools.getAdapter().getCount());
        assertEquals(sticker.getPath(), ((com.calrofen.groupon.core.publish.model.StickerItem) tools.getAdapter().getItem(0)).localPath);

        // a group past the first two is downloaded when chosen, its progress shown on its cover
        RecyclerView groups = (RecyclerView) again.findViewById(R.id.id_sticker_types);
        PublishSteps.layout(groups);
        // Position 2 is the third group, which the comment above says is downloaded only when
        // chosen.
        View third = groups.getLayoutManager().findViewByPosition(2);
        PublishSteps.click(third);
        // The wait ends once the third group's last file exists and the tool list shows that
        // group's stickers.
        Harness.waitFor(() -> new File(FileUtils.getStickerDir(), "sticker_3_3.png").exists()
                && ((com.calrofen.groupon.core.publish.model.StickerItem) tools.getAdapter().getItem(0)).url.contains("sticker_3_1"));
        // The cover's progress view ends at 100 after the download.
        assertEquals(100f, ((StickerTypeAdapter.ProgressHolder) groups.getChildViewHolder(third)).progressView.getProgress(), 0f);
    }

    @Test
    public void atMostSixPhotos() throws Exception {
        PublishFilterActivity editor = openEditor(PublishSteps.photo("dish.png", 64, 64));
        RecyclerView strip = (RecyclerView) editor.findViewById(R.id.id_pre_edit_imgs);
        PublishSteps.layout(strip);
        // Position 1 is the "+" cell while a single photo is in the strip.
        PublishSteps.click(strip.getLayoutManager().findViewByPosition(1));
        PublishSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_dialog_album));

        // seven are picked in the system picker; five fit
        ClipData clip = null;
        for (int i = 0; i < 7; i++) {
            Uri uri = Uri.fromFile(PublishSteps.photo("more" + i + ".png", 16, 16));
            if (clip == null) {
                // The first URI creates the ClipData, and every later one is added as an item;
                // seven in all.
                clip = ClipData.newRawUri("photos", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Drains the plain started list, since the for-result start is recorded there too.
        shadow.getNextStartedActivity();
        // The album picker is asked to allow multiple selection.
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadow.receiveResult(pick, Activity.RESULT_OK, picked);

        // The one existing photo plus five of the seven picked makes six, and the strip reports 6
        // items.
        assertEquals(6, strip.getAdapter().getItemCount());
        assertEquals(5, ((LinearLayout) editor.findViewById(R.id.ll_pre_image_view)).getChildCount());
    }

    @Test
    public void aCropThatCannotBeSavedKeepsThePhoto() throws Exception {
        PublishFilterActivity editor = openEditor(PublishSteps.photo("dish.png", 64, 64));
        PreImageView page = current(editor);
        String before = ((PublishFilterFragment) editor.getSupportFragmentManager()
                .findFragmentById(R.id.base_container)).imageList.get(0).b;
        Intent cropIntent = new Intent(editor, ImageCropActivity.class)
                .putExtra("srcImg", new File(before).getParent() + "/gone.png").putExtra("isCoverImage", false);
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent).setup().get();
        PublishSteps.click(crop.findViewById(R.id.ic_crop_btn_done));
        Harness.waitFor(crop::isFinishing);

        assertEquals("图片处理错误，请退出相机并重试", ShadowToast.getTextOfLatestToast());
        // The failed crop leaves the editor's first imageList entry unchanged and the page bitmap
        // kept.
        assertEquals(before, ((PublishFilterFragment) editor.getSupportFragmentManager()
                .findFragmentById(R.id.base_container)).imageList.get(0).b);
        assertNotNull(page.originalBitmap);
    }

    @Test
    public void aPhotoFromTheCameraScreenIsAddedOnceCameraUseIsAllowed() throws Exception {
        PublishFilterActivity editor = openEditor(PublishSteps.photo("dish.png", 64, 64));
        RecyclerView strip = (RecyclerView) editor.findViewById(R.id.id_pre_edit_imgs);
        PublishSteps.layout(strip);
        PublishSteps.click(strip.getLayoutManager().findViewByPosition(1));
        PublishSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_dialog_photo));

        // camera use is asked for; refused, nothing opens
        PublishFilterFragment fragment = (PublishFilterFragment) editor.getSupportFragmentManager()
                .findFragmentById(R.id.base_container);
        // Choosing the camera first requests the CAMERA permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(editor).getLastRequestedPermission().requestedPermissions[0]);
        // Both started lists are drained so the assertNull below sees only what the denial starts.
        shadowOf(editor).getNextStartedActivity(); // the system's permission screen
        shadowOf(editor).getNextStartedActivityForResult();
        // The denial is delivered straight to the fragment with request code 2, the code passed
        // here for this request.
        fragment.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请手动开启权限", ShadowToast.getTextOfLatestToast());
        // After a refusal, a toast is shown and no screen is started.
        assertNull(shadowOf(editor).getNextStartedActivity());

        // allowed: the camera screen opens, and its photo joins the others
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PublishSteps.click(strip.getLayoutManager().findViewByPosition(1));
        PublishSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_dialog_photo));
        ShadowActivity shadow = shadowOf(editor);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MyCameraActivity.class.getName(), camera.getComponent().getClassName());
        shadow.receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("path", PublishSteps.photo("shot.jpg", 32, 32).getPath()));
        // Written as 2 + 1: the two photos plus the one extra strip cell also counted in the first
        // test.
        assertEquals(2 + 1, strip.getAdapter().getItemCount());
    }
}
