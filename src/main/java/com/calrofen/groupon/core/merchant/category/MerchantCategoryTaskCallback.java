/*
 * Builds the merchant-category network requests and turns their responses into beans. Each request
 * method fills a parameter object with the city from ZzApp's location info and wraps it in a
 * NetTask with its own task id and this instance. It sets the task's method to GET and hands it to
 * RequestDispatcher. onTaskDone switches on the same id to choose which bean parses the response.
 * One shared instance lives in a static field, created by getInstance and dropped by
 * releaseInstance.
 */
package com.calrofen.groupon.core.merchant.category;

import com.calrofen.groupon.api.NetTask;
import com.calrofen.groupon.api.ApiConfig;
import com.calrofen.groupon.api.RequestDispatcher;
import com.calrofen.groupon.api.ResponseListener;
import com.calrofen.groupon.api.TaskCallback;
import com.calrofen.groupon.base.ZzApp;
import com.calrofen.groupon.common.bean.merchant.MerchantBean;
import com.calrofen.groupon.common.bean.merchant.MerchantListBean;
import com.calrofen.groupon.common.bean.common.RegionFilterBean;
import com.calrofen.groupon.common.bean.common.CategoryFilterBean;
import com.calrofen.groupon.common.bean.common.SortBean;

public class MerchantCategoryTaskCallback implements TaskCallback {

	/**
	 * Null until the first getInstance call, and null again after releaseInstance.
	 */
	private static MerchantCategoryTaskCallback instance;

	/**
	 * Creates the instance lazily. The second null check inside the class lock stops two threads
	 * that both saw null from each creating one.
	 */
	public static MerchantCategoryTaskCallback getInstance() {
		if (instance == null) {
			synchronized (MerchantCategoryTaskCallback.class) {
				if (instance == null) {
					instance = new MerchantCategoryTaskCallback();
				}
			}
		}
		return instance;
	}

	@Override
	public void onTaskDone(String response, NetTask task) {
		// Each case parses into a new bean, so nothing carries over between responses. An id not
		// listed leaves the task without a result from this method.
		switch (task.taskId) {
			case 0x1601:
				RegionFilterBean regionBean = new RegionFilterBean();
				// A parse failure is only printed. The bean is still set as the result, holding
				// whatever it had filled before the exception.
				try {
					regionBean.parse(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				task.setResult(regionBean);
				break;

			case 0x1602:
				CategoryFilterBean categoryFilterBean = new CategoryFilterBean();
				try {
					categoryFilterBean.parse(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				task.setResult(categoryFilterBean);
				break;

			case 0x1603:
				SortBean sortBean = new SortBean();
				try {
					sortBean.parse(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				task.setResult(sortBean);
				break;

			case 0x1604:
				MerchantListBean merchantListBean = new MerchantListBean();
				// This branch catches Throwable rather than Exception, so errors thrown while
				// parsing the merchant list are also printed and passed over.
				try {
					merchantListBean.parse(response);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
				task.setResult(merchantListBean);
				break;

			case 0x1605:
				MerchantBean merchantBean = new MerchantBean(1);
				try {
					merchantBean.parse(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				task.setResult(merchantBean);
		}
	}

	/**
	 * Asks for one page of merchants. It sends the city, longitude and latitude from the current
	 * location, plus the region, category and sort ids, the average price bounds, isActivity and
	 * page, the last two converted to strings.
	 */
	private void requestMerchantList(ResponseListener listener, String regionId, String categoryId, String sortId, String avgPriceX, String avgPriceY, int page, int isActivity) {
		com.calrofen.groupon.common.xutils.d.e baseRequestParams = new com.calrofen.groupon.common.xutils.d.e();
		baseRequestParams.c("_c", "zz");
		baseRequestParams.c("_a", "categroyMerchant");
		baseRequestParams.c("city", ZzApp.getInstance().getLocationInfo().city);
		baseRequestParams.c("lng", ZzApp.getInstance().getLocationInfo().longitude);
		baseRequestParams.c("lat", ZzApp.getInstance().getLocationInfo().latitude);
		baseRequestParams.c("regionId", regionId);
		baseRequestParams.c("categoryId", categoryId);
		baseRequestParams.c("sortId", sortId);
		baseRequestParams.c("avgPriceX", avgPriceX);
		baseRequestParams.c("avgPriceY", avgPriceY);
		baseRequestParams.c("isActivity", String.valueOf(isActivity));
		baseRequestParams.c("page", String.valueOf(page));
		// Id 0x1604 matches the MerchantListBean branch of onTaskDone.
		NetTask task = new NetTask(0x1604, ApiConfig.API_URL, baseRequestParams, listener, this);
		task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
		RequestDispatcher.getInstance().dispatch(task);
	}

	/**
	 * The region, category and sort requests differ only in the "_a" value and the task id, and
	 * each sends just the city.
	 */
	private void requestRegionList(ResponseListener listener) {
		com.calrofen.groupon.common.xutils.d.e baseRequestParams = new com.calrofen.groupon.common.xutils.d.e();
		baseRequestParams.c("_c", "zz");
		baseRequestParams.c("_a", "regionSearchList");
		baseRequestParams.c("city", ZzApp.getInstance().getLocationInfo().city);
		// Id 0x1601 matches the RegionFilterBean branch of onTaskDone.
		NetTask task = new NetTask(0x1601, ApiConfig.API_URL, baseRequestParams, listener, this);
		task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
		RequestDispatcher.getInstance().dispatch(task);
	}

	private void requestCategoryList(ResponseListener listener) {
		com.calrofen.groupon.common.xutils.d.e baseRequestParams = new com.calrofen.groupon.common.xutils.d.e();
		baseRequestParams.c("_c", "zz");
		baseRequestParams.c("_a", "categorySearchList");
		baseRequestParams.c("city", ZzApp.getInstance().getLocationInfo().city);
		// Id 0x1602 matches the CategoryFilterBean branch.
		NetTask task = new NetTask(0x1602, ApiConfig.API_URL, baseRequestParams, listener, this);
		task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
		RequestDispatcher.getInstance().dispatch(task);
	}

	private void requestSortList(ResponseListener listener) {
		com.calrofen.groupon.common.xutils.d.e baseRequestParams = new com.calrofen.groupon.common.xutils.d.e();
		baseRequestParams.c("_c", "zz");
		baseRequestParams.c("_a", "sortSearchList");
		baseRequestParams.c("city", ZzApp.getInstance().getLocationInfo().city);
		// Id 0x1603 matches the SortBean branch.
		NetTask task = new NetTask(0x1603, ApiConfig.API_URL, baseRequestParams, listener, this);
		task.method = com.calrofen.groupon.common.xutils.d.b.c_2.a_2.GET;
		RequestDispatcher.getInstance().dispatch(task);
	}

	/**
	 * Drops the shared instance so the next getInstance call builds a fresh one, then asks the VM
	 * to collect garbage.
	 */
	public static void releaseInstance() {
		if (instance != null) {
			instance = null;
			System.gc();
		}
	}
}
