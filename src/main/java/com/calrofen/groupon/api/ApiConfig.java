/*
 * Holds the server addresses, numeric result codes and table names that the networking code uses,
 * and keeps track of which server is active. initAddresses reads the stored address rows through
 * ApiDaoHelper, seeding them on first run, then sets baseUrl and currentDomain. It then calls
 * initPaths, which derives every path field from baseUrl. setBaseUrl switches servers later: it
 * toggles currentDomain, asks ChatManager to close its session and rebuilds the paths. All of this
 * state lives in mutable static fields, so every caller shares one global choice, and every path
 * stays empty until one of the two entry points has run.
 */
package com.calrofen.groupon.api;

import com.calrofen.groupon.common.exception.ParseException;
import com.calrofen.groupon.core.user.mychat.chat.ChatManager;
import com.calrofen.groupon.db.bean.ApiAddressBean;
import com.calrofen.groupon.db.helper.ApiDaoHelper;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 接口url地址和通用的code码
 */
public final class ApiConfig {

	/**
	 * Both base URLs end in a slash, so initPaths can append relative segments such as zz/
	 * directly.
	 */
	public static final String PRODUCTION_URL = "http://app.example/";

	public static final String TEST_URL = "http://products-test.app.example/";


	/**
	 * These hosts pair with the two base URLs. currentDomain is set to one of them whenever a
	 * current address is found or the server is switched.
	 */
	public static final String PRODUCTION_HOST = "app.example";

	public static final String TEST_HOST = "products-test.app.example";
	
	

	/**
	 * These result codes are named after their own values, and none is read in this class. Entries
	 * with a _B or _C suffix share the value of an earlier name, so both names compare equal.
	 */
	public static final int CODE_30000 = 30000;

	public static final int CODE_5377 = 5377;

	public static final int CODE_5633 = 5633;

	public static final int CODE_5634 = 5634;

	public static final int CODE_5635 = 5635;

	public static final int CODE_5636 = 5636;

	public static final int CODE_5637 = 5637;

	public static final int CODE_517 = 517;

	public static final int CODE_518 = 518;

	public static final int CODE_8209 = 8209;

	public static final int CODE_519 = 519;

	public static final int CODE_529 = 529;

	public static final int CODE_520 = 520;

	public static final int CODE_521 = 521;

	public static final int CODE_528 = 528;

	public static final int CODE_257 = 257;

	public static final int CODE_258 = 258;

	public static final int CODE_259 = 259;

	public static final int CODE_260 = 260;

	public static final int CODE_513 = 513;

	public static final int CODE_514 = 514;

	public static final int CODE_769 = 769;

	public static final int CODE_770 = 770;

	public static final int CODE_771 = 771;

	public static final int CODE_772 = 772;

	public static final int CODE_773 = 773;

	public static final int CODE_1025 = 1025;

	public static final int CODE_1026 = 1026;

	public static final int CODE_1027 = 1027;

	public static final int CODE_1028 = 1028;

	public static final int CODE_1029 = 1029;

	public static final int CODE_1030 = 1030;

	public static final int CODE_1031 = 1031;

	public static final int CODE_1032 = 1032;

	public static final int CODE_1033 = 1033;

	public static final int CODE_1281 = 1281;

	public static final int CODE_1282 = 1282;
	
	public static final int CODE_1283 = 1283;

	public static final int CODE_1284 = 1284;

	public static final int CODE_1285 = 1285;

	public static final int CODE_1286 = 1286;

	public static final int CODE_1287 = 1287;

	public static final int CODE_1288 = 1288;

	public static final int CODE_1289 = 1289;

	public static final int CODE_1296 = 1296;

	public static final int CODE_1297 = 1297;

	public static final int CODE_1298 = 1298;

	public static final int CODE_1299 = 1299;

	public static final int CODE_1300 = 1300;

	public static final int CODE_1300_B = 1300;

	public static final int CODE_1301 = 1301;

	public static final int CODE_1317 = 1317;

	public static final int CODE_1318 = 1318;

	public static final int CODE_1319 = 1319;

	public static final int CODE_6 = 6;

	public static final int CODE_4103 = 4103;

	public static final int CODE_9 = 9;

	public static final int CODE_16 = 16;

	public static final int CODE_17 = 17;

	public static final int CODE_18 = 18;

	public static final int CODE_19 = 19;

	public static final int CODE_20 = 20;

	public static final int CODE_21 = 21;

	public static final int CODE_22 = 22;

	public static final int CODE_23 = 23;

	public static final int CODE_24 = 24;

	public static final int CODE_25 = 25;

	public static final int CODE_32 = 32;

	public static final int CODE_4097 = 4097;

