/*
 * Collects a food note and publishes it. onCreateView reads the arguments and host intent,
 * restores a draft if there is one and registers for text coming back from the text editor; the
 * picker, the canteen screen and the image editor report through onActivityResult, which keeps
 * imagePaths and the thumbnail row in step. next() checks the content and starts CompressTask,
 * whose onPostExecute builds the items JSON and calls PublishService, and onResponse ends the
 * publish. The publishing flag guards the whole path from next() to the reply or a compression
 * failure; both ends clear it and dismiss the loading dialog.
 */
package com.calrofen.groupon.core.publish.foodnotes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.bean.canteen.CanteenBean;
import com.calrofen.groupon.common.bean.common.CategoryItem;
import com.calrofen.groupon.common.bean.c.DraftPost;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.json.JsonArray;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.common.util.PublishRouter;
import com.calrofen.groupon.core.publish.ImageCompressor;
import com.calrofen.groupon.core.publish.PublishCache;
import com.calrofen.groupon.core.publish.PublishFilterActivity;
import com.calrofen.groupon.core.publish.PublishSelectCanteenActivity;
import com.calrofen.groupon.core.publish.PublishService;
import com.calrofen.groupon.core.publish.ui.EditTextActivity;
import com.calrofen.groupon.core.publish.ui.PublishDialog;
import com.calrofen.groupon.core.publish.util.PublishPaths;
import com.calrofen.groupon.ui.CustomToast;

/**
 * 写美食笔记：标题、正文（点正文进带表情的文字编辑页）、地点和菜（点顶部进选择餐厅页）和最多 9 张图片
 * （可进图片编辑页加滤镜、贴纸、标签，标签随笔记发布），“下一步”压缩图片后发布（task 771）。
 * 参数 merchantId / merchantName / topicId / type 来自 FoodNotesActivity；
 * 宿主 intent 带 "draft"（DraftPost）时接着编辑这份内容，带 "kind"（发文字时不显示图片）和 "groupId"（发到的分类）。
 * 发布开始时发出 start_publish 14342；结束时发出 finish_publish 14337 与 14340：
 * 成功为 0（刷新列表），失败时内容留在 PublishCache，值为它的种类（1 文字，-1 图片）。
 */
public class FoodNotesFragment extends BaseFragment implements EventListener {

    /**
     * Checked only in pickImage; draft images and edited images are added without this limit.
     */
    public static final int MAX_IMAGES = 9;
    /**
     * Request codes for the system picker and the image editor; the canteen result comes back
     * under 0x0102.
     */
    static final int REQUEST_PICK_IMAGE = 0x11;
    static final int REQUEST_EDIT_IMAGES = 0x12;
    /** 文字编辑页的 reqCode：它把文字以 publish_eventsource 的这个值发回来 */
    static final int REQUEST_TEXT = 0x13;

    /**
     * The four bound views are set when onCreateView binds and are null after onDestroyView.
     */
    @Bind(R.id.et_food_notes_title)
    EditText titleView;
    @Bind(R.id.et_food_notes_content)
    EditText contentView;
    @Bind(R.id.ll_food_notes_images)
    LinearLayout imagesLayout;
    @Bind(R.id.tv_food_notes_merchant)
    TextView merchantView;

