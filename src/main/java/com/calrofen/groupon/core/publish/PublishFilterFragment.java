/*
 * Drives the editing of a set of picked images before they are published. Each image gets a
 * PreImageView: the one at currentPos is placed in addimage and the rest in
 * preImageViewLinearLayout, with a horizontal thumbnail strip and a bottom tool list that switches
 * between filters and stickers. The arguments read in onCreate must be present before onCreateView
 * builds the views, requests the sticker config (task 772) and registers for label and
 * image-replace events. The sticker config arrives in onResponse and is either downloaded in a
 * background task or reloaded from preferences. Saving fills the shared PublishDataHolder,
 * composes one bitmap per image and posts both the publish data and the bitmaps on the event bus.
 */
package com.calrofen.groupon.core.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.ObjectAnimator;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.ThemeResources;
import com.calrofen.groupon.common.bean.canteen.CanteenBean;
import com.calrofen.groupon.common.bean.publish.EditorTags;
import com.calrofen.groupon.common.bean.publish.PublishData;
import com.calrofen.groupon.common.bean.publish.PublishImage;
import com.calrofen.groupon.common.bean.publish.PublishItem;
import com.calrofen.groupon.common.bean.publish.PublishLayout;
import com.calrofen.groupon.common.bean.publish.PublishPage;
import com.calrofen.groupon.common.json.JsonObject;
import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.common.event.EventBus;
import com.calrofen.groupon.common.event.EventListener;
import com.calrofen.groupon.common.event.EventMessage;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.LoadingDialog;
import com.calrofen.groupon.common.util.PrefsUtils;
import com.calrofen.groupon.core.publish.adapter.FilterAdapter;
import com.calrofen.groupon.core.publish.adapter.PreImageEditAdpter;
import com.calrofen.groupon.core.publish.adapter.StickerTypeAdapter;
import com.calrofen.groupon.core.publish.model.StickerConfig;
import com.calrofen.groupon.core.publish.model.StickerGroup;
import com.calrofen.groupon.core.publish.model.StickerItem;
import com.calrofen.groupon.core.publish.ui.PreImageView;
import com.calrofen.groupon.core.publish.ui.PublishEditorFrameLayout;
import com.calrofen.groupon.core.publish.ui.Style_one_two;
import com.calrofen.groupon.core.publish.ui.Style_three_four;
import com.calrofen.groupon.core.publish.ui.Style_three_one;
import com.calrofen.groupon.core.publish.ui.Style_three_six;
import com.calrofen.groupon.core.publish.ui.Style_three_three;
import com.calrofen.groupon.core.publish.ui.Style_three_two;
import com.calrofen.groupon.core.publish.ui.Style_two_four;
import com.calrofen.groupon.core.publish.ui.Style_two_three;
import com.calrofen.groupon.core.publish.ui.Style_two_two;
import com.calrofen.groupon.core.publish.util.FileUtils;
import com.calrofen.groupon.core.publish.util.StickerManager;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.ResponseListener.ResponseResult;
import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;

import it.sephiroth.android.library.widget.HListView;

import net.yazeed44.imagepicker.a.b_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片编辑，使用滤镜
 */
public class PublishFilterFragment extends BaseFragment implements ResponseListener, EventListener, net.yazeed44.imagepicker.util.d.b_2 {

	/**
	 * showStickerTypes checks this group: it moves stickerAdapter onto bottomToolBar only while
	 * the tab_2 button is checked.
	 */
	@Bind(R.id.main_tabs_rg)
	RadioGroup mMenuGroup;

	// 贴纸详情
	@Bind(R.id.id_sticker_container)
	LinearLayout mStickerContainer;

	// 图片编辑线性布局
	@Bind(R.id.ll_pre_image_view)
	LinearLayout preImageViewLinearLayout;

	// 当前编辑的图片
	@Bind(R.id.ll_add_image)
	LinearLayout addimage;

	// 贴纸类型选择组
	@Bind(R.id.id_sticker_types)
	RecyclerView stickerTypes; // 贴纸选择

	// 标签
	@Bind(R.id.tv_publish_filter_tag)
	TextView bottomTextView;

	/**
	 * One horizontal list shared by two modes. showFilterToolbar and showStickerTypes swap its
	 * adapter and item listener, and showToolBar and the tags branch of onActivityResult toggle
	 * its visibility against bottomTextView.
	 */
	@Bind(R.id.list_tools)
	HListView bottomToolBar;

	/**
	 * Thumbnail strip of all images, driven by preImageEditAdapter, which shares the imageList
	 * list.
	 */
	@Bind(R.id.id_pre_edit_imgs)
	RecyclerView mPreImageRecyclerView;

