/*
 * Runs the second-level search screen. If the extras carry a preset search string, it shows the
 * result fragment directly; otherwise it shows the input fragment. configureTitleBar turns the
 * title bar into a search bar and stores its CustomInputBar in inputBar. hideKeyboard takes the
 * window token from inputBar, so it depends on configureTitleBar having run first. Editor actions
 * go to a SearchActionListener, and text changes are accepted without any other action.
 */
package com.calrofen.customer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;

import com.calrofen.customer.R;
import com.calrofen.customer.fragment.SearchInputFragment;
import com.calrofen.customer.fragment.SearchResultFragment;
import com.calrofen.customer.ui.CustomInputBar;
import com.calrofen.customer.ui.TitleBarView;
import com.calrofen.customer.util.DensityUtil;

/**二级搜索页面*/
public class SearchSecondPageActivity extends BaseActivity implements CustomInputBar.OnTextChangeListener {

	public static final String INTENT_ARG_PRESET = "INTENT_ARG_PRESET";	
	
	SearchResultFragment searchResultFragment;
	
	public CustomInputBar inputBar;
	private SearchInputFragment searchInputFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();		
		// No extras, or no INTENT_ARG_PRESET string, means there is nothing to search yet, so the
		// input fragment is shown.
		if (bundle==null||bundle.getString(INTENT_ARG_PRESET)==null) {
			searchInputFragment = new SearchInputFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.base_container, searchInputFragment).commit();
		} else {
			SearchResultFragment fragment = new SearchResultFragment();
			// The whole extras bundle, preset included, becomes the result fragment's arguments.
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.base_container, fragment).commit();
		}
		
	}

	@Override
	public void configureTitleBar(TitleBarView b) {
		// The title text is cleared so that only the search layout shows.
		b.setTitle("");
		b.setSearchLayoutVisiable();
		b.setSearchBarBgAndLeftDraw(R.drawable.shape_white, R.drawable.icon_search_edit_view);
		inputBar = b.getSearchBarView();
		
		inputBar.setInputBackground(R.drawable.ic_search_btn_bg);
		// The height is given as 35 dp and converted to pixels with DensityUtil.
		inputBar.setInputHeight(DensityUtil.dip2px(35.0F));
		inputBar.setInputType(InputType.TYPE_CLASS_TEXT);
		inputBar.setInputHint(getResources().getString(R.string.search_hint));
		inputBar.setOnTextChangeListener(this);
		inputBar.setOnEdtActionListener(new SearchActionListener(this));
		inputBar.setInputTextColor(getResources().getColor(R.color.color_search_text));
	}
	
	/**隐藏键盘*/
	@Override
	public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The call is skipped when the service is missing or no input is active.
        if (imm != null && imm.isActive()) {
            // The token comes from inputBar's edit field, which configureTitleBar assigned.
            imm.hideSoftInputFromWindow(inputBar.edtInput.getWindowToken(), 0);
        }
    }

	@Override
	public boolean onTextChange(CustomInputBar v, CharSequence s) {
		// Returns true for every change and does nothing else.
		return true;
	}
}
