/*
 * Builds the face picker page from the paths and names string arrays passed in as fragment
 * arguments. It hands a 10-span GridLayoutManager and then a ChatFaceRVAdapter to the recycler
 * view, and routes cell clicks to a FaceCollectChangeListener built with a ChatFaceTranslator over
 * the same arrays. onCreateView must bind views through ButterKnife before setupFaceGrid runs,
 * because the grid setup uses the bound recyclerView.
 */
package com.calrofen.groupon.core.user.mychat;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.core.publish.util.ChatFaceTranslator;

public class ChatFaceFragment extends BaseFragment {

    @Bind(R.id.rec_chat_face)
    UltimateRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_face, container, false);
        ButterKnife.bind(this, v);
        // Arguments are required: getArguments returns null when the caller set none, and the
        // getStringArray calls would then throw.
        Bundle b = getArguments();
        final String paths[] = b.getStringArray("paths");
        final String names[] = b.getStringArray("names");
        setupFaceGrid(paths, names);
        return v;
    }

    private void setupFaceGrid(final String[] paths, final String[] names) {
        ChatFaceTranslator translator = new ChatFaceTranslator(getActivity(),
                paths, names);
        getActivity();
        recyclerView.a(new GridLayoutManager(getActivity(), 10));
        ChatFaceRVAdapter gridAdapter = new ChatFaceRVAdapter(paths, names);
        recyclerView.a(gridAdapter);
        gridAdapter.setOnFaceClickListener(new FaceCollectChangeListener(this, translator));
    }
}