	// 贴纸分组适配器
	StickerTypeAdapter stickerTypeAdapter;
	
	// 贴纸适配器
	StickerGridAdapter stickerAdapter;

	Handler handler = new FilterHandler(this);

	boolean hasPendingSave = false;

	// 拍照对话框
	android.support.v7.app.i cameraDialog;

	// 话题标题
	String topicTitle;

	/**
	 * Bound to the main looper, so the SaveDelayRunnable posted by onPicSave runs on the UI
	 * thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Slides the sticker panel right by one full screen width over 300 ms. Whatever happens once
	 * it is off screen is handled in StickerCloseAnimListener.
	 */
	@OnClick(R.id.id_sticker_close)
	void onStickerClose() {
		new ObjectAnimator();
		ObjectAnimator anim = ObjectAnimator.ofFloat(mStickerContainer, "translationX", new float[]{0f, DensityUtils.screenWidth}).setDuration(300L);
		anim.addListener(new StickerCloseAnimListener(this));
		anim.start();
	}

	/**
	 * The cancel button takes the same path as confirm, including the canSave guard, so it also
	 * saves.
	 */
	@OnClick(R.id.id_pics_modify_btn_cancel)
	void onBtnCancel() {
		onPicSave();
	}

	// 是否可以保存
	boolean canSave = true;

	/**
	 * 保存
	 */
	@OnClick(R.id.id_pics_modify_btn_confirm)
	void onPicSave() {
		// Once a save starts, later clicks return here. Only a failed image save (SaveDelayRunnable)
		// sets canSave back to true.
		if (!canSave) {
			return;
		}

		// Runs first: it resets PublishDataHolder and records stickers and images per image before
		// buildPublishData adds its edit lists to the same holder.
		prepareSaveData();

		// Cleared before the 500 ms delay, so a second tap on confirm or cancel in that window
		// returns early.
		canSave = false;

		// composeStickerBitmaps appends into this field, so it needs a new list on each save;
		// otherwise bitmaps from an earlier attempt would be posted again.
		composedBitmaps = new ArrayList<Bitmap>();
		composeStickerBitmaps();
		PublishData publishData = buildPublishData();
		LoadingDialog.show(getActivity(), "保存中...");
		// 保存数据
		EventBus.getInstance().post(new EventMessage("publish_eventsource", 1543, publishData.toString()));
		// 延时500ms发出保存图片的请求
		mainHandler.postDelayed(new SaveDelayRunnable(this), 500L);
	}

	/**
	 * 将每张图片的贴纸和图片保存到 {@link PublishDataHolder} 中
	 */
	final
    void prepareSaveData() {
		// 重置保存的数据
		PublishDataHolder.getInstance().reset();
		// The holder lists get one entry per image in preImageViews order, so holder index i
		// matches image i.
		for (int i = 0; i < preImageViews.size(); i++) {
			// 贴纸保存
			PublishDataHolder.getInstance().stickers.add(preImageViews.get(i).stickers);
			// 图片保存
			PublishDataHolder.getInstance().images.add(preImageViews.get(i).imageRenderer.getImage());
		}

	}

	/**
	 * Drops every frame that has no children, together with the entries at the same index in that
	 * image's editorTags and tagUrls, so the three lists stay aligned. k-- makes the loop check
	 * the element that shifted into slot k. Example: child counts [0, 2, 0] leave one frame, and
	 * its tags and urls move to index 0. The list passed in is changed in place and returned.
	 * editorTags and tagUrls must be at least as long as the frame list.
	 */
	private ArrayList<PublishEditorFrameLayout> removeEmptyLayouts(ArrayList<PublishEditorFrameLayout> pubEditorFrames, int index) {
		// 过滤没有包含的数据
		for (int k = 0; k < pubEditorFrames.size(); k++) {
			if (pubEditorFrames.get(k).getChildCount() == 0) {
				pubEditorFrames.remove(k);
				preImageViews.get(index).editorTags.remove(k);
				preImageViews.get(index).tagUrls.remove(k);
				k--;
			}
		}
		return pubEditorFrames;
	}

	/**
	 * PublishPage数据
	 */
	public PublishPage currentLabelStickers;

