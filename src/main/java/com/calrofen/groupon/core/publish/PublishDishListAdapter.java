/*
 * Backs a dish list with a DishList whose dishes supply the names shown in each row; c returns
 * their count. Holders created from a parent inflate adapter_item_dish and bind dName. Holders
 * wrapped around an existing view skip binding, so their dName stays null. onBindViewHolder casts
 * every holder to DishViewHolder and sets the dish name through bindDish, which checks the
 * position before reading the list.
 */
package com.calrofen.groupon.core.publish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.ag;
import com.marshalchen.ultimaterecyclerview.ah;
import com.marshalchen.ultimaterecyclerview.f.d_2;
import com.calrofen.customer.R;
import com.calrofen.groupon.common.bean.common.CategoryItem;
import com.calrofen.groupon.common.bean.publish.DishList;

public final class PublishDishListAdapter extends ah implements d_2.a_2 {
  public DishList dishList = new DishList();

  @Override
  public final long i(final int position) {
    // Returns the position unchanged, so the value shifts whenever items move.
    return position;
  }

  @Override
  public final RecyclerView.ViewHolder a(final ViewGroup parent) {
    final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_dish, parent, false);
    // The true flag makes the holder bind dName through ButterKnife.
    return new DishViewHolder(v,true);
  }

  private DishViewHolder inflateDishHolder(ViewGroup parent) {
    final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_dish, parent, false);
    return new DishViewHolder(v,true);
  }

  @Override
  public final RecyclerView.ViewHolder a(final View v) {
    return new DishViewHolder(v,false);
  }

  private DishViewHolder createDishHolder(final View v) {
    return new DishViewHolder(v,false);
  }

  // this.i 不为空时，数据位置需向前偏移一位
  private void bindDish(DishViewHolder holder, int position) {
    // With this.i set and three dishes, positions 1 to 3 pass and read dishes 0 to 2, while
    // position 0 is skipped. With this.i null, positions 0 to 2 pass. Either way the position must
    // also be below getItemCount.
    if ((position < getItemCount()) && (this.i != null ? position <= dishList.dishes.size() : position < dishList.dishes.size()) && (this.i == null || position > 0)) {
      CategoryItem dish = dishList.dishes.get(this.i != null ? position - 1 : position);
      DishViewHolder dishViewHolder = holder;
      dishViewHolder.dName.setText(dish.name);
    }
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
    // Every holder this adapter builds in its two creation methods is a DishViewHolder, so the
    // cast holds for those.
    DishViewHolder holder1 = (DishViewHolder)holder;
    this.bindDish(holder1, position);
  }

  public final void addDishes(DishList collection) {
    dishList.dishes.addAll(collection.dishes);
    // Appends all incoming dishes and then refreshes the whole list; no item-level change is
    // reported.
    this.notifyDataSetChanged();
  }

  private void insertDish(final CategoryItem category, final int i) {
    this.a(dishList.dishes, category, i);
  }

  private void appendDishes(DishList collection) {
    this.a(dishList.dishes);
    this.addDishes(collection);
  }

  private void resetDishes() {
    this.a(dishList.dishes);
  }

  @Override
  public final int c() {
    return dishList.dishes.size();
  }

  private void removeDishAt(final int index) {
    this.a(dishList.dishes, index);
  }

  @Override
  public final RecyclerView.ViewHolder j() {
    return null;
  }

  @Override
  public  final void f(final int resId) {
    super.f(resId);
  }

  @Override
  public final void h(final int resId) {
    super.h(resId);
  }

  @Override
  public final void g(final int resId) {
    super.g(resId);
  }

  @Override
  public final void k() {
  }

  @Override
  public final void a() {
  }

  public class DishViewHolder extends ag {
    @Bind(R.id.id_dish_name)
    TextView dName;

    public DishViewHolder(View itemView ,boolean flag) {
      super(itemView);
      if(flag)
      ButterKnife.bind(this, itemView);
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
  }
}
