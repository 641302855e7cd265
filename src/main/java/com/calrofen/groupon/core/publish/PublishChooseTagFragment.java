/*
 * Lets the user pick up to three tags for a post and returns them to the calling activity.
 * onCreateView binds the views, sets up a list of existing tags fed by TagLoader through helper
 * callback and listener classes, and requests the first page. It also pre-adds the topicTitle
 * argument as a tag. Each added tag becomes a text view plus a delete icon in linearLayout. choose
 * reads the text views back into tagList and finishes with RESULT_OK under the "tags" extra.
 */
package com.calrofen.groupon.core.publish;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.core.publish.adapter.PublishTagAdapter;
import com.calrofen.groupon.core.publish.util.RecyclerViewSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 添加标签界面
 */
public class PublishChooseTagFragment extends BaseFragment {

    @Bind(R.id.rcl_publish_choose_tag)
    RecyclerView recyclerView;
    @Bind(R.id.et_publish_choose_tag)
    EditText et_choose;
    @Bind(R.id.ll_publish_choose_tag)
    LinearLayout linearLayout;
    @Bind(R.id.srfl_choose_tag)
    RecyclerViewSwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager layoutManager;

    PublishTagAdapter tagAdapter;
    /**
     * Counts tags added through addTag or from the topic title; addTag refuses new tags once the
     * count reaches 3.
     */
    int tagCount = 0;
    /**
     * Starts at 1 and is what onCreateView hands to the first loadTags call.
     */
    public int page = 1;
    TagStore tagStore =new TagStore();
    boolean isLoading = true;
    boolean canLoadMore = true;
    boolean isFirstLoad = true;
    /**
     * Filled by choose from the tag text views and sent back as the "tags" result extra.
     */
    ArrayList<String> tagList = new ArrayList<>();

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_choose_tag, container, false);
        // getArguments() must be non-null here; topicTitle itself may be absent or empty, which
        // skips the pre-added tag.
        String topicTitle  = getArguments().getString("topicTitle");
        ButterKnife.bind(this, view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                new com.marshalchen.ultimaterecyclerview.a.j.a_2(getActivity())
                        .a(0x40ffffff).b(1).b()
        );
        // The adapter is built on the list held by this fragment's tagStore.
        tagAdapter = new PublishTagAdapter(tagStore.tags,getContext());
        recyclerView.setAdapter(tagAdapter);
        tagAdapter.setTagListener(new TagAdapterListener(this));
        swipeRefreshLayout.setColorSchemeResources(R.color.accent_material_light);
        swipeRefreshLayout.setOnRefreshListener(new TagRefreshListener(this));
        recyclerView.setOnScrollListener(new TagScrollListener(this));
        loadTags(page);
        //将传入的主题标题作为标签
        if(!TextUtils.isEmpty(topicTitle)){
            // The topic title counts toward the three-tag limit, so with a title present addTag
            // accepts only two more.
            addTagView(topicTitle);
            tagCount++;
        }
        return view;
    }

    final void loadTags(int page){
        // TagLoader is used as a singleton; results come back through a TagLoadCallback that holds
        // this fragment.
        TagLoader.getInstance().loadTags(new TagLoadCallback(this),page);
    }

    //取消
    @OnClick(R.id.tv_publish_choose_tag_cancle)
    public void cancle(View view){
        getActivity().finish();
    }

    //确定,将所有的已经勾选的标签放在一个arraylist中
    @OnClick(R.id.tv_publish_choose_tag_true)
    public void choose(View view){
        int count=linearLayout.getChildCount();
        for(int i=0;i<count;i++){
            // Only TextView children are collected and the ImageView delete icons are skipped, so
            // three tags held in six children yield three strings.
            if(linearLayout.getChildAt(i) instanceof TextView){
                TextView textView = (TextView)linearLayout.getChildAt(i);
                String string = textView.getText().toString().trim();
                tagList.add(string);
            }
        }
        //三个标签时交换后两个的顺序
        if(tagList.size()==3){
            String temp =tagList.get(1);
            tagList.set(1,tagList.get(2));
            tagList.set(2,temp);
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("tags",tagList);
        // setResult must come before finish so the result reaches the activity that started this
        // one for a result.
        getActivity().setResult(Activity.RESULT_OK,data);
        getActivity().finish();
    }

    //添加一个标签
    @OnClick(R.id.bt_publish_choose_tag)
    public void addTag(View view){
        String string = et_choose.getText().toString().trim();
        // Because the text is trimmed first, whitespace-only input is rejected like empty input.
        if(TextUtils.isEmpty(string)){
            Toast.makeText(getContext(),"添加的标签名不能为空",Toast.LENGTH_SHORT).show();
        }else if(tagCount<3){
            addTagView(string);
            et_choose.setText("");
            tagCount++;
        }else {
            Toast.makeText(getContext(),"最多添加三个哟,亲",Toast.LENGTH_SHORT).show();
        }
    }

    void addTagView(String string){
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, unlike the icon size below, which is converted from 30dp.
        params.setMargins(24,14,0,16);
        textView.setSingleLine();
        textView.setLayoutParams(params);
        textView.setTextSize(15);
        textView.setTextColor(0x9affffff);
        textView.setText(string);

        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(getActivity(), 30.0),DensityUtils.dp2px(getActivity(), 30.0));
        params1.setMargins(3, 5, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setLayoutParams(params1);
        imageView.setImageResource(R.drawable.ic_publish_delete_tags);
        // TagDeleteListener is given this tag's text view and its icon, the pair that is added to
        // the layout next.
        imageView.setOnClickListener(new TagDeleteListener(this,textView,imageView));
        // The text view goes in before its icon, so tags and icons alternate in linearLayout;
        // choose relies only on the TextView type, not on this order.
        linearLayout.addView(textView);
        linearLayout.addView(imageView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