	public static final int CODE_4098 = 4098;
	
	public static final int CODE_4099 = 4099;

	public static final int CODE_4100 = 4100;

	public static final int CODE_4101 = 4101;

	public static final int CODE_4102 = 4102;

	public static final int CODE_5377_B = 5377;

	public static final int CODE_4145 = 4145;
	
	public static final int CODE_4146 = 4146;

	public static final int CODE_4147 = 4147;

	public static final int CODE_4148 = 4148;

	public static final int CODE_4177 = 4177;

	public static final int CODE_4178 = 4178;

	public static final int CODE_4179 = 4179;

	public static final int CODE_4180 = 4180;

	public static final int CODE_8193 = 8193;

	public static final int CODE_8194 = 8194;

	public static final int CODE_5637_B = 5637;

	public static final int CODE_5638 = 5638;

	public static final int CODE_5639 = 5639;

	public static final int CODE_5640 = 5640;

	public static final int CODE_5641 = 5641; 

	public static final int CODE_5904 = 5904;

	public static final int CODE_5905 = 5905;
	
	public static final int CODE_5906 = 5906;

	public static final int CODE_5907 = 5907;

	public static final int CODE_5652 = 5652;

	public static final int CODE_5909 = 5909;

	public static final int CODE_5910 = 5910;

	public static final int CODE_5911 = 5911;

	public static final int CODE_5912 = 5912;

	public static final int CODE_5651 = 5651;

	public static final int CODE_5652_B = 5652;

	public static final int CODE_5653 = 5653;

	public static final int CODE_5654 = 5654;

	public static final int CODE_5655 = 5655;

	public static final int CODE_5656 = 5656;

	public static final int CODE_5657 = 5657;

	public static final int CODE_20481 = 20481;

	public static final int CODE_5665 = 5665;

	public static final int CODE_5666 = 5666;

	public static final int CODE_4369 = 4369;

	public static final int CODE_4609 = 4609;

	public static final int CODE_4610 = 4610;

	public static final int CODE_4611 = 4611;

	public static final int CODE_6145 = 6145;
	
	public static final int CODE_6146 = 6146;

	public static final int CODE_6147 = 6147;

	public static final int CODE_4865 = 4865;

	public static final int CODE_4866 = 4866;

	public static final int CODE_4867 = 4867;

	public static final int CODE_5121 = 5121;

	public static final int CODE_5377_C = 5377;

	/**
	 * This table name string sits beside the codes, and nothing in this class uses it.
	 */
	public static final String SEARCH_FRIENDS_TABLE = "search_frishs";

	public static final int CODE_5889 = 5889;

	public static final int CODE_5890 = 5890;

	public static final int CODE_5891 = 5891;

	public static final int CODE_5892 = 5892;

	public static final String CHAT_TABLE = "my_chat";

	public static final int CODE_6145_B = 6145;

	public static final int CODE_6146_B = 6146;

	public static final int CODE_6147_B = 6147;

	public static final int CODE_6148 = 6148;

	public static final int CODE_6401 = 6401;

	public static final int CODE_6402 = 6402;

	public static final int CODE_6403 = 6403;

	public static final int CODE_6404 = 6404;
	

	public static final int CODE_5633_B = 5633;

	public static final int CODE_5634_B = 5634;

	public static final int CODE_5635_B = 5635;

	public static final int CODE_5636_B = 5636;
	
	public static final int CODE_5637_C = 5637;

	/**
	 * These match the values NetTask uses: 0 when a task without a TaskCallback finishes normally,
	 * and 1048577 when the request fails at the transport level.
	 */
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_NETWORK_TIMEOUT = 1048577;

	/**
	 * Active server root. It stays empty until initAddresses or setBaseUrl assigns it, and every
	 * derived path starts from it.
	 */
	public static String baseUrl = "";

	/**
	 * The merchant and share links are completed by appending an id to their query string. They
	 * are fixed and do not follow baseUrl.
	 */
	public static String merchantUrl = "http://m.app.example/index.php?_a=merchant&merchantId=";

	public static String shareUrl = "http://m.app.example/index.php?_a=share&from=singlemessage&isappinstalled=1&shareId=";
	
	public static String shareTestUrl = "http://m.products-test.app.example/index.php?_a=share&from=singlemessage&isappinstalled=1&shareId=";

	public static String apiPath = "";

	public static String utilPath = "";

	/**
	 * Host of the active server, which setBaseUrl flips between the two hosts whenever the URL
	 * changes.
	 */
	public static String currentDomain = "";

	/** 以下地址跟随 baseUrl / apiPath / utilPath，由 initPaths() 更新 */
	public static String BASE_URL = "";

	public static String UTIL_PATH = "";

