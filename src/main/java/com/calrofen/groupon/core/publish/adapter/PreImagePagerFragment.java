/*
 * Fragment showing one image page of the publish editor and rebuilding the edits saved for it in
 * PublishDataManager. The pager adapter sets position first. onCreateView then binds the views,
 * runs initViews and finally bindListeners, which needs the selector and overlay that initViews
 * creates. initViews hands the page's saved filter to mGPUImageView, requests the file at imageUri
 * with an ImageLoadedListener, adds the overlay with any saved draw items, and recreates one
 * editor layout for each saved editor that has tags. releaseViews empties and drops the bound
 * views.
 */
package com.calrofen.groupon.core.publish.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.a.b.c_2;
import com.calrofen.groupon.common.a.b.e_2;
import com.calrofen.groupon.common.bean.publish.EditorInfo;
import com.calrofen.groupon.common.bean.publish.GoodsInfo;
import com.calrofen.groupon.common.bean.publish.ImageInfo;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.core.publish.LabelSelector;
import com.calrofen.groupon.core.publish.LabelView;
import com.calrofen.groupon.core.publish.MyImageViewDrawableOverlay;
import com.calrofen.groupon.core.publish.PubFilterLabelChooseFragment;
import com.calrofen.groupon.core.publish.PublishDataManager;
import com.calrofen.groupon.core.publish.ui.BaseStyle;
import com.calrofen.groupon.core.publish.ui.DrawItem;
import com.calrofen.groupon.core.publish.ui.PublishEditorFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.ah;

public class PreImagePagerFragment extends BaseFragment {

    @Bind(R.id.drawing_view_container)
    public RelativeLayout drawArea;
    public LabelSelector labelSelector;
    public LabelView labelView;
    public Bitmap bitmap = null;
    public List<LabelView> labelViews = new ArrayList<LabelView>();
    public ArrayList<PublishEditorFrameLayout> editorLayouts = new ArrayList<>();
    public ArrayList<GoodsInfo> goodsInfos = new ArrayList<>();
    public ArrayList<ArrayList<String>> labelTexts = new ArrayList<>();

    public PubFilterLabelChooseFragment chooseFragment;

    @Bind(R.id.gpuimage)
    public GPUImageView mGPUImageView;

    public CopyOnWriteArrayList<DrawItem> drawItems = new CopyOnWriteArrayList<>();

    public String imageUri;

    public MyImageViewDrawableOverlay drawableOverlay;

    public boolean modified = false;

    public PublishEditorFrameLayout currentEditor = null;

    public View overlayView;

