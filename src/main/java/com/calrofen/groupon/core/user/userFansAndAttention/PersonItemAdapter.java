/*
 * Backs the user lists with an in-memory list of UserProfile rows. a(List) clears and refills the
 * list, b(List) appends a page and notifies, and c() reports the row count. onBindViewHolder maps
 * each adapter position to a list index and lets PersonHolder fill in the avatar, the nickname
 * with its level icon, the signature and the followed tag. Tapping a row opens AlbumActivity for
 * that user.
 */
package com.calrofen.groupon.core.user.userFansAndAttention;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.calrofen.customer.R;
import com.calrofen.groupon.base.ThemeResources;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.core.user.album.AlbumActivity;
import com.calrofen.groupon.core.user.album.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表（关注、粉丝、搜索用户）：头像、昵称和等级、签名，点一行打开他的主页。
 * type 为 FansAndAttentionFragment.TYPE_ATTENTION / TYPE_FANS，搜索时为 -1；
 * 按 isAttention 标出"已关注"（自己的关注列表里服务器也给 1）。
 */
public class PersonItemAdapter extends ah {

    private final int type;
    /**
     * Owned by the adapter. Items are cast to UserProfile as they are added, so any other element
     * type throws ClassCastException.
     */
    private final List<UserProfile> persons = new ArrayList<UserProfile>();

    public PersonItemAdapter(int type) {
        this.type = type;
    }

    /** 替换全部数据 */
    @Override
    public void a(List<?> items) {
        // Clearing first makes this call a replace; b() does the adding and the single notify.
        persons.clear();
        b(items);
    }

    /** 追加一页数据 */
    public void b(List<?> items) {
        // A null page adds nothing but still refreshes the view.
        if (items != null) {
            for (Object item : items) {
                persons.add((UserProfile) item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int c() {
        return persons.size();
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_list, parent, false);
        return new PersonHolder(v);
    }

    /** 加载更多等非数据行的holder */
    @Override
    public RecyclerView.ViewHolder a(View view) {
        return new ag(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders built by a(View) are not PersonHolder, so they are left untouched.
        if (!(holder instanceof PersonHolder)) {
            return;
        }
        // When i is non-null, positions shift down by one. Example: position 3 binds
        // persons.get(2), and position 0 gives -1 and is skipped.
        int index = i != null ? position - 1 : position;
        if (index < 0 || index >= persons.size()) {
            return;
        }
        ((PersonHolder) holder).bind(persons.get(index));
    }

    final class PersonHolder extends ag implements View.OnClickListener {
        final ImageView avatar;
        final TextView name;
        final TextView sign;
        final TextView attention;
        UserProfile person;

        PersonHolder(View v) {
            super(v);
            avatar = (ImageView) v.findViewById(R.id.item_person_avatar);
            name = (TextView) v.findViewById(R.id.item_person_name);
            sign = (TextView) v.findViewById(R.id.item_person_sign);
            attention = (TextView) v.findViewById(R.id.item_person_attention);
            v.setOnClickListener(this);
        }

        void bind(UserProfile p) {
            person = p;
            // 48 dp is converted to pixels before it is passed along with the default head icon.
            ImageLoader.getInstance().displayImage(p.userAvatar, avatar, R.drawable.ic_default_head_icon,
                    DensityUtils.dip2px(avatar.getContext(), 48));
            name.setText(p.userNick);
            // Reset to null on every bind, so a recycled row never keeps the previous person's
            // icon.
            Drawable level = null;
            try {
                // Example: "3" picks levelIcons[2] when the array has at least three entries. "0"
                // or any out-of-range number gives no icon, and empty or null text makes parseInt
                // throw NumberFormatException.
                int l = Integer.parseInt(p.userLevel);
                if (l >= 1 && l <= ThemeResources.levelIcons.length) {
                    level = name.getResources().getDrawable(ThemeResources.levelIcons[l - 1]);
                    // setCompoundDrawables needs explicit bounds, so the drawable's minimum size
                    // is used.
                    level.setBounds(0, 0, level.getMinimumWidth(), level.getMinimumHeight());
                }
            } catch (NumberFormatException e) {
                // 没有等级时不显示图标
            }
            name.setCompoundDrawables(null, null, level, null);
            sign.setText(p.userSignature);
            // Only the exact string "1" counts as followed; PersonListResponse uses "0" when the
            // key is absent.
            boolean followed = "1".equals(p.isAttention);
            // Set in both directions, for the same recycling reason as the level icon.
            attention.setVisibility(followed ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // person stays null until the first bind.
            if (person != null) {
                AlbumActivity.start(v.getContext(), person.userId, person.userNick);
            }
        }
    }
}