	/**
	 * 构建发布数据, 并将布局数据保存到 {@link PublishDataHolder} 中
	 */
	public final PublishData buildPublishData() {
		PublishData publishData = new PublishData();
		publishData.pages = new ArrayList<PublishPage>();
		// 每个PublishLayout包含多个PublishItem
		ArrayList<PublishLayout> allPagePubLayouts = new ArrayList<PublishLayout>();
		// 存放所有编辑的内容
		ArrayList<ArrayList<PublishEditorFrameLayout>> allEditorFrameLayouts = new ArrayList<ArrayList<PublishEditorFrameLayout>>();
		// getStickerTagsAt and getStickerUrlsAt later read these holder lists by image index. They
		// rely on the loop below adding exactly one entry per image, in order, after this reset.
		PublishDataHolder.getInstance().resetEditData();
		// The first pass cleans the frame lists of every image before the second pass walks the
		// children, so index k below refers only to non-empty frames.
		for (int i = 0, j = preImageViews.size(); i < j; i++) {
			preImageViews.get(i).editorFrames = removeEmptyLayouts(preImageViews.get(i).editorFrames, i);
			allEditorFrameLayouts.add(preImageViews.get(i).editorFrames);
			PublishDataHolder.getInstance().tagUrlLists.add(preImageViews.get(i).tagUrls);
			PublishDataHolder.getInstance().editorTagLists.add(preImageViews.get(i).editorTags);
		}
		// The second pass builds, per image, a PublishLayout of PublishItems holding screen
		// coordinates and a PublishPage of PublishImages holding rescaled coordinates. An image
		// without frames still adds an empty layout and an empty page.
		for (int i = 0; i < preImageViews.size(); i++) {
			// preImageViews 存放每个单独的图片
			PublishLayout publishLayout = new PublishLayout();
			currentLabelStickers = new PublishPage();
			// PublishImage的集合
			currentLabelStickers.images = new ArrayList<PublishImage>();
			// 第i张图片所对应的PublishEditorFrameLayout
			ArrayList<PublishEditorFrameLayout> pubframes = allEditorFrameLayouts.get(i);
			// Counts the non-empty frames met among the children. It indexes pubframes, the tags
			// and the urls, which assumes frames appear as children in the order they were added
			// to editorFrames, as onActivityResult does.
			int k = 0;

			// 遍历第i张图片的子View
			for (int j = 0; j < preImageViews.get(i).getChildCount(); j++) {
				View view = preImageViews.get(i).getChildAt(j);
				// PublishEditorFrameLayout
				if (view instanceof PublishEditorFrameLayout && ((PublishEditorFrameLayout) view).getChildCount() != 0) {

					PublishItem publishItem = new PublishItem();

					// The frame's last non-TextView child is the one whose position and class give
					// the coordinates and the style.
					int itemIndex = findEditorChildIndex(pubframes.get(k));

					int x;
					int y;

					// The image at currentPos takes its position from its own layout. The other
					// images use their stored offsetX and offsetY fields instead.
					if (i == currentPos) {
						x = pubframes.get(k).getChildAt(itemIndex).getLeft() + preImageViews.get(i).getLeft();
						y = pubframes.get(k).getChildAt(itemIndex).getTop() + preImageViews.get(i).getTop();
					} else {
						x = pubframes.get(k).getChildAt(itemIndex).getLeft() + preImageViews.get(i).offsetX;
						y = pubframes.get(k).getChildAt(itemIndex).getTop() + preImageViews.get(i).offsetY;
					}

					publishItem.x = x;
					publishItem.y = y;
					// 第i张图片对应的PublishEditorFrameLayout的排版
					int styleType = getStyleType(pubframes.get(k).getChildAt(itemIndex));
					publishItem.styleType = styleType;

					// 贴纸
					PublishImage publishImage = new PublishImage();
					// 将坐标换算后保存在PublishImage中
					int new_x = (x + 100) * 720 / ThemeResources.screenWidth;
					// Subtracts the image's top so y is relative to the image. Example: with
					// screenWidth 750 the divisor is 741, so a relative y of 641 gives (641 + 100)
					// * 711 / 741 = 711.
					int new_y = (int) ((y - preImageViews.get(i).getTop() + 100) * 711 / (ThemeResources.screenWidth * 741f / 750f));
					// aStyleType 不能和排版样式styleType搞混淆
					int aStyleType = getSubStyletype(pubframes.get(k).getChildAt(itemIndex));
					publishItem.subStyleType = aStyleType;
					// 保存标签
					ArrayList<EditorTags> tempStickers = getStickerTagsAt(i);

					// An image with no tag entries leaves tags unset. Otherwise entry k is the one
					// aligned with frame k by removeEmptyLayouts.
					if (tempStickers.size() != 0) {
						publishItem.tags = tempStickers.get(k).tags;
					}
					// 保存标签的url
					ArrayList<ArrayList<String>> stickerUrls = getStickerUrlsAt(i);

					if (stickerUrls.size() != 0) {
						publishImage.tagUrls = stickerUrls.get(k);
					}
					publishImage.x = new_x;
					publishImage.y = new_y;
					publishImage.styleType = styleType;
					publishImage.subStyleType = aStyleType;
					// page对应的所有图片
					currentLabelStickers.images.add(publishImage);
					// publishLayout对应的所有贴纸
					publishLayout.items.add(publishItem);
					// publishFrameLayout k自增

					k++;
				}
			}
			allPagePubLayouts.add(publishLayout);
			// 设置图片和贴纸数据
			publishData.pages.add(currentLabelStickers);
		}

		// The holder keeps the layouts and the caller gets the pages; both hold one entry per
		// image in the same order.
		PublishDataHolder.getInstance().publishLayouts = allPagePubLayouts;
		return publishData;
	}

