/*
 * Drives the settings screen. onCreateView inflates or reattaches the layout and finds the rows,
 * onResume wires their listeners, adds the image-download switch, posts a delayed
 * CacheSizeRunnable and shows the app version, and onClick routes taps by view id. CacheSizeTask
 * sums a directory recursively on a worker thread and prints the result in megabytes. Three quick
 * taps on the image-download row load the stored API addresses into a list dialog; clickState,
 * lastClickTime and currentClickTime carry that tap sequence between calls.
 */
package com.calrofen.groupon.core.user.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrofen.customer.R;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.base.BaseFragment;
import com.calrofen.groupon.base.UserSession;
import com.calrofen.groupon.common.DensityUtils;
import com.calrofen.groupon.common.util.FileUtils;
import com.calrofen.groupon.common.util.ImageLoader;
import com.calrofen.groupon.common.util.SizeFormatter;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.calrofen.groupon.core.user.mychat.chat.db.message.ChatDbManager;
import com.calrofen.groupon.db.bean.ApiAddressBean;
import com.calrofen.groupon.db.helper.ApiDaoHelper;
import com.calrofen.groupon.db.helper.ChatDetailDaoHelper;
import com.calrofen.groupon.db.helper.ChatUserListDaoHelper;
import com.calrofen.groupon.ui.CustomDialog;
import com.calrofen.groupon.ui.CustomLinearItem;
import com.calrofen.groupon.ui.CustomToast;
import com.calrofen.groupon.ui.SwitchView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BaseFragment implements View.OnClickListener{
	private View rootView;
	private CustomLinearItem clearCacheItem;//清除缓存
	private CustomLinearItem allowImageItem;//是否允许下载图片
	private CustomLinearItem checkVersionItem;//版本更新
	private CustomLinearItem aboutItem; //关于我们
	private View changePasswordItem; //修改登录密码
	private View inviteFriendsItem;//邀请朋友
	private View adviseItem;//意见反馈
	private CustomLinearItem clearChatCacheItem;//清除聊天缓存
	
	//-----------------------------------------------------------------
	//--api测试用的代码
	private int clickState = 3;
	/**
	 * Tap-sequence state for the image-download row. clickState starts at 3, moves to 2 on a first
	 * tap and to 1 on a second tap within 1500 ms. lastClickTime holds the previous tap's
	 * System.currentTimeMillis value and currentClickTime holds the one being handled.
	 */
	private long lastClickTime = 0;
	private long currentClickTime = 0;
	private android.support.v7.app.i.a_2 dialogBuilder = null;
	private android.support.v7.app.i dialog = null;
	private List<String> apiNameList = null;
	private String currentApiName = null;
	private ArrayAdapter<String> apiAdapter = null;
	//当前api地址所在索引列表位置
	int currentApiIndex = -1;
	/**
	 * Filled together from ApiDaoHelper.findAll: apiUrls[i] is the URL of apiAddresses.get(i), and
	 * currentApiIndex becomes the index of the record flagged current. If no record is flagged,
	 * currentApiIndex keeps its old value, which starts at -1.
	 */
	ArrayList<ApiAddressBean> apiAddresses;
	CharSequence[] apiUrls;

	@Override
	public final void onResponse(ResponseListener.ResponseResult responseResult) {
		super.onResponse(responseResult);
	}
	
	

	/**
	 * 删除聊天缓存
	 */
	static void clearChatData() {
		// Deletes every subdirectory of the chat user directory except one named db, leaving plain
		// files at that level, then empties the chat detail and chat user list tables. If
		// listFiles returns null, no files are deleted but both tables are still cleared.
		File userDir = new File(ChatDbManager.getInstance().getUserDir());
		File[] dirs = userDir.listFiles();
		if (dirs != null) {
			for (File dir : dirs) {
				if (dir.isDirectory() && !dir.getName().equals("db")) {
					FileUtils.deleteFile(dir.getAbsolutePath());
				}
			}
		}
		ChatDetailDaoHelper.getInstance().deleteAll();
		ChatUserListDaoHelper.getInstance().deleteAll();
		
	}
	/**
	 * AsyncTask runs doInBackground on a worker thread and then onPostExecute on the UI thread,
	 * passing the Long as Object, so directory walking stays off the UI thread while sizeView is
	 * written on it.
	 */
	final class CacheSizeTask extends AsyncTask<Object, Void, Object> {
	    private TextView sizeView;
	    private File cacheDir;
	    public CacheSizeTask(TextView sizeView, File cacheDir) {
			this.sizeView = sizeView;
			this.cacheDir = cacheDir;
		}

	    private Long computeCacheSize() {
	        return computeDirSize(cacheDir); //在工作线程中执行此方法
	    }

	    /**
	     * Converts bytes to megabytes in two steps. Integer division by 1024 drops any partial
	     * kilobyte, and the double division keeps the fraction. For example, 3,670,016 bytes gives
	     * 3584 KB, then 3.5, shown as SizeFormatter.format(3.5) followed by " M". computeDirSize
	     * never returns a negative value, so the 0.00 M branch needs a negative input.
	     */
	    private void showCacheSize(Long size) { //此方法在UI线程中执行
	        super.onPostExecute(size);
	        if (size >= 0) {
	        	Long size1=Long.valueOf(size / 1024);
	        	double sizeD=(double)size1;
	            SizeFormatter.init();
	            sizeView.setText(SizeFormatter.format(sizeD / 1024) + " M");
	        } else {
	            sizeView.setText("0.00 M");
	        }
	    }

		@Override
		protected final Object doInBackground(Object[] params) {
			return computeCacheSize();
		}
		@Override
		protected final void onPostExecute(Object result) {
			showCacheSize((Long) result);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The old root is reused only while it is still attached to a parent, and it is detached
		// first because a view can have a single parent. An unattached or absent root is dropped
		// and a fresh layout is inflated.
		if (rootView != null && rootView.getParent() instanceof ViewGroup) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		} else {
			rootView = null;
		}
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_setting, container, false);
		}
		// The framework adds the returned view to the container itself, so the view must not
		// already be a child of it.
		container.removeView(rootView);
		
		clearCacheItem = (CustomLinearItem) rootView.findViewById(R.id.bt_setting_clear_cache);
		allowImageItem = (CustomLinearItem) rootView.findViewById(R.id.bt_setting_is_allow_load_image);
		allowImageItem.setOnLongClickListener(new NoOpLongClickListener(this));
		checkVersionItem = (CustomLinearItem) rootView.findViewById(R.id.setting_check_version);
		aboutItem = (CustomLinearItem)rootView.findViewById(R.id.setting_about);
		aboutItem.setOnClickListener(this);
		changePasswordItem=rootView.findViewById(R.id.setting_change_login_password);
		inviteFriendsItem=rootView.findViewById(R.id.setting_invite_friends);
		adviseItem=rootView.findViewById(R.id.setting_advise);
		rootView.findViewById(R.id.id_setting_back).setOnClickListener(new FinishActivityClickListener(this));
		// The chat-cache row is shown only while UserSession reports a login and is set to GONE
		// otherwise.
		clearChatCacheItem = (CustomLinearItem) rootView.findViewById(R.id.bt_setting_clear_chat_cache);
		
		//检查一下是否做了登录验证
		clearChatCacheItem.setVisibility(UserSession.getInstance(getActivity()).isLogin()?View.VISIBLE:View.GONE);
		
		return rootView;
	}
	/**
	 * Clearing rootView makes the next onCreateView inflate a new layout instead of reusing views
	 * from the destroyed hierarchy.
	 */
	@Override
	public void onDestroyView() {
		rootView = null;
		super.onDestroyView();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();

		// Listeners are attached on every resume, and each call replaces the previous click
		// listener on that view.
		clearCacheItem.setOnClickListener(SettingFragment.this);
		allowImageItem.setOnClickListener(SettingFragment.this); //注册点击监听
		changePasswordItem.setOnClickListener(SettingFragment.this);
		checkVersionItem.setOnClickListener(SettingFragment.this);
		adviseItem.setOnClickListener(SettingFragment.this);
		
		// A new SwitchView is made on each resume. Its state is copied from the static
		// ImageLoader.loadImageEnabled flag, and its changes go to DelayLoadImageSwitchListener.
		SwitchView switchView = new SwitchView(getActivity());
		if (ImageLoader.loadImageEnabled) {
			switchView.setState(true);
		} else {
			switchView.setState(false);
		}
		switchView.setOnSwitchChangeListener(new DelayLoadImageSwitchListener(this));
		allowImageItem.addRightAreaView(switchView);



		// 获取缓存的大小
		final TextView size_sd = new TextView(getActivity());
		final TextView size_internal = new TextView(getActivity());
		// CacheSizeRunnable receives both labels and is posted on handler with a 400 ms delay; the
		// labels are styled and attached to their rows right after posting.
		handler.postDelayed(new CacheSizeRunnable(this, size_sd, size_internal), 400);
		
		size_sd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		size_sd.setTextColor(getResources().getColor(
				R.color.color_custom_linear_item_right_text_setting));
		clearCacheItem.addRightAreaView(size_sd);
		
		size_internal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		size_internal.setTextColor(getResources().getColor(
				R.color.color_custom_linear_item_right_text_setting));
		// Next, both cache rows get dialog listeners holding their size labels. The one on
		// clearCacheItem replaces the listener to this set earlier in onResume, because a View
		// holds one click listener.
		clearChatCacheItem.addRightAreaView(size_internal);
		
		
		//清除缓存空间
		clearCacheItem.setOnClickListener(new FirstContentDialogListener(this, size_sd));
		//清除聊天缓存空间
		clearChatCacheItem.setOnClickListener(new SecondContentDialogListener(this, size_internal));

		
		inviteFriendsItem.setOnClickListener(new EmptyClickListener(this));
		
		// versionName stays empty if the package lookup fails, and a null name or one of a single
		// character skips the version label.
		String versionName = "";
		try {
			versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (versionName != null && versionName.length() > 1) {
			TextView version = new TextView(getActivity());
			version.setText("当前版本：v" + versionName);
			version.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			version.setTextColor(getResources().getColor(R.color.color_custom_linear_item_right_text_setting));
			checkVersionItem.addRightAreaView(version);
		}

	}
	
	/**
	 * 递归遍历文件夹，返回总大小
	 */
	private long computeDirSize(File dir){
		// Returns 0 for a null or non-directory argument, or when listFiles returns null.
		// Otherwise each direct child goes through sumFileSize, which carries the running total
		// along.
		long size = 0;
		if (dir != null && dir.isDirectory()) { //必须是文件夹才可以遍历
		    File[] files = dir.listFiles();
		    if (files != null) {
		        for (File f : files) {
		        	size = sumFileSize(f,size);
		        }
		    }
		}
		return size;
	}
	
	
	
	/**
	 * Adds a file's length to totalSize, or recurses into a directory's children, and returns the
	 * new total. A null file, or an entry that is neither a file nor a directory, leaves the total
	 * unchanged. For example, a folder holding a.txt of 100 bytes and sub/b.txt of 50 bytes
	 * returns totalSize + 150.
	 */
	public final long sumFileSize(final File file,long totalSize) { //list可能为null
	    if (file != null) {
	        if (file.isDirectory()) { //如果当前是文件夹
	            File newF[] = file.listFiles();
	            if (newF != null) {//获得所有listFiles
	                for (File temp : newF) {
	                	totalSize = sumFileSize(temp,totalSize);
	                }
	            }
	        } else if (file.isFile()) {
	            totalSize += file.length(); //将每个文件长度累加到totalSize
	        }
	    }
	    return totalSize;
	}

	/**
	 * Only the image-download row sets handleLoadImaeSwitch, which runs the tap-sequence step
	 * after the switch; ids without a case do nothing.
	 */
	@Override
	public void onClick(View view) {
		boolean handleLoadImaeSwitch = false;
		int tag = view.getId();
		switch (tag) {
		case R.id.bt_setting_is_allow_load_image:
			currentClickTime = System.currentTimeMillis();
			handleLoadImaeSwitch = true;
			break;
		case R.id.setting_change_login_password:
			//修改登录密码
			if(UserSession.getInstance(getActivity()).isLogin()){
				// Changing the password needs a session: a logged-in user goes to
				// ModifyLoginPasswordActivity, and anyone else gets a toast and LoginActivity.
				ModifyLoginPasswordActivity.start(getActivity());
			}else{
				CustomToast.makeText(getActivity(), "您没有登录,请登录",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);
			}
			
			break;
		case R.id.setting_check_version:
			UserSession.getInstance(getActivity());
			// When isUpToDate is false, a centered 276 by 133 dp dialog is shown, with
			// CloseDialogClickListener on cancel and ConfirmDialogClickListener on confirm.
			// Otherwise VersionChecker.check runs.
			if(!UserSession.isUpToDate()){
				CustomDialog dialog = new CustomDialog(getActivity(), Gravity.CENTER, 0,
						DensityUtils.dpToPx(getActivity(), 276.0F), DensityUtils.dpToPx(getActivity(), 133.0F));
				View exit = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_custom_exit, null);
				TextView content= (TextView)exit.findViewById(R.id.dialog_content);
				content.setText(getActivity().getResources().getString(R.string.dialog_content3));
				TextView cancle = (TextView) exit.findViewById(R.id.dialog_cancle);
				cancle.setOnClickListener(new CloseDialogClickListener(this, dialog));
				TextView comfirmation = (TextView) exit.findViewById(R.id.dialog_comfirmation);
				comfirmation.setOnClickListener(new ConfirmDialogClickListener(this, dialog));
				dialog.showDialog(exit, 0, 0);
			}else{
				new VersionChecker(getActivity()).check();
			}
			
			break;
		case R.id.setting_about://关于我们
			AboutActivity.start(getActivity());
			break;
		case R.id.setting_advise: //意见反馈
			FeedbackActivity.start(getActivity());
			break;
		}
		
		if (handleLoadImaeSwitch) {
			// From state 3 any tap moves to 2. From 2, a tap within 1500 ms of the previous one
			// moves to 1, and a slower one stays at 2. From 1, a quick tap resets to 3 and opens
			// the API dialog, and a slow one falls back to 2. For example, taps at 0, 1000 and
			// 2200 ms go from 3 to 2 to 1 and back to 3, opening the dialog, while taps at 0 and
			// 2000 ms leave the state at 2.
			switch (clickState) {
			case 3:
				clickState = 2;
				break;
			case 2:
				if (Math.abs(lastClickTime - currentClickTime) > 1500) {
					clickState = 2;
				} else {
					clickState = 1;
				}
				break;
			case 1:
				if (Math.abs(lastClickTime - currentClickTime) > 1500) {
					clickState = 2;
				} else {
					clickState = 3;
					
					// The cast requires findAll to return an ArrayList. If several records are
					// flagged current, the last one sets currentApiIndex.
					apiAddresses = (ArrayList<ApiAddressBean>) ApiDaoHelper.getInstance().findAll();
					apiUrls = new CharSequence[apiAddresses.size()];
					for (int i = 0, size = apiAddresses.size(); i < size; i++) {
						apiUrls[i] = apiAddresses.get(i).getUrl();
						if(apiAddresses.get(i).getIsCurrentNow()) currentApiIndex= i; 
					}
					
					
					new MaterialDialog.Builder(getActivity())
					.a("切换API:")
					.a(apiUrls)
					.a(currentApiIndex, new CurrentItemSelectCallback(this))
					.b(true)
					.f();
				}
				break;
			}
			// Recorded after every image-row tap, including the one that opens the dialog, so the
			// next tap is compared with this one.
			lastClickTime = currentClickTime;
		}
	
	}

	/**
	 * Gives the position of currentApiName in apiNameList, or -1 when it is absent. apiNameList
	 * must be non-null, because indexOf is called on it directly.
	 */
	private int getCurrentApiIndex() {

		return apiNameList.indexOf(currentApiName);
	}

	/**
	 * Reloads apiAddresses and rebuilds apiUrls index for index. currentApiIndex keeps its
	 * previous value when no record is flagged current.
	 */
	private void loadApiList() {
		apiAddresses = (ArrayList<ApiAddressBean>) ApiDaoHelper.getInstance().findAll();
		apiUrls = new CharSequence[apiAddresses.size()];
		for (int i = 0, size = apiAddresses.size(); i < size; i++) {
			apiUrls[i] = apiAddresses.get(i).getUrl();
			if(apiAddresses.get(i).getIsCurrentNow()) currentApiIndex= i; 
		}
	}

	/**
	 * Loads the list the same way as loadApiList, then opens the selection dialog at once, without
	 * the tap sequence.
	 */
	private void showApiSwitchDialog() {
		apiAddresses = (ArrayList<ApiAddressBean>) ApiDaoHelper.getInstance().findAll();
		apiUrls = new CharSequence[apiAddresses.size()];
		for (int i = 0, size = apiAddresses.size(); i < size; i++) {
			apiUrls[i] = apiAddresses.get(i).getUrl();
			if(apiAddresses.get(i).getIsCurrentNow()) currentApiIndex= i; 
		}
		
		
		new MaterialDialog.Builder(getActivity())
		.a("切换API:")
		.a(apiUrls)
		.a(currentApiIndex, new CurrentItemSelectCallback(this))
		.b(true)
		.f();

	}

	/**
	 * The three-tap step from onClick as a standalone method. It stamps currentClickTime itself,
	 * applies the same 1500 ms rule, calls loadApiList and opens the dialog on the third quick
	 * tap, and always records the tap in lastClickTime.
	 */
	private void handleApiSwitchTap() {
		currentClickTime = System.currentTimeMillis();

		switch (clickState) {
		case 3:
			clickState = 2;
			break;
		case 2:
			if (Math.abs(lastClickTime - currentClickTime) > 1500) {
				clickState = 2;
			} else {
				clickState = 1;
			}
			break;
		case 1:
			if (Math.abs(lastClickTime - currentClickTime) > 1500) {
				clickState = 2;
			} else {
				clickState = 3;

				loadApiList();
				new MaterialDialog.Builder(getActivity())
						.a("切换API:")
						.a(apiUrls)
						.a(currentApiIndex, new CurrentItemSelectCallback(this))
						.b(true)
						.f();
			}
			break;
		}
		lastClickTime = currentClickTime;
	}

	

	/**
	 * Shows a centered 276 by 133 dp CustomDialog whose message comes from string resource id.
	 * Cancel gets DismissDialogClickListener, and confirm gets ClearCacheClickListener with
	 * clearImageCache, sizeView and the dialog.
	 */
	void showConfirmDialog(TextView sizeView, int id,
			boolean clearImageCache) {
		
			CustomDialog dialog = new CustomDialog(getActivity(),
					Gravity.CENTER, 0, DensityUtils.dpToPx(getActivity(), 276.0F),
					DensityUtils.dpToPx(getActivity(), 133.0F));
			View exit = LayoutInflater.from(getActivity()).inflate(
					R.layout.dialog_custom_exit, null);
			TextView content = (TextView) exit.findViewById(R.id.dialog_content);
			content.setText(getActivity().getResources().getString(id));
			
			TextView cancel = (TextView) exit.findViewById(R.id.dialog_cancle);
			cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
			TextView comfirm =(TextView) exit.findViewById(R.id.dialog_comfirmation);
			comfirm.setOnClickListener(new ClearCacheClickListener(this, clearImageCache, sizeView, dialog));
			dialog.showDialog(exit, 0, 0);

	}

}
