/*
 * Robolectric tests of MerchantDetailsActivity for merchant 101. They cover the shop and
 * information fields, the comments tab and its paging, the map and goods links, collect and praise
 * with and without login, the share dialog, and keeping one detail fragment when the screen is
 * recreated. open() starts the screen with the id under KEY_MERCHANT_ITEM and waits for the shop
 * name. serverDetail() fetches the merchant detail straight from the Harness backend over HTTP, so
 * a test can confirm that a collect reached the server and not only the screen. Logging in goes
 * through SignIn.as, and several checks wait on toast text.
 */
package com.calrofen.groupon.core.merchant.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.calrofen.groupon.Harness.click;
import static com.calrofen.groupon.Harness.waitAdvancing;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrofen.customer.R;
import com.calrofen.groupon.Harness;
import com.calrofen.groupon.core.common.MainActivity;
import com.calrofen.groupon.core.merchant.MerchantCommonListAdapter;
import com.calrofen.groupon.core.merchant.MerchantDetailsCommAdapter;
import com.calrofen.groupon.core.user.SignIn;
import com.calrofen.groupon.core.user.login.LoginActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantDetailsTest {

    @Rule
    public Harness app = new Harness();

    static String text(MerchantDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The merchant's details as the server now has them. */
    String serverDetail() {
        // Each call makes a fresh GET, so it returns the server's state after the test's actions;
        // the stream is closed by try-with-resources.
        try (java.io.InputStream in = new java.net.URL(app.backend.baseUrl() + "zz/?_c=zz&_a=merchantDetail&merchantId=101").openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // A failed request fails the test rather than giving an empty body.
            throw new AssertionError(e);
        }
    }

    /** Opens 青禾小厨 (id 101) as a merchant row does and waits for its details. */
    static MerchantDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantDetailsActivity.class)
                .putExtra(MerchantDetailsActivity.KEY_MERCHANT_ITEM, "101");
        MerchantDetailsActivity screen = Robolectric.buildActivity(MerchantDetailsActivity.class, intent).setup().get();
        // The view's presence is checked first, since text() would throw while the shop name view
        // is not yet in the layout.
        waitAdvancing(() -> screen.findViewById(R.id.tv_merchant_shop_name) != null
                && "青禾小厨".equals(text(screen, R.id.tv_merchant_shop_name)));
        return screen;
    }

    @Test
    public void listRowOpensDetailsWithShopInformationAndCommentTabs() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).edit().putBoolean("guide_shown", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UltimateRecyclerView urv = (UltimateRecyclerView) main.findViewById(R.id.ultimate_recycler_view);
        MerchantCommonListAdapter list = (MerchantCommonListAdapter) urv.b.getAdapter();
        waitAdvancing(() -> list.itemList.size() > 0);
        // The row bound at position 1 carries the id of itemList entry 0, so the adapter holds one
        // position ahead of its items: position 1 maps to item 0.
        RecyclerView.ViewHolder row = list.createViewHolder(urv.b, list.getItemViewType(1));
        list.bindViewHolder(row, 1);
        click(row.itemView);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(list.itemList.get(0).id, intent.getStringExtra(MerchantDetailsActivity.KEY_MERCHANT_ITEM));

        // A separate screen is opened for 101; the intent the row started is only checked, not
        // run.
        MerchantDetailsActivity screen = open();
        // shop tab: address, phone, goods; information tab: the introduction; the toolbar's counts
        assertEquals("广州市天河区示例路10号", text(screen, R.id.tv_merchant_shop_address));
        assertEquals("020-86250101", text(screen, R.id.tv_merchant_shop_phone));
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.ll_merchant_shop_goods)).getChildCount());
        assertEquals("青禾小厨是一家虚构的示例店铺，供测试使用。", text(screen, R.id.tv_merchant_information_intro));
        assertEquals("0", text(screen, R.id.tv_publish_bottom_toolbar_collect));

        // comment count → the comments tab with the merchant's users' comments (zz/merchantShare)
        click(screen.findViewById(R.id.ll_publish_bottom_toolbar_comment));
        // The comment button moves the pager to page index 2.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.mer_detail_viewpage)).getCurrentItem());
        UltimateRecyclerView comments = (UltimateRecyclerView) screen.findViewById(R.id.id_mer_comms_list);
        waitAdvancing(() -> ((MerchantDetailsCommAdapter) comments.b.getAdapter()).commentList.size() == 1);
        // the list's end asks for page 2, which is empty
        comments.b.scrollToPosition(comments.b.getAdapter().getItemCount() - 1);
        waitAdvancing(() -> "评论已加载完成".equals(ShadowToast.getTextOfLatestToast()));

        // address → the map marker; goods "more" → the goods list
        click(screen.findViewById(R.id.tv_merchant_shop_address));
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapMarkerActivity.class.getName(), map.getComponent().getClassName());
        // The latitude is passed as the string "23.1", not as a number.
        assertEquals("23.1", map.getStringExtra(MapMarkerActivity.EXTRA_LATITUDE));
        click(screen.findViewById(R.id.tv_merchant_shop_goods_more));
        Intent dishes = shadowOf(screen).getNextStartedActivity();
        // The goods intent is run as its own activity, which lists the same two goods the shop tab
        // shows.
        MerchantDetailDishActivity dish = Robolectric.buildActivity(MerchantDetailDishActivity.class, dishes).setup().get();
        UltimateRecyclerView goods = (UltimateRecyclerView) dish.findViewById(R.id.id_mer_comms_list);
        assertEquals(2, goods.b.getAdapter().getItemCount());
    }

    @Test
    public void collectNeedsLoginThenTogglesAndPraiseCounts() {
        MerchantDetailsActivity screen = open();
        click(screen.findViewById(R.id.ll_publish_bottom_toolbar_collect));
        // Logged out, the tap starts LoginActivity and changes no count.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // once logged in, the collect the user asked for goes through
        Harness.clicksEnabled();
        SignIn.as("13800000001", "123456");
        waitAdvancing(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(screen, R.id.tv_publish_bottom_toolbar_collect));
        // The server's count is checked as well, so the collect is known to have reached the
        // backend.
        assertTrue(serverDetail().contains("\"collectCount\":\"1\""));
        click(screen.findViewById(R.id.ll_publish_bottom_toolbar_collect));
        waitAdvancing(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(screen, R.id.tv_publish_bottom_toolbar_collect));
        String detail = serverDetail();
        // The whole detail body is the failure message, so a mismatch shows what the server
        // returned.
        assertTrue(detail, detail.contains("\"collectCount\":\"0\""));

        String loves = text(screen, R.id.tv_publish_bottom_toolbar_love);
        click(screen.findViewById(R.id.ll_publish_bottom_toolbar_love));
        waitAdvancing(() -> "已点赞".equals(ShadowToast.getTextOfLatestToast()));
        // Praise adds one to whatever the count was, for example "3" becomes "4".
        assertEquals(String.valueOf(Integer.parseInt(loves) + 1), text(screen, R.id.tv_publish_bottom_toolbar_love));
    }

    @Test
    public void aRecreatedScreenHoldsOneDetailPageThatStillCollectsItsMerchant() {
        // Signing in before the screen exists means the later collect needs no login step.
        SignIn.as("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantDetailsActivity.class)
                .putExtra(MerchantDetailsActivity.KEY_MERCHANT_ITEM, "101");
        org.robolectric.android.controller.ActivityController<MerchantDetailsActivity> controller =
                Robolectric.buildActivity(MerchantDetailsActivity.class, intent).setup();
        waitAdvancing(() -> controller.get().findViewById(R.id.tv_merchant_shop_name) != null);
        // recreate() destroys the activity and builds a new one, so the instance is taken from the
        // controller only after it.
        controller.recreate();
        MerchantDetailsActivity screen = controller.get();
        waitAdvancing(() -> screen.findViewById(R.id.tv_merchant_shop_name) != null
                && "青禾小厨".equals(text(screen, R.id.tv_merchant_shop_name)));
        // Exactly one MerchantDetailFragment may be attached after recreation.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MerchantDetailFragment).count());

        // The collect on the rebuilt screen must still reach merchant 101 on the server.
        click(screen.findViewById(R.id.ll_publish_bottom_toolbar_collect));
        waitAdvancing(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverDetail().contains("\"collectCount\":\"1\""));
    }

    @Test
    public void shareOpensTheShareDialog() {
        MerchantDetailsActivity screen = open();
        click(screen.findViewById(R.id.mer_detail_top_right_selector));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void praiseWhileLoggedOutIsRefusedAndOpensLogin() {
        MerchantDetailsActivity screen = open();
        String loves = text(screen, R.id.tv_publish_bottom_toolbar_love);
        click(screen.findViewById(R.id.ll_publish_bottom_toolbar_love));
        // showedToast matches any toast shown so far, not just the latest one.
        waitAdvancing(() -> ShadowToast.showedToast("您没有登录,请登录"));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A refused praise leaves the count unchanged.
        assertEquals(loves, text(screen, R.id.tv_publish_bottom_toolbar_love));
    }
}