	private static ArrayList<EditorTags> getStickerTagsAt(int index) {
		return PublishDataHolder.getInstance().editorTagLists.get(index);
	}

	private static ArrayList<ArrayList<String>> getStickerUrlsAt(int index) {
		return PublishDataHolder.getInstance().tagUrlLists.get(index);
	}

	// 返回最后一个不是TextView的子View的位置
	private static int findEditorChildIndex(FrameLayout pubframe) {
		int itemIndex = 0;
		for (int m = 0; m < pubframe.getChildCount(); m++) {
			if (!(pubframe.getChildAt(m) instanceof TextView)) {
				itemIndex = m;
			}
		}
		return itemIndex;
	}

	// 根据排版样式返回样式类型
	private static int getStyleType(View view) {
		int styleType = 1;
		if (view instanceof Style_two_three) {
			styleType = 2;
		} else if (view instanceof Style_two_four) {
			styleType = 2;
		} else if (view instanceof Style_three_four) {
			styleType = 2;
		} else if (view instanceof Style_three_three) {
			styleType = 2;
		} else if (view instanceof Style_three_one) {
			styleType = 3;
		} else if (view instanceof Style_three_two) {
			styleType = 3;
		}
		return styleType;
	}

	// 根据排版样式返回子样式类型
	private static int getSubStyletype(View view) {
		int aStyleType = 1;
		if (view instanceof Style_one_two) {
			aStyleType = 2;
		} else if (view instanceof Style_two_two) {
			aStyleType = 2;
		} else if (view instanceof Style_three_two) {
			aStyleType = 2;
		} else if (view instanceof Style_two_four) {
			aStyleType = 2;
		} else if (view instanceof Style_three_six) {
			aStyleType = 2;
		} else if (view instanceof Style_three_four) {
			aStyleType = 2;
		}
		return aStyleType;
	}

	/**
	 * Reads "CurImageList", "CurImagePos" and "topicTitle" from the arguments. imageList replaces
	 * the empty LinkedList from its initializer, and onCreateView needs both imageList and
	 * currentPos.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取选择的图片list
		imageList = (List<b_2>) getArguments().getSerializable("CurImageList");
		// 获取目前显示的图片position
		currentPos = getArguments().getInt("CurImagePos");
		// 话题名称
		topicTitle = getArguments().getString("topicTitle");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.detail_pre_images, container, false);
		// Binding has to come first because addPreImageViews adds into addimage and
		// preImageViewLinearLayout.
		ButterKnife.bind(this, inflate);
		// 初始化各个页面
		addPreImageViews(imageList);

		initPreImageEditor();

		CanteenLoader loader = CanteenLoader.getInstance();
		com.calrofen.groupon.common.xutils.d.e requestParams = new com.calrofen.groupon.common.xutils.d.e();
		requestParams.c("_c", "zz");
		requestParams.c("_a", "paster");
		// 请求贴纸数据
		NetTask netTask = new NetTask(772, ApiConfig.apiPath, requestParams, this, loader);
		netTask.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
		RequestDispatcher.getInstance().dispatch(netTask);

		// The three event types handled in onUpdate. They are unregistered in onDestroy, not when
		// the view goes away.
		EventBus.getInstance().register(this, "publish_eventsource", 1539);
		EventBus.getInstance().register(this, "publish_eventsource", 1540);
		EventBus.getInstance().register(this, "publish_eventsource", 1542);

		// 显示toolbar
		showFilterToolbar();

		return inflate;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.getInstance().unregister(this, "publish_eventsource", 1539);
		EventBus.getInstance().unregister(this, "publish_eventsource", 1540);
		EventBus.getInstance().unregister(this, "publish_eventsource", 1542);
		CanteenLoader.getInstance();
		CanteenLoader.release();
	}

	/**
	 * One view per imageList entry in the same order, so index i here matches imageList, the
	 * thumbnail adapter and the holder lists.
	 */
	ArrayList<PreImageView> preImageViews = new ArrayList<>();