	public static String API_URL = "";

	public static String USER_URL = "";

	public static String USER_UPDATE_URL = "";

	public static String URL_ATTENTION_FANS_LIST = "";

	public static String TOPIC_LIST = "";

	public static String SHARE_APP_INFO_URL = "";

	public static String PRAISE_URL = "";


	public static void initAddresses() {
		// On first run there are no stored rows, so production is selected and both addresses are
		// persisted, production flagged current. Later launches therefore take the else branch.
		if(ApiDaoHelper.getInstance().isEmpty()){
			baseUrl = PRODUCTION_URL;
			currentDomain=PRODUCTION_HOST;
			ApiAddressBean bean1 = new ApiAddressBean();
			bean1.setIsCurrentNow(true);
			bean1.setUrl(PRODUCTION_URL);
			ApiDaoHelper.getInstance().insert(bean1);
			ApiAddressBean bean2 = new ApiAddressBean();
			bean2.setIsCurrentNow(false);
			bean2.setUrl(TEST_URL);
			ApiDaoHelper.getInstance().insert(bean2);
		}else{
			// Every row flagged current overwrites baseUrl, so if several rows are flagged the
			// last one in findAll order wins. If none is flagged, baseUrl and currentDomain keep
			// their previous values.
			List<ApiAddressBean> all = ApiDaoHelper.getInstance().findAll();
			for(ApiAddressBean bean : all){
				if(bean.getIsCurrentNow()){
					baseUrl = bean.getUrl();
					// The domain follows the URL text: any URL containing products-test selects
					// the test host, and anything else selects the production host.
					if(baseUrl.contains("products-test")){
						currentDomain=TEST_HOST;
					}else{
						currentDomain=PRODUCTION_HOST;
					}
				}
			}
		}
		// This runs on both branches so the path fields match whichever baseUrl was chosen.
		initPaths();
	}

	/**
	 * Derives every path field from baseUrl. For example, with the production URL selected,
	 * apiPath becomes that URL followed by zz/, and API_URL, USER_URL, TOPIC_LIST and the other
	 * aliases all receive that same string.
	 */
	private static void initPaths() {
		apiPath = buildUrl("zz/");
		utilPath = buildUrl("util/");
		BASE_URL = baseUrl;
		UTIL_PATH = utilPath;
		API_URL = USER_URL = USER_UPDATE_URL = URL_ATTENTION_FANS_LIST = apiPath;
		TOPIC_LIST = SHARE_APP_INFO_URL = PRAISE_URL = apiPath;
	}

	/**
	 * This is plain concatenation with no separator added, so baseUrl must end with a slash.
	 */
	private static String buildUrl(String path) {
		return baseUrl + path;
	}

	/**
	 * Builds a query string from the pairs returned by params.c(), joining name=value entries with
	 * ampersands. Each side goes through URLEncoder.encode, which uses the platform default
	 * charset and turns spaces into plus signs. For example, pairs (q, "a b") and (page, "2") give
	 * q=a+b&page=2, and an empty list gives an empty string.
	 */
	public static String encodeParams(com.calrofen.groupon.common.xutils.d.e params) {
		StringBuilder sb = new StringBuilder();
		boolean isFirst = true;
		List<NameValuePair> queryParams = params.c();
		for (int i = 0; i < queryParams.size(); i++) {
			if (isFirst) {
				isFirst = false;
			} else {
				sb.append("&");
			}
			// A pair whose name or value is null is not written.
			if(queryParams.get(i).getName()!=null&&queryParams.get(i).getValue()!=null){
			sb.append(URLEncoder.encode(queryParams.get(i).getName())
					+ "="
					+ URLEncoder.encode(queryParams.get(i).getValue()));
			}
		}
		return sb.toString();
	}

	// 可以设置baseUrl
	public static void setBaseUrl(String url) {
		// Only a real change of URL toggles the domain and closes the chat session. currentDomain
		// is flipped to the other host rather than read from url.
		if(!baseUrl.equals(url)){
			if(currentDomain.equals(PRODUCTION_HOST)){
				currentDomain=TEST_HOST;
			}else{
				currentDomain=PRODUCTION_HOST;
			}
			try {
				// A ParseException from closing the chat is printed, and the switch still
				// completes.
				ChatManager.getInstance().sendCloseMessage();
				ChatManager.getInstance().setStarted(true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// baseUrl is assigned even when unchanged, and the paths are rebuilt either way.
		baseUrl = url;
		initPaths();
	}
	
	private static void setCurrentDomain(boolean bol){
		String bean =  bol?PRODUCTION_HOST:TEST_HOST;
		if(!currentDomain.equals(bean)){
			currentDomain = bean;
		}
	}
	

}