    /** 选好的图片（本地路径） */
    final ArrayList<String> imagePaths = new ArrayList<>();
    /** 编辑图片时加的标签 */
    final ArrayList<String> tags = new ArrayList<>();
    /**
     * merchantId and poiName start from the arguments and are replaced by a canteen pick; dish is
     * set only by that pick.
     */
    private String merchantId;
    private String poiName;
    private String dish;
    private String topicId;
    private String groupId;
    /**
     * The draft being continued, if any; it is removed from PublishCache only after a successful
     * publish.
     */
    private DraftPost draft;
    /**
     * True from next() until the reply or a compression failure; a second next() meanwhile only
     * shows a toast.
     */
    private boolean publishing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_notes, container, false);
        ButterKnife.bind(this, view);
        // Missing arguments act like an empty bundle, leaving these values null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        merchantId = args.getString("merchantId");
        topicId = args.getString("topicId");
        poiName = args.getString("merchantName");
        merchantView.setText(poiName == null ? "" : poiName);
        // Both clicks go to this fragment's onClick, which tells them apart by view.
        merchantView.setOnClickListener(this);
        contentView.setOnClickListener(this);
        groupId = getActivity().getIntent().getStringExtra("groupId");
        // For text posts the whole container around the image row is hidden, not only the row.
        if (getActivity().getIntent().getIntExtra("kind", 0) == PublishCache.TYPE_TEXT) {
            ((View) imagesLayout.getParent()).setVisibility(View.GONE);
        }
        // Registered before the draft is restored and unregistered in onDestroyView, so the
        // editor's text only arrives while the view exists.
        EventBus.getInstance().register(this, "publish_eventsource", REQUEST_TEXT);
        Object extra = getActivity().getIntent().getSerializableExtra(PublishRouter.EXTRA_DRAFT);
        if (extra instanceof DraftPost) {
            draft = (DraftPost) extra;
            contentView.setText(draft.content);
            // Draft images go through addImage so each gets a thumbnail and a tap-to-remove
            // handler.
            for (String path : draft.images) {
                addImage(path);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView; unbind then clears the bound fields.
        EventBus.getInstance().unregister(this, "publish_eventsource", REQUEST_TEXT);
        ButterKnife.unbind(this);
    }

    /** 点地点：选餐厅和菜；点正文：进文字编辑页 */
    @Override
    public void onClick(View v) {
        // Any view other than merchantView is treated as the content view.
        if (v == merchantView) {
            PublishSelectCanteenActivity.openCanteenSelect(this);
        } else {
            // Passes the current text so editing continues from it; the edited text comes back
            // through onUpdate.
            EditTextActivity.start(getActivity(), contentView.getText().toString(), 0, REQUEST_TEXT);
        }
    }

    /** 文字编辑页发回的文字 */
    @Override
    public void onUpdate(EventMessage message) {
        // Replaces the content outright; data is expected to be a String.
        contentView.setText((String) message.data);
    }

    /** 返回键：放弃这次编辑 */
    public void back() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.tv_food_notes_add_image)
    void pickImage() {
        // At 9 images the picker isn't opened and a toast gives the limit.
        if (imagePaths.size() >= MAX_IMAGES) {
            CustomToast.makeText(getActivity(), "最多" + MAX_IMAGES + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /** 编辑图片：滤镜、贴纸、标签、裁剪，编辑好的图片替换原来的 */
    @OnClick(R.id.tv_food_notes_edit_images)
    void editImages() {
        if (imagePaths.isEmpty()) {
            return;
        }
        // Each path becomes a b_2, the element type of the CurImageList passed to
        // PublishFilterActivity; editing starts at position 0.
        ArrayList<net.yazeed44.imagepicker.a.b_2> images = new ArrayList<>();
        for (String path : imagePaths) {
            images.add(new net.yazeed44.imagepicker.a.b_2(path));
        }
        Bundle extra = new Bundle();
        extra.putSerializable("CurImageList", images);
        extra.putInt("CurImagePos", 0);
        extra.putString("topicTitle", null);
        Intent intent = new Intent(getActivity(), PublishFilterActivity.class);
        intent.putExtra("extra", extra);
        startActivityForResult(intent, REQUEST_EDIT_IMAGES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_IMAGES && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> edited = data.getStringArrayListExtra("images");
            // A missing or empty list keeps the current images and tags; otherwise imagePaths and
            // the row are cleared together before refilling, so they stay in the same order.
            if (edited != null && !edited.isEmpty()) {
                imagePaths.clear();
                imagesLayout.removeAllViews();
                for (String path : edited) {
                    addImage(path);
                }
                // Tags from each editing round are added to those already held, never replaced.
                tags.addAll(data.getStringArrayListExtra("tags"));
            }
            return;
        }
        if (requestCode == 0x0102 && resultCode == Activity.RESULT_OK && data != null) {
            CanteenBean canteen = (CanteenBean) data.getSerializableExtra("key_current_canteen");
            CategoryItem item = (CategoryItem) data.getSerializableExtra("key_current_dish");
            // key_current_canteen must be present; the dish is optional.
            merchantId = canteen.id;
            poiName = canteen.name;
            dish = item == null ? null : item.name;
            // With canteen East Hall and dish Noodles the label reads East Hall · Noodles; without
            // a dish it shows East Hall alone.
            merchantView.setText(dish == null ? poiName : poiName + " · " + dish);
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // Copied first so the image is a plain file path for the thumbnail, the editor and
            // compression.
            String path = copyToCache(data.getData());
            if (path != null) {
                addImage(path);
            } else {
                CustomToast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 选到的图片先拷到发布缓存目录，之后按文件处理 */
    private String copyToCache(Uri uri) {
        // file: URIs are already local paths and are used in place, without a copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(PublishPaths.getInstance().getCacheDirectory(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getActivity().getContentResolver().openInputStream(uri);
            // A provider that returns no stream counts as a failed read.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed whether the copy succeeded or not.
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException ignored) {
            }
        }
    }

    final void addImage(final String path) {
        // The list and the layout get the new image together, so list index i matches child i of
        // the row.
        imagePaths.add(path);
        final ImageView imageView = new ImageView(getActivity());
        // 72 dp square thumbnails with a 6 dp gap to the right.
        int size = DensityUtils.dp2px(getActivity(), 72.0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = DensityUtils.dp2px(getActivity(), 6.0);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.calrofen.groupon.common.util.ImageLoader.getInstance().displayImage("file://" + path, imageView);
        // 点一张图片把它去掉
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first equal path: if the same path was added twice, the
                // list loses its first copy while the layout loses this thumbnail, and both still
                // shrink by one.
                imagePaths.remove(path);
                imagesLayout.removeView(imageView);
            }
        });
        imagesLayout.addView(imageView);
    }

    /** 下一步：检查内容后发布 */
    public void next() {
        // The static PublishDialog.isPublishing flag blocks as well as this fragment's own flag.
        if (publishing || PublishDialog.isPublishing) {
            CustomToast.makeText(getActivity(), "正在发布，请稍候", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both are trimmed; the title may end up empty, but text or at least one image is needed.
        final String title = titleView.getText().toString().trim();
        final String content = contentView.getText().toString().trim();
        if (content.length() == 0 && imagePaths.isEmpty()) {
            CustomToast.makeText(getActivity(), "写点内容或添加图片吧", Toast.LENGTH_SHORT).show();
            return;
        }
        publishing = true;
        LoadingDialog.show(getActivity(), "发布中...");
        // start_publish goes out before compression begins, so listeners see the publish from its
        // first step.
        EventBus.getInstance().post(new EventMessage("start_publish", 14342, null));
        // The task works on a copy of imagePaths, so removing a thumbnail during compression
        // doesn't change what is published.
        new CompressTask(title, content, new ArrayList<>(imagePaths)).execute();
    }

    /** 压缩图片后发布：正文一段文字（有图片且没有正文时不要），每张图片一段（服务器按顺序填上图片地址） */
    private final class CompressTask extends AsyncTask<Void, Void, ArrayList<File>> {
        final String title;
        final String content;
        final ArrayList<String> paths;

        CompressTask(String title, String content, ArrayList<String> paths) {
            this.title = title;
            this.content = content;
            this.paths = paths;
        }

        @Override
        protected ArrayList<File> doInBackground(Void... params) {
            // Files come out in the same order as paths, which becomes the order of the image
            // items.
            ArrayList<File> files = new ArrayList<>();
            String dir = PublishPaths.getInstance().getCacheDirectory();
            for (int i = 0; i < paths.size(); i++) {
                try {
                    // Output names combine the time with the index i, so images compressed in the
                    // same millisecond still get different names.
                    files.add(new File(ImageCompressor.compress(dir + "/" + System.currentTimeMillis() + "_" + i + ".jpg", false, paths.get(i))));
                } catch (IOException e) {
                    e.printStackTrace();
                    // One failed image stops the whole task; onPostExecute then treats null as
                    // failure.
                    return null;
                }
            }
            return files;
        }

        @Override
        protected void onPostExecute(ArrayList<File> files) {
            // Compression failure saves the trimmed text and original paths as an image draft,
            // clears the busy state and posts both finish events with TYPE_PHOTO, with no network
            // request made.
            if (files == null) {
                publishing = false;
                LoadingDialog.dismiss();
                DraftPost post = new DraftPost();
                post.content = content;
                post.images.addAll(paths);
                PublishCache.getInstance().put(PublishCache.TYPE_PHOTO, post);
                CustomToast.makeText(getActivity(), "图片处理失败", Toast.LENGTH_SHORT).show();
                EventBus.getInstance().post(new EventMessage("finish_publish", 14337, PublishCache.TYPE_PHOTO));
                EventBus.getInstance().post(new EventMessage("finish_publish", 14340, PublishCache.TYPE_PHOTO));
                return;
            }
            String items = "";
            try {
                JsonArray array = new JsonArray();
                // Text with 2 images gives 3 items, text first; no text with 3 images gives 3
                // image items; text with no images gives 1 text item.
                if (content.length() > 0 || files.isEmpty()) {
                    array.put(new FoodNote(FoodNote.TYPE_TEXT, "", "", content).toJson());
                }
                for (int i = 0; i < files.size(); i++) {
                    array.put(new FoodNote(FoodNote.TYPE_IMAGE, "", "", "").toJson());
                }
                items = array.toString();
            } catch (ParseException e) {
                // On a JSON error items stays an empty string and the publish still goes ahead.
                e.printStackTrace();
            }
            // This fragment is passed along; onResponse picks out the reply by task id.
            PublishService.getInstance().publishNote(FoodNotesFragment.this, title, content, merchantId,
                    poiName, dish, topicId, groupId, tags, items, files);
        }
    }

    @Override
    public void onResponse(ResponseListener.ResponseResult result) {
        // super runs first so BaseFragment sees the reply too; only TASK_PUBLISH_FILES replies go
        // further here.
        super.onResponse(result);
        if (result.taskId != PublishService.TASK_PUBLISH_FILES) {
            return;
        }
        // Cleared for success and failure alike, so next() works again.
        publishing = false;
        LoadingDialog.dismiss();
        int type;
        if (result.code == 0) {
            if (draft != null) {
                // A continued draft is dropped from the cache only once it is published.
                PublishCache.getInstance().remove(draft);
            }
            CustomToast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
            type = 0;
        } else {
            // The failure draft is built from what the views show now, untrimmed; a post with no
            // images is saved as TYPE_TEXT, any with images as TYPE_PHOTO.
            DraftPost post = new DraftPost();
            post.content = contentView.getText().toString();
            post.images.addAll(imagePaths);
            type = imagePaths.isEmpty() ? PublishCache.TYPE_TEXT : PublishCache.TYPE_PHOTO;
            PublishCache.getInstance().put(type, post);
            CustomToast.makeText(getActivity(), result.message == null ? "发布失败" : result.message, Toast.LENGTH_SHORT).show();
        }
        // Both finish events carry the same value: 0 on success, otherwise the draft's kind.
        EventBus.getInstance().post(new EventMessage("finish_publish", 14337, type));
        EventBus.getInstance().post(new EventMessage("finish_publish", 14340, type));
        // Only success closes the screen, and only while the fragment is attached; on failure the
        // user stays on it to try again.
        if (result.code == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }
}