	// 添加图片
	private void addPreImageViews(List<b_2> imageList) {
		// Only the view whose index equals currentPos goes into addimage. If currentPos is past
		// the end, every view goes into the linear layout.
		for (int i = 0; i < imageList.size(); i++) {
			// 初始化每个preImageView,引用对应的图片
			PreImageView preImageView = new PreImageView(getActivity());
			// 设置编辑标记
			preImageView.setIndex(i);
			preImageView.setImagePath(imageList.get(i).b);
			preImageViews.add(preImageView);
			if (i == currentPos) {
				addimage.addView(preImageView);
			} else {
				// 将图片加入布局
				preImageViewLinearLayout.addView(preImageView);
			}
		}
	}

	private static void resetPublishData() {
		// 清除记录
		PublishDataHolder.getInstance().reset();
	}

	/**
	 * 图片挑选好后在此处进行
	 */
	@Override
	public final void a(ArrayList<b_2> imagePaths) {
		int temp = imageList.size();
		// 选择后没有图片，或者选择的图片大于6张
		if (imagePaths.size() == 0 || imagePaths.size() > 6) {
			return;
		}
		for (b_2 pickedImage : imagePaths) {
			imageList.add(pickedImage);
		}
		// 添加到编辑布局中
		appendPreImageViews(imagePaths);
		preImageEditAdapter.images = imageList;
		refreshCurrentImage();
		preImageEditAdapter.notifyDataSetChanged();

		// 选择图片后，将其选择的焦点转到新添加的图片上
		preImageEditAdapter.setSelectedPosition(temp);

		EventBus.getInstance().post(new EventMessage("publish_eventsource", 1541, imagePaths));
	}

	@Override
	public final void d() {

	}

	// 追加图片
	private void appendPreImageViews(ArrayList<b_2> imagePaths) {
		// 追加
		for (int i = 0; i < imagePaths.size(); i++) {
			PreImageView preImageView = new PreImageView(getActivity());
			preImageView.setIndex(imageList.size() - imagePaths.size() + i);
			preImageView.setImagePath(imagePaths.get(i).b);
			preImageViews.add(preImageView);
			if (imageList.size() - imagePaths.size() + i == currentPos) {
				addimage.addView(preImageView);
			} else {
				preImageViewLinearLayout.addView(preImageView);
			}
		}
	}

	// 图片展示适配器
	PreImageEditAdpter preImageEditAdapter;
	// 当前编辑的图片列表
	List<b_2> imageList = new LinkedList<>();
	// 当前编辑图片的pos
	int currentPos = 0;

	/**
	 * Sets up the menu listener and the thumbnail strip. The adapter starts selected at currentPos
	 * and works on the same imageList object that later additions extend.
	 */
	private void initPreImageEditor() {
		// 底部按钮监听
		mMenuGroup.setOnCheckedChangeListener(new CheckedChangeListener(this));
		// 图片列表(底部展示)
		preImageEditAdapter = new PreImageEditAdpter(getActivity(), imageList);
		preImageEditAdapter.setSelectedPosition(currentPos);

		preImageEditAdapter.setPreImageEditListener(new PreImageEditListener(this));

		mPreImageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		mPreImageRecyclerView.setHasFixedSize(true);
		mPreImageRecyclerView.setAdapter(preImageEditAdapter);
		refreshCurrentImage();
	}

	/**
	 * Set by onResponse on the cached path and by loadStickerBitmaps after each item. Until then
	 * showStickerTypes builds no type list and shows no stickers.
	 */
	boolean stickersLoaded = false;

	// 展示toolbar
	void showToolBar() {
		bottomToolBar.setVisibility(View.VISIBLE);
		bottomTextView.setVisibility(View.GONE);
	}