    /**
     * PreImagesPagerAdapter.getItem sets this page index. initViews uses it to pick entries from
     * PublishDataManager's filter, draw item and image info lists.
     */
    public int position;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUri = this.getArguments().getString("CurPosUri");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_pre_image_item, container, false);
        // Binding must come first because initViews uses drawArea and mGPUImageView. bindListeners
        // must follow initViews, which creates the selector and overlay it attaches to.
        ButterKnife.bind(this, view);
        initViews();
        bindListeners();
        return view;
    }

    private void initViews() {
        // 恢复此前的设置
        ArrayList<CopyOnWriteArrayList<DrawItem>> drawItemLists =
            PublishDataManager.getInstance().drawItemLists;
        ArrayList<ah> gpuFilters = PublishDataManager.getInstance().filters;
        // A page past the end of the saved filter list, or with a null entry, keeps the view's
        // default filter.
        if (position < gpuFilters.size()) {
            ah filter = gpuFilters.get(position);
            if (filter != null) {
                mGPUImageView.a(filter);
            }
        }

        c_2 options =
            new c_2.a_2().
                b(true).
                d(true).
                a(com.calrofen.groupon.common.a.b.a.d.EXACTLY)
                .a(Bitmap.Config.RGB_565).d();
        // The stored path is turned into a file URI, and the listener is built with this fragment.
        e_2.a().a("file://" + imageUri, options, new ImageLoadedListener(this));

        if (overlayView == null) {
            overlayView = LayoutInflater.from(getActivity()).inflate(R.layout.view_drawable_overlay, null);
        }
        drawableOverlay =
            (MyImageViewDrawableOverlay) overlayView.findViewById(R.id.drawable_overlay);
        ViewGroup.LayoutParams params =
            new ViewGroup.LayoutParams(DensityUtils.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        drawableOverlay.setLayoutParams(params);
        overlayView.setLayoutParams(params);
        // 如果存在， 使用该list
        if (position < drawItemLists.size()) {
            CopyOnWriteArrayList<DrawItem> list = drawItemLists.get(position);
            for (int j = 0; j < list.size(); j++) {
                drawableOverlay.addDrawItem(list.get(j));
            }
        }
        drawArea.addView(overlayView);

        // 初始化好布局， 重新设置布局内容
        if (PublishDataManager.getInstance().imageInfos.size() - 1 >= position) {
            ImageInfo imageInfo = PublishDataManager.getInstance().imageInfos.get(position);
            for (int i = 0; i < imageInfo.editorInfos.size(); i++) {
                EditorInfo editorInfo = imageInfo.editorInfos.get(i);
                // Editors without tags are not recreated, so editorLayouts can hold fewer entries
                // than editorInfos.
                if (editorInfo.tags.size() == 0) {
                    continue;
                }
                currentEditor = new PublishEditorFrameLayout(getActivity(), null, true);
                RelativeLayout.LayoutParams params1 =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                params1.setMargins(0, 0, -500, 0);

                currentEditor.setLayoutParams(params1);

                BaseStyle style =
                    currentEditor.createStyle(editorInfo.tags.size(), editorInfo.styleType, editorInfo.direction,
                        getContext());
                currentEditor.initEditor(editorInfo.x, editorInfo.y, style,
                    editorInfo.direction, editorInfo.tags);
                drawArea.addView(currentEditor);

                editorLayouts.add(currentEditor);
            }
        }

        // The selector is sized as a square, screen width by screen width. This method creates it
        // and labelView but adds neither to drawArea.
        RelativeLayout.LayoutParams params1 =
            new RelativeLayout.LayoutParams(DensityUtils.screenWidth, DensityUtils.screenWidth);

        labelSelector = new LabelSelector(getActivity());
        labelSelector.setLayoutParams(params1);
        labelView = new LabelView(getActivity());
        labelView.init();
        labelView.setVisibility(View.INVISIBLE);
    }

    /**
     * The chooser fragment is created once and reused. If it is already added it is only shown
     * again; otherwise it is added to base_container, which must exist in the hosting activity's
     * layout.
     */
    public void showLabelChooser() {
        if (chooseFragment == null) {
            chooseFragment = new PubFilterLabelChooseFragment();
        }
        if (chooseFragment.isAdded()) {
            getActivity().getSupportFragmentManager().beginTransaction().show(chooseFragment).commit();
        } else {
            getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.base_container, chooseFragment).commit();
        }
    }


    /**
     * Each listener is built with this fragment. labelSelector and drawableOverlay must already
     * exist, so this may only run after initViews.
     */
    private void bindListeners() {

        labelSelector.setTipClickListener(new TipClickListener(this));

        labelSelector.setAddressClickListener(new AddressClickListener(this));

        drawableOverlay.setOnDrawableEventListener(new DrawableEventListener(this));

        drawableOverlay.setOnOverlayListener(new OverlayListener(this));

        labelSelector.setOnClickListener(new SelectorClickListener(this));
    }


    /**
     * Removes every child of drawArea, including the overlay and the editors, and then drops the
     * bound view references. The null check keeps a second call from touching drawArea.
     */
    public void releaseViews() {
        if (drawArea != null) {
            drawArea.removeAllViews();
            drawArea = null;
        }
        mGPUImageView = null;

    }
}