	// 启动摄像头
	void openCamera() {
		// The result comes back in onActivityResult under REQUEST_CAMERA with a "path" extra.
		Intent intent = new Intent(getActivity(), MyCameraActivity.class);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	// 将图片刷新到其PreImageView中
	void refreshCurrentImage() {
		preImageViews.get(currentPos).setImagePath(imageList.get(currentPos).b);
	}

	// 设置标签
	private static final int REQUEST_TAGS = 0x01;

	// 启动摄像头
	private static final int REQUEST_CAMERA = 0X02;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Tag result: the frame is added to the current view and to its editorFrames, editorTags
		// and tagUrls in the same order, which removeEmptyLayouts and buildPublishData depend on.
		if (requestCode == REQUEST_TAGS && resultCode == Activity.RESULT_OK) {
			// 添加文字标签
			EditorTags editorTags = new EditorTags();
			editorTags.tags = data.getStringArrayListExtra("tags");
			if (editorTags.tags.size() != 0) {
				bottomTextView.setVisibility(View.VISIBLE);
				bottomToolBar.setVisibility(View.GONE);
			}

			ArrayList<String> tagUrls = new ArrayList<>();
			for (int i = 0; i < editorTags.tags.size(); i++) {
				try {
					// Each tag is encoded as UTF-8 form data, so "a b" becomes "a+b". A tag that
					// throws is left out, which makes this list shorter than tags.
					tagUrls.add(URLEncoder.encode(editorTags.tags.get(i), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			PublishEditorFrameLayout frameLayout = new PublishEditorFrameLayout(getActivity(), editorTags.tags, true);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(0, 0, -500, 0);
			frameLayout.setLayoutParams(layoutParams);
			// 添加整个标签
			preImageViews.get(currentPos).addView(frameLayout);
			// 将该标签的属性记录下来
			preImageViews.get(currentPos).editorFrames.add(frameLayout);
			preImageViews.get(currentPos).editorTags.add(editorTags);
			preImageViews.get(currentPos).tagUrls.add(tagUrls);

		} else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			// Camera result: the same steps as the picker callback for a single image, but without
			// posting event 1541.
			String path = data.getStringExtra("path");
			b_2 pickedImage = new b_2(path);
			int temp = imageList.size();
			imageList.add(pickedImage);
			// 数据更新
			ArrayList<b_2> imagePaths = new ArrayList<>();
			imagePaths.add(pickedImage);
			appendPreImageViews(imagePaths);
			preImageEditAdapter.images = imageList;
			refreshCurrentImage();
			preImageEditAdapter.notifyDataSetChanged();
			preImageEditAdapter.setSelectedPosition(temp);
		}
	}

	// 贴纸拼图
	ArrayList<Bitmap> composedBitmaps;

	// 贴图合成
	private void composeStickerBitmaps() {
		// For each image, draws the filtered bitmap scaled to the image view's size, or the
		// original bitmap if the filter is interrupted, then the stickers, then each label's
		// drawing cache at its left and top. It then crops a screenWidth by screenWidth * 0.988
		// region; for width 1080 that is 1080 by 1067.
		int size = preImageViews.size();
		for (int i = 0; i < size; i++) {
			// 绘制底图Bitmap
			MyImageViewDrawableOverlay imageView = preImageViews.get(i).imageView;
			Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			RectF rectF = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
			try {
				Bitmap resultBitmap = preImageViews.get(i).imageRenderer.getFilteredBitmap();
				canvas.drawBitmap(resultBitmap, null, rectF, null);
			} catch (InterruptedException e) {
				e.printStackTrace();
				canvas.drawBitmap(preImageViews.get(i).originalBitmap, null, rectF, null);
			}
			// 绘制贴纸
			StickerManager.drawStickers(canvas, preImageViews.get(i).stickers, imageView);
			// 绘制文字标签
			LabelView labelView;
			int tagSize = preImageViews.get(i).labelViews.size();
			for (int j = 0; j < tagSize; j++) {
				// The cache is built before getDrawingCache so a bitmap exists to draw.
				preImageViews.get(i).labelViews.get(j).buildDrawingCache();
				labelView = preImageViews.get(i).labelViews.get(j);
				canvas.drawBitmap(labelView.getDrawingCache(), labelView.getLeft(), labelView.getTop(), null);
			}

			// 截取
			Bitmap composedBitmap;
			// createBitmap needs the crop rectangle inside the source. This relies on the view's
			// left and top, or its stored offsets, being zero or negative, and on the image view
			// being at least screenWidth wide.
			if (i == currentPos) {
				composedBitmap = Bitmap.createBitmap(bitmap, -(preImageViews.get(i).getLeft()), -(preImageViews.get(i).getTop()),
						ThemeResources.screenWidth, (int) (ThemeResources.screenWidth * 0.988), null, false);
			} else {
				composedBitmap = Bitmap.createBitmap(bitmap, -(preImageViews.get(i).offsetX), -(preImageViews.get(i).offsetY), ThemeResources.screenWidth,
						(int) (ThemeResources.screenWidth * 0.988), null, false);
			}
			composedBitmaps.add(composedBitmap);
		}

		EventBus.getInstance().post(new EventMessage("publish_eventsource", 1544, composedBitmaps));
	}

	@Override
	public void onUpdate(EventMessage event) {
		if (1539 == event.type) {
			String tag = (String) event.data;
			if (TextValidator.isValid(tag)) {
				LabelData labelData = new LabelData(0, tag);
				addLabel(labelData);
			}
		} else if (1540 == event.type) {
			CanteenBean canteenBean = (CanteenBean) event.data;
			if (TextValidator.isValid(canteenBean.name)) {
				LabelData labelData = new LabelData(1, canteenBean.name);
				addLabel(labelData);
			}
		} else if (1542 == event.type) {
			String path = (String) event.data;
			imageList.set(currentPos, new b_2(path));
			preImageEditAdapter.images = imageList;
			preImageEditAdapter.notifyDataSetChanged();
			preImageViews.get(currentPos).clearImage();
			preImageViews.get(currentPos).setImagePath(path);
			refreshCurrentImage();
			EventBus.getInstance().post(new EventMessage("finish_publish", 16389, imageList));
		}

	}

	/**
	 * The filter adapter is created once and reused. The item listener is set again each time, so
	 * coming back from stickers restores filter clicks.
	 */
	final void showFilterToolbar() {
		if (filterAdapter == null) {
			filterAdapter = new FilterAdapter(getActivity());
		}
		bottomToolBar.setAdapter(filterAdapter);
		bottomToolBar.setOnItemClickListener(new FilterItemClickListener(this));
		filterAdapter.notifyDataSetChanged();
	}

	FilterAdapter filterAdapter = null;

	public void onTaskDone(String s, NetTask task) {

	}

	List<StickerItem> stickerTypeList = new ArrayList<>();

	// 贴纸分组
	List<StickerGroup> stickerGroupList = new ArrayList<StickerGroup>();

	@Override
	public final void onResponse(ResponseResult result) {
		super.onResponse(result);

		if (result.taskId == 772) {
			StickerManager.config = (StickerConfig) result.data;
			// 将贴纸的类型保存起来
			for (int i = 0; i < StickerManager.config.groups.size(); i++) {
				StickerGroup stickerGroup = StickerManager.config.groups.get(i);
				stickerGroupList.add(stickerGroup);
			}
			int currentVersion = PrefsUtils.getInt("sticker_version");
			if (StickerManager.config.version > currentVersion) {
				for (int i = 0; i < StickerManager.config.groups.size(); i++) {
					PrefsUtils.putBoolean("Zzsticker" + i, false);
				}
				new StickerLoadTask().execute();
			} else {
				try {
					StickerManager.config.reset();
					JsonObject chatTextMessage = new JsonObject(PrefsUtils.getString("stickers"));
					StickerManager.config.loadFrom(chatTextMessage);
				} catch (ParseException e) {
					e.printStackTrace();
					StickerManager.config.reset();
				} finally {
					stickersLoaded = true;
				}
			}
		}
	}

	/**
	 * Inner task, so its background work reads and writes this fragment's fields and the shared
	 * StickerManager config.
	 */
	final class StickerLoadTask extends AsyncTask<Void, Boolean, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Only groups 0 and 1 are fetched here. The version is stored only when both load
			// fully, so a download that stops early or fails is retried on a later response.
			stickerLoadFailed = false;
			loadStickerBitmaps(null, 0);
			loadStickerBitmaps(null, 1);
			if (!stickerLoadFailed) {
				PrefsUtils.putInt("sticker_version", StickerManager.config.version);
			}
			return null;
		}

	}
	
	// 贴纸下载是否有失败
	volatile boolean stickerLoadFailed = false;

	/**
	 * For each item in the group, loads the bitmap from its url, saves it under the sticker
	 * directory and stores the saved path into the config. After every item, success or failure,
	 * it writes the whole config to "stickers" and sets stickersLoaded. The file name is the url
	 * from its last "/", so "x/y.png" gives "/y.png".
	 */
	public final void loadStickerBitmaps(StickerTypeAdapter.ProgressHolder holder, int stickerTypePos) {

		boolean failed = false;
		StickerGroup stickerGroup = StickerManager.config.groups.get(stickerTypePos);
		for (int i = 0; i < stickerGroup.items.size(); i++) {
			try {
				Bitmap bitmap = ImageLoader.getInstance().loadBitmap(stickerGroup.items.get(i).url);
				// 保存贴纸到本地文件，放入StickerItem中
				FileUtils.getInstance();
				String filePath = FileUtils.getStickerDir() + stickerGroup.items.get(i).url.substring(stickerGroup.items.get(i).url.lastIndexOf("/"));

				StickerManager.config.groups.get(stickerTypePos).items.get(i).localPath = BitmapSaver.save(filePath, bitmap);
				// Progress is shown only for groups other than 0 and 1, and only when a holder is
				// passed; StickerLoadTask passes none.
				if (stickerTypePos != 0 && stickerTypePos != 1) {
					if (holder != null) {
						if (i + 1 == StickerManager.config.groups.get(stickerTypePos).items.size()) {
							holder.progressView.setProgress(100.0F);
						} else {
							// Integer division comes first: with 3 items, 100 / 3 = 33 gives 33
							// and then 66, and the last item sets 100.
							holder.progressView.setProgress(100 / StickerManager.config.groups.get(stickerTypePos).items.size() * (i + 1));
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				failed = true;
				stickerLoadFailed = true;
			} finally {
				PrefsUtils.putString("stickers", StickerManager.config.toJson());
				stickersLoaded = true;
			}

		}
		// The group is flagged done only if no item failed.
		if (!failed) {
			PrefsUtils.putBoolean("Zzsticker" + stickerTypePos, true);
		}
	}

	/**
	 * Builds the type list once, after loading, from each group's first item, so every group needs
	 * at least one item. Both adapters are created only once. The item list and its click listener
	 * are replaced with group index's items only when stickers are loaded.
	 */
	void showStickerTypes(final int index) {
		if (stickerTypeList.isEmpty() && stickersLoaded) {
			for (int i = 0; i < StickerManager.config.groups.size(); i++) {
				stickerTypeList.add(StickerManager.config.groups.get(i).items.get(0));
			}
		}
		if (stickerTypeAdapter == null) {
			stickerTypeAdapter = new StickerTypeAdapter(getActivity(), stickerTypeList, stickerGroupList);
			stickerTypeAdapter.setStickerTypeListener(new StickerTypeListener(this));

			stickerTypes.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
			stickerTypes.setHasFixedSize(true);
			stickerTypes.setAdapter(stickerTypeAdapter);
		}
		if (stickerAdapter == null) {
			stickerAdapter = new StickerGridAdapter(getContext());
		}
        // 底部第二个按钮
		if (mMenuGroup.getCheckedRadioButtonId() == R.id.tab_2) {
			bottomToolBar.setAdapter(stickerAdapter);
		}
		if (stickersLoaded) {
			List<StickerItem> stickerItems = null;
			stickerItems = StickerManager.config.groups.get(index).items;
			stickerAdapter.items.clear();
			stickerAdapter.items.addAll(stickerItems);
			bottomToolBar.setOnItemClickListener(new StickerItemClickListener(this, index));
			stickerAdapter.notifyDataSetChanged();
		}

	}

	// 给当前图片添加标签
	void addLabel(LabelData tag) {
		preImageViews.get(currentPos).labelAnchor.setVisibility(View.INVISIBLE);
		int left = preImageViews.get(currentPos).labelAnchor.getLeft();
		int top = preImageViews.get(currentPos).labelAnchor.getTop();
		if (preImageViews.get(currentPos).labelViews.size() == 0 && left == 0 && top == 0) {
			left = preImageViews.get(currentPos).imageView.getWidth() / 2 - 10;
			top = preImageViews.get(currentPos).imageView.getWidth() / 2;
		}
		LabelView labelView = new LabelView(getActivity());
		labelView.setLabelData(tag);
		StickerManager.addLabelView(preImageViews.get(currentPos).imageView, preImageViews.get(currentPos), labelView, left, top);
		preImageViews.get(currentPos).labelViews.add(labelView);
	}

	// 拍照对话框设置
	final class DialogClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_publish_dialog_photo:
				
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, PublishFilterFragment.REQUEST_CAMERA);
                    } else {
                        openCamera();
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getActivity(), "请手动开启相机权限", Toast.LENGTH_SHORT).show();
                    } else {
                        openCamera();
                    }
                }
				break;
			case R.id.tv_publish_dialog_album:
                        net.yazeed44.imagepicker.util.d.a_2 pickerBuilder = new net.yazeed44.imagepicker.util.d.a_2(getActivity(), PublishFilterFragment.this, (byte) 0);
                        pickerBuilder.a(net.yazeed44.imagepicker.util.d.c_2.MULTIPLE_IMAGES)
                                .a(6 - preImageEditAdapter.images.size())
                                .a()
                                .a();
				break;
			case R.id.tv_publish_dialog_cancel:
				cameraDialog.dismiss();
				break;
			}
			cameraDialog.dismiss();
		}
	}

	/**
	 * Opens the camera only when the first result is a grant. An empty result array, as from a
	 * cancelled request, shows the toast instead.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode){
            case PublishFilterFragment.REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(getActivity(),"请手动开启权限",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
	}

}
